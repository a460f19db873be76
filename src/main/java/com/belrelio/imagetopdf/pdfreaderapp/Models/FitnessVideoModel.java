package com.belrelio.imagetopdf.pdfreaderapp.Models;

/**
 * One row of the PDF files list: the file's name, its last-modified time, its size and its path.
 */
public class FitnessVideoModel {

    private final String name;
    /**
     * The last-modified time, kept as display text.
     */
    private final String time;
    /**
     * Holds the file's size text, the third field in the class comment's list.
     */
    private final String resolution;
    private final String filePath;

    public FitnessVideoModel(String name, String time, String resolution, String filePath) {
        this.name = name;
        this.time = time;
        this.resolution = resolution;
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getResolution() {
        return resolution;
    }

    public String getFilePath() {
        return filePath;
    }
}

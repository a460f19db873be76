// Stand-in for MultiType-FilePicker, which no registry serves: a picked file is its path.
package com.vincent.filepicker.filter.entity;

public class ImageFile {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

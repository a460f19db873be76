/*
 * Lists the PDF files in the app's documents folder in a RecyclerView, one row per file with its
 * name, last-modified date and time, size and path, then starts the ads. Everything runs once in
 * onCreate, so files added later appear only when the activity is created again.
 */
package com.belrelio.imagetopdf.pdfreaderapp.Activities;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;

import com.belrelio.imagetopdf.pdfreaderapp.Adapters.FitnessVideoAdapter;
import com.belrelio.imagetopdf.pdfreaderapp.Models.FitnessVideoModel;
import com.belrelio.imagetopdf.pdfreaderapp.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import network.cusomeads.com.customads.AdsController;

public class PdfFilesActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds the PDF files list; this activity binds it to the PDF files of the
        // app's documents folder, sorted by name, then sets the ads going in its own views.
        setContentView(R.layout.activity_pdf_files);

        // The name is lowercased before the suffix test, so "Report.PDF" matches as well as
        // "report.pdf".
        File[] files = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                .listFiles((dir, name) -> name.toLowerCase().endsWith(".pdf"));
        List<FitnessVideoModel> models = new ArrayList<>();
        // listFiles returns null when the folder cannot be listed, and the list then stays empty
        // rather than failing.
        if (files != null) {
            // File compares by pathname, and all entries share the same folder, so this orders the
            // rows by file name.
            Arrays.sort(files);
            for (File file : files) {
                // The date uses the default locale's date-time style, and formatFileSize turns the
                // byte count into a short string with units such as kB or MB.
                models.add(new FitnessVideoModel(file.getName(),
                        DateFormat.getDateTimeInstance().format(new Date(file.lastModified())),
                        Formatter.formatFileSize(this, file.length()), file.getPath()));
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FitnessVideoAdapter(models, this));

        // The ad calls run only after the list is bound, and Ini comes before the three show
        // calls.
        AdsController.Ini(this);
        AdsController.Show_Banner(this);
        AdsController.Show_Native(this);
        AdsController.CrossPromoGrid(this);
    }
}

package com.belrelio.imagetopdf.pdfreaderapp.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belrelio.imagetopdf.pdfreaderapp.R;

public class PdfFilesActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen is defined by the activity_pdf_files layout; this activity adds no
        // behaviour of its own.
        setContentView(R.layout.activity_pdf_files);


    }
}

package com.belrelio.imagetopdf.pdfreaderapp;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrelio.imagetopdf.pdfreaderapp.Activities.PdfFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PdfFilesActivityTest {

    static File documents() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
    }

    static RecyclerView list(PdfFilesActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsThePdfFilesOfTheDocumentsFolderByName() throws IOException {
        for (String name : new String[] {"b.pdf", "a.pdf"}) {
            try (FileOutputStream out = new FileOutputStream(new File(documents(), name))) {
                out.write("%PDF-1.4".getBytes());
            }
        }
        RecyclerView list = list(Robolectric.setupActivity(PdfFilesActivity.class));

        assertEquals(2, list.getChildCount());
        assertEquals("a.pdf", ((TextView) list.getChildAt(0).findViewById(R.id.card_view_image_title)).getText());
        assertEquals("b.pdf", ((TextView) list.getChildAt(1).findViewById(R.id.card_view_image_title)).getText());
        assertEquals("8 B", ((TextView) list.getChildAt(0).findViewById(R.id.percentage)).getText());
    }

    @Test
    public void anEmptyFolderGivesNoRows() {
        assertEquals(0, list(Robolectric.setupActivity(PdfFilesActivity.class)).getChildCount());
    }
}

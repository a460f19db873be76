/*
 * Tests the PDF list screen. Files written into the app's external documents folder show up as
 * rows sorted by name, with their size, and an empty folder gives no rows. The list's repeated
 * refreshes stop once the activity is destroyed. documents() and list() are also used by the other
 * tests.
 */
package com.belrelio.imagetopdf.pdfreaderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrelio.imagetopdf.pdfreaderapp.Activities.PdfFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PdfFilesActivityTest {

    /**
     * This is the folder the activity lists, so tests write their files here before they start the
     * activity.
     */
    static File documents() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
    }

    static RecyclerView list(PdfFilesActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out in a fixed 480 by 800 box turns rows into children without a
        // window layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsThePdfFilesOfTheDocumentsFolderByName() throws IOException {
        for (String name : new String[] {"b.pdf", "a.pdf"}) {
            try (FileOutputStream out = new FileOutputStream(new File(documents(), name))) {
                // Eight bytes of text, which the size column shows as "8 B". Listing does not need
                // the content to be a valid PDF.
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

    @Test
    public void theListStopsRefreshingOnceTheActivityIsDestroyed() {
        // setup() takes the activity to resumed and visible; destroy() is called later on the same
        // controller.
        ActivityController<PdfFilesActivity> controller = Robolectric.buildActivity(PdfFilesActivity.class).setup();
        final int[] refreshes = {0};
        list(controller.get()).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // Moving the main looper's clock forward two seconds must bring at least one data-set
        // change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(refreshes[0] > 0);

        controller.destroy();
        refreshes[0] = 0;
        // Three more seconds after destroy with no change show that no refresh is still scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, refreshes[0]);
    }
}

/*
 * Starts PdfFilesActivity under Robolectric, writes files into the documents folder that
 * PdfFilesActivityTest lists, and clicks a row's card. The tests check three things. The fragment
 * in frameLayout gets that row's path and renders its page with visible pixels. A file that cannot
 * be parsed gives an empty page column. With FitnessVideoAdapter.counter preset, successive taps
 * change the first ad network's Status.
 */
package com.belrelio.imagetopdf.pdfreaderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belrelio.imagetopdf.pdfreaderapp.Activities.PdfFilesActivity;
import com.belrelio.imagetopdf.pdfreaderapp.Adapters.FitnessVideoAdapter;
import com.belrelio.imagetopdf.pdfreaderapp.Fragments.PlayVideoFragment;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import network.cusomeads.com.customads.DTO.NetworkFactory;
import network.cusomeads.com.customads.DTO.Networks;
import network.cusomeads.com.customads.interstitial.AdBase;

/**
 * Native graphics mode gives real bitmap pixels, so a rendered page can be checked pixel by pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenPdfTest {

    /**
     * Writes a one-page PDF with a filled red square, 300 points on each side, starting at (100,
     * 100). This makes sure the rendered page has pixels that are not white.
     */
    private static File writePdf(String name) throws IOException {
        File file = new File(PdfFilesActivityTest.documents(), name);
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.setNonStrokingColor(0.8f, 0.1f, 0.1f);
                content.addRect(100, 100, 300, 300);
                content.fill();
            }
            document.save(file);
        }
        return file;
    }

    /** Starts the app and taps the row at position; returns the fragment shown. */
    private static PlayVideoFragment tap(PdfFilesActivity activity, int position) {
        // Uses the shared helper, which lays the list out so that its rows exist as children.
        RecyclerView list = PdfFilesActivityTest.list(activity);
        list.getChildAt(position).findViewById(R.id.cardView).performClick();
        // Idling the main looper lets any work the click posted run before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return (PlayVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void tappingARowShowsThatPdfsPages() throws IOException {
        writePdf("a.pdf");
        File second = writePdf("b.pdf");
        PdfFilesActivity activity = Robolectric.setupActivity(PdfFilesActivity.class);

        // Rows are sorted by name, so position 1 is b.pdf.
        PlayVideoFragment fragment = tap(activity, 1);

        assertEquals(second.getPath(), fragment.url);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        LinearLayout pages = (LinearLayout) ((ScrollView) fragment.getView()).getChildAt(0);
        assertEquals(1, pages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        boolean drawn = false;
        // Samples every tenth pixel in both directions and stops at the first one that is not
        // white; the red square makes sure there is one.
        for (int x = 0; x < page.getWidth() && !drawn; x += 10) {
            for (int y = 0; y < page.getHeight() && !drawn; y += 10) {
                drawn = page.getPixel(x, y) != Color.WHITE;
            }
        }
        assertTrue("the page has pixels drawn", drawn);
    }

    @Test
    public void aFileThatIsNotAPdfGivesNoPages() throws IOException {
        // The .pdf name gets the file listed, but its text content makes PDDocument.load fail, so
        // the fragment catches the error and adds no page views.
        try (FileOutputStream out = new FileOutputStream(new File(PdfFilesActivityTest.documents(), "broken.pdf"))) {
            out.write("not a pdf".getBytes());
        }
        PlayVideoFragment fragment = tap(Robolectric.setupActivity(PdfFilesActivity.class), 0);

        assertEquals(0, ((LinearLayout) ((ScrollView) fragment.getView()).getChildAt(0)).getChildCount());
    }

    @Test
    public void everyFifthOpenShowsAnInterstitial() throws IOException {
        writePdf("a.pdf");
        PdfFilesActivity activity = Robolectric.setupActivity(PdfFilesActivity.class);
        // The counter is a static field, so its value carries from one tap to the next. It is set
        // after setup so that the taps start counting from 3.
        FitnessVideoAdapter.counter = 3;

        AdBase firstNetwork = NetworkFactory.getNetwork(Networks.AudienceNetwork, activity);

        tap(activity, 0);
        assertTrue(firstNetwork.Status(activity));
        tap(activity, 0);
        assertFalse(firstNetwork.Status(activity));
    }
}

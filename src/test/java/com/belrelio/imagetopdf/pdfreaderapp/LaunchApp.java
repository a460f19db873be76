package com.belrelio.imagetopdf.pdfreaderapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrelio.imagetopdf.pdfreaderapp.Activities.PdfFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import network.cusomeads.com.customads.CrossPromoHelper.Configs;

/**
 * Starts the app under Robolectric: mvn test -Dtest=LaunchApp -Dpdfs=DIR [-Dopen=N] [-Dpromo=URL].
 * Points the cross-promo URLs at the promo server at URL when given, copies DIR's PDF files into
 * the documents folder, prints the rows the list shows, taps row N (from 0) when asked, and saves
 * the screen as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String promo = System.getProperty("promo");
        if (promo != null) {
            // Set before the activity starts, so its first requests already go to the given
            // server.
            Configs.promoURL = promo + "/scrapee/";
            Configs.moreAppsURL = promo + "/inapp/com";
        }
        File[] pdfs = new File(System.getProperty("pdfs", ".")).listFiles((dir, name) -> name.toLowerCase().endsWith(".pdf"));
        // listFiles returns null when DIR is missing or not a directory; then nothing is copied.
        for (File pdf : pdfs == null ? new File[0] : pdfs) {
            // COPY_ATTRIBUTES keeps the last-modified time the list shows. A file of the same name
            // already in documents makes the copy throw.
            Files.copy(pdf.toPath(), new File(PdfFilesActivityTest.documents(), pdf.getName()).toPath(),
                    StandardCopyOption.COPY_ATTRIBUTES);
        }
        PdfFilesActivity activity = Robolectric.setupActivity(PdfFilesActivity.class);
        settle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // getChildCount counts only laid-out rows, so rows below the screen are not printed.
        for (int row = 0; row < list.getChildCount(); row++) {
            View item = list.getChildAt(row);
            System.out.println("row " + row + ": " + text(item, R.id.card_view_image_title) + " | "
                    + text(item, R.id.time) + " | " + text(item, R.id.percentage));
        }
        if (System.getProperty("open") != null) {
            // An N beyond the rows shown makes getChildAt return null and this line throw.
            list.getChildAt(Integer.parseInt(System.getProperty("open"))).findViewById(R.id.cardView).performClick();
            settle();
        }

        View root = activity.getWindow().getDecorView();
        // Sized from the decor view after settle(), once it has been laid out.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Cross-fades start at their first draw, so one draw lets them run before the real one.
        root.draw(new Canvas(screen));
        settle();
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as target/launch.png");
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** Lets background work post its results while the screen keeps drawing frames. */
    private static void settle() throws InterruptedException {
        // 30 rounds of 100 ms advance the looper's clock by 3 s and give real threads 3 s of wall
        // time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}

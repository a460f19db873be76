/*
 * Tests three RecyclerView row adapters inside a plain FragmentActivity. Each test puts an adapter
 * in a list laid out in a 480 by 800 box, clicks a row's cancel view, lays the list out again and
 * checks which items remain. The image and PDF tests also check that the List passed to the
 * adapter shrinks.
 */
package com.belrelio.imagetopdf.pdfreaderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.belrelio.imagetopdf.pdfreaderapp.Adapters.BitmapAdapter;
import com.belrelio.imagetopdf.pdfreaderapp.Adapters.ImageCreateAdapter;
import com.belrelio.imagetopdf.pdfreaderapp.Adapters.PDFMergerAdapter;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The row adapters that screens picking files hand their lists to. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * JUnit 4 makes a new test object for each test method, so every test gets its own activity.
     */
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        // With no item animator, removed rows leave the list at the next layout instead of staying
        // while an animation runs, so child counts are exact right after layout.
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return layout(list);
    }

    private static RecyclerView layout(RecyclerView list) {
        // measure(0, 0) gives UNSPECIFIED for both sides. The fixed layout box then decides which
        // rows exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void cancel(RecyclerView list, int row) {
        // Rows are picked by child index, which matches adapter position here because the earlier
        // child-count checks show that every row fits in the box.
        list.getChildAt(row).findViewById(R.id.cancel).performClick();
        layout(list);
    }

    @Test
    public void cancelRemovesAPickedImageFromTheCallersList() {
        List<ImageFile> images = new ArrayList<>();
        for (String path : new String[] {"/p/1.jpg", "/p/2.jpg", "/p/3.jpg"}) {
            ImageFile image = new ImageFile();
            image.setPath(path);
            images.add(image);
        }
        ImageCreateAdapter adapter = new ImageCreateAdapter(images, activity);
        RecyclerView list = show(adapter);
        assertEquals(3, list.getChildCount());

        // Removing /p/2.jpg moves /p/3.jpg into child 1, and the next cancel targets it.
        cancel(list, 1);
        assertEquals(Arrays.asList("/p/1.jpg", "/p/3.jpg"), adapter.getallImages());
        // the later row was rebound with its new position
        cancel(list, 1);
        assertEquals(Arrays.asList("/p/1.jpg"), adapter.getallImages());
        // The caller's own images list shrank too, so the adapter removes from the list it was
        // given.
        assertEquals(1, images.size());
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void addedBitmapsAreRowsAndCancelRemovesOne() {
        BitmapAdapter adapter = new BitmapAdapter(activity);
        RecyclerView list = show(adapter);
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        adapter.addItem(first);
        adapter.addItem(second);
        // The items were added after setAdapter, so another layout pass is needed before their
        // rows become children.
        layout(list);
        assertEquals(2, list.getChildCount());

        cancel(list, 0);
        assertEquals(1, adapter.getallImages().size());
        // assertSame checks identity: the remaining item is the second Bitmap object itself.
        assertSame(second, adapter.getallImages().get(0));
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void pdfsToMergeShowTheIconAndKeepTheirOrder() throws InterruptedException {
        List<NormalFile> pdfs = new ArrayList<>();
        for (String path : new String[] {"/d/b.pdf", "/d/a.pdf"}) {
            NormalFile pdf = new NormalFile();
            pdf.setPath(path);
            pdfs.add(pdf);
        }
        PDFMergerAdapter adapter = new PDFMergerAdapter(pdfs, activity);
        RecyclerView list = show(adapter);
        ImageView icon = list.getChildAt(0).findViewById(R.id.item);
        // The icon may be set after the first layout. The loop polls up to 50 times, 50 ms apart
        // (about 2.5 s), and idles the main looper each time so that posted work runs.
        for (int i = 0; i < 50 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
        // Paths stay in the order given, b before a; they are not sorted.
        assertEquals(Arrays.asList("/d/b.pdf", "/d/a.pdf"), adapter.getallImages());

        cancel(list, 0);
        assertEquals(Arrays.asList("/d/a.pdf"), adapter.getallImages());
        assertEquals(1, pdfs.size());
    }
}

/*
 * Builds a white, scrolling column that holds one image per page of the PDF whose path is in url.
 * Pages are added in page order to a vertical LinearLayout inside a ScrollView, and the ScrollView
 * becomes the fragment's view.
 */
package com.belrelio.imagetopdf.pdfreaderapp.Fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/**
 * Shows every page of the PDF file at url, one image under the other, rendered by PdfBox-Android.
 */
public class PlayVideoFragment extends Fragment {

    /**
     * Read only in onCreateView, so it must be set before the fragment's view is created.
     */
    public String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout pages = new LinearLayout(getContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages);

        // Runs before PDDocument.load so that PdfBox-Android has its resources when the file is
        // parsed.
        PDFBoxResourceLoader.init(getContext().getApplicationContext());
        // A file that cannot be read as a PDF leaves the fragment without pages.
        try (PDDocument document = PDDocument.load(new File(url))) {
            PDFRenderer renderer = new PDFRenderer(document);
            // Page indexes start at 0; renderImage(page) renders at scale 1, one pixel per PDF
            // point.
            for (int page = 0; page < document.getNumberOfPages(); page++) {
                Bitmap bitmap = renderer.renderImage(page);
                ImageView pageView = new ImageView(getContext());
                // Lets each image's height follow its bitmap's aspect ratio, so a page is not
                // letterboxed.
                pageView.setAdjustViewBounds(true);
                pageView.setImageBitmap(bitmap);
                pages.addView(pageView);
            }
        } catch (IOException e) {
            Log.e("PlayVideoFragment", "cannot read " + url, e);
        }
        return scrollView;
    }
}

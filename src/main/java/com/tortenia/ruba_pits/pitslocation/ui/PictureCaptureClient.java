/*
 * WebView client that draws the page into a bitmap once it finishes loading, saves it to a file,
 * and stores that file on the owning accident form fragment.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class PictureCaptureClient extends WebViewClient {
    final AccidentFormFragment owner;
    PictureCaptureClient(   AccidentFormFragment accidentFormFragment)
    {
        owner = accidentFormFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Picture picture = view.capturePicture();
        // A picture with zero width or height, such as an empty page, falls back to 300 pixels,
        // because a bitmap cannot be created with a zero dimension.
        int h = 300;
        if (picture.getHeight() > 0)
            h = picture.getHeight();
        int w = 300;
        if (picture.getWidth() > 0)
            w = picture.getWidth();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        picture.draw(c);

        // The file reference is set before writing so that the catch block below can clear it.
        owner.imageFile = new File(Environment.getExternalStorageDirectory() + "/myimage.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(owner.imageFile);

            b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            // Nulling the stream after a successful close keeps the finally block from closing it
            // twice.
            fos = null;
        } catch (Exception e1) {
            System.out.println("-----error--" + e1);
            // A null imageFile tells the fragment that no snapshot was written.
            owner.imageFile = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    System.out.println("-----error--" + e2);
                }
            }
        }
    }
}

/*
 * Dialog button handler that writes the bitmap shown in an ImageView to external storage as a JPEG
 * and tells the user by toast whether it worked. After a successful write it asks the media
 * scanner to index the file so gallery apps can list it.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveImageDialogListener implements DialogInterface.OnClickListener {
    final ImageView imageView;
    final ChatAdapter outer;

    SaveImageDialogListener(ChatAdapter outer, ImageView imageView) {
        this.outer = outer;
        this.imageView = imageView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Until the picture has loaded the view holds no bitmap, so there is nothing to save yet.
        if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
            AppUtils.showToast(outer.context, outer.activity, outer.context.getString(R.string.strError));
            return;
        }
        Bitmap b = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        File sd = Environment.getExternalStorageDirectory();
        // Files go in a "parent" folder under the external storage root. The mkdirs result is not
        // checked, so if the folder cannot be made, opening the stream below fails into the error
        // toast.
        File dest = new File(sd.getAbsolutePath() + "/parent");
        dest.mkdirs();
        // Names come from the clock, so a reading of 1234 ms yields 1234.jpg.
        String filename = String.format("%d.jpg", System.currentTimeMillis());
        File outFile = new File(dest, filename);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(outFile);
            // Quality 100 keeps the most detail, and the finally block closes the stream even when
            // compress or flush throws.
            try {
                b.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(outFile));
            outer.context.sendBroadcast(intent);
            AppUtils.showToast(outer.context, outer.activity, outer.context.getString(R.string.saveph));
            // Returning here keeps the error toast below from also appearing.
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Writing failed, so the user is told so instead of "saved".
        AppUtils.showToast(outer.context, outer.activity, outer.context.getString(R.string.strError));
    }
}

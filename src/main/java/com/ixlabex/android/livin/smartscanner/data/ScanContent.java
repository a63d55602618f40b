/*
 * Base type for the parsed scan payloads: each subclass supplies the raw text, timestamp and a
 * launch intent, and this class builds bookmarking, opening and image saving on top of them.
 * Bookmarks are keyed on the raw text through History, so two objects with the same raw text share
 * one bookmark state.
 */
package com.ixlabex.android.livin.smartscanner.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public abstract class ScanContent implements Serializable {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public abstract Intent createIntent();

    public abstract String getRawContent();

    public abstract long getTimestamp();

    public final void addBookmark() {
        History.bookmark(getRawContent());
    }

    public final void removeBookmark() {
        History.removeBookmark(getRawContent());
    }

    public final boolean isBookmarked() {
        return History.isBookmarked(getRawContent());
    }

    /**
     * Returns null only when the folder under external storage cannot be created. Because the file
     * is named MI_ plus the timestamp plus .jpg, content with the same timestamp reuses and
     * overwrites one file.
     */
    private File getImageFile(Activity activity) {
        String filePath = Environment.getExternalStorageDirectory()+"/Android/data/"
                +activity.getApplicationContext().getPackageName()+"/Files";

        File mediaStorageDir = new File(filePath);
        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                return null;
            }
        }
        String timeStamp = getTimestamp()+"";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "MI_" + timeStamp
                + ".jpg");
        return mediaFile;
    }

    /**
     * Writes a JPEG at quality 90 and only logs errors. The File from getImageFile is returned
     * even when the write failed, so a non-null result does not prove the image exists.
     */
    protected final File saveImage(Activity activity, Bitmap image){
        File imageFile = getImageFile(activity);
        if (imageFile == null){
            Log.d("StoringImageFile", "Error creating media file, check storage permissions: ");
        }else {
            try {
                FileOutputStream fos = new FileOutputStream(imageFile);
                image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("StoringImageFile", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("StoringImageFile", "Error accessing file: " + e.getMessage());
            }
        }
        return imageFile;
    }

    public final void open(Context context) {
        if (context != null) {
            context.startActivity(createIntent());
        }
    }
}

/*
 * Holds an ISBN barcode's text, raw payload and timestamp. It supports saving to history, a
 * display text prefixed with "ISBN" on its own line, and sharing with or without a QR image
 * depending on a settings flag. createIntent returns an intent with no action or data, so nothing
 * here launches an external viewer for the number. Equality and hashing use all three fields.
 */
package com.ixlabex.android.livin.smartscanner.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.helpers.SettingsPrefsKt;
import com.ixlabex.android.livin.smartscanner.ui.activities.BarcodeGeneratorActivity;

import java.io.File;
import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class IsbnContent extends ScanContent implements Serializable {

    /**
     * The number shown to the user; it can differ from rawContent, which is what gets saved and
     * encoded.
     */
    private String text;
    private String rawContent;
    private long timestamp;

    public IsbnContent(String text, String rawContent, long timestamp) {
        super();
        this.text = text;
        this.rawContent = rawContent;
        this.timestamp = timestamp;
    }

    public String getDisplayText() {
        // For text "9780000000000" the display is "ISBN" followed by a newline and the number.
        return "ISBN" + "\n" + text;
    }

    public void saveToHistory() {
        // Records the raw payload with the constant 6 as the type argument.
        History.save(getRawContent(), getTimestamp(), 6);
    }

    public final String getText() {
        return text;
    }

    @Override
    public Intent createIntent() {
        // The intent is returned empty, carrying no action, data or extras.
        return new Intent();
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    // Shares the content, attaching a QR image when the settings ask for it.
    public void share(Activity activity) {
        File file;
        Intent share = new Intent(Intent.ACTION_SEND);
        String additionalText = "Scanned";
        // Generated codes and scanned codes get different labels in the share subject and body.
        if (activity instanceof BarcodeGeneratorActivity) {
            additionalText = "Generated";
        }
        if (SettingsPrefsKt.isShareWithImage(ActivityUtilsKt.getSettingsPreferences(activity))) {
            // The QR image re-encodes the raw payload at the screen density, not the
            // "ISBN"-prefixed display text.
            Bitmap image = BarcodeGenerator.generateQrCode(getRawContent(), ActivityUtilsKt.getScreenDensity(activity));
            file = saveImage(activity, image);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + (file == null ? null : file.getAbsoluteFile())));
        } else {
            share.setType("text/plain");
        }
        share.putExtra(Intent.EXTRA_SUBJECT, additionalText + " Using SmartScanner");
        share.putExtra(Intent.EXTRA_TEXT, getDisplayText() + "\n\n" + additionalText + " Using SmartScanner" + "\n\n" + "https://play.google.com/store/apps/details?id=com.ixlabex.android.livin.smartscanner");
        activity.startActivity(Intent.createChooser(share, "Share Barcode"));
    }

    @Override
    public String getRawContent() {
        return rawContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof IsbnContent) {
                IsbnContent content = (IsbnContent) o;
                return Intrinsics.areEqual(text, content.text) && Intrinsics.areEqual(getRawContent(), content.getRawContent())
                        && (getTimestamp() == content.getTimestamp());
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = text;
        // Computes (text*31 + raw)*31 + folded timestamp. For text "1", null rawContent and
        // timestamp 0 that gives 49*31*31 = 47089.
        return ((((((str != null ? str.hashCode() : 0) * 31) + (getRawContent() != null ? getRawContent().hashCode() : 0)) * 31)) + (int) (getTimestamp() ^ (getTimestamp() >>> 32)));
    }

    @Override
    public String toString() {
        return "ContentISBN(text=" + text + ", rawContent=" + getRawContent()
                + ", timestamp=" + getTimestamp() + ")";
    }

}

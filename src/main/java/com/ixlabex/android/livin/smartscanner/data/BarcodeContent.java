/*
 * Holds a plain-text barcode value with its raw payload and timestamp, and turns it into app
 * actions: a history record, an intent that opens a web search for the text, and a share chooser.
 * share reads a settings flag. When the flag is set it attaches a QR bitmap rendered from the raw
 * content and written out by the superclass's saveImage; otherwise it sends text only. equals,
 * hashCode and toString cover all three fields, so two otherwise identical scans with different
 * timestamps are unequal.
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

public final class BarcodeContent extends ScanContent implements Serializable {

    private String text;
    private String rawContent;
    private long timestamp;

    public BarcodeContent(String text, String rawContent, long timestamp) {
        super();
        this.text = text;
        this.rawContent = rawContent;
        this.timestamp = timestamp;
    }

    public String getDisplayText() {
        return text;
    }

    public void saveToHistory() {
        // Saves the raw payload, not the display text, under the constant -2. The other content
        // classes pass their own constants in this position.
        History.save(getRawContent(), getTimestamp(), -2);
    }

    public final String getText() {
        return text;
    }

    @Override
    public Intent createIntent() {
        // Uri.encode turns the whole text into one query value, so "a b" is sent as "a%20b" and
        // characters such as '&' cannot split the query.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.in/search?q=" + Uri.encode(text)));
    }

    // Shares the content, attaching a QR image when the settings ask for it.
    public void share(Activity activity) {
        File file;
        Intent share = new Intent(Intent.ACTION_SEND);
        String additionalText = "Scanned";
        // The calling activity's type picks the label: generated codes say "Generated" in both
        // subject and body, scanned ones say "Scanned".
        if (activity instanceof BarcodeGeneratorActivity) {
            additionalText = "Generated";
        }
        if (SettingsPrefsKt.isShareWithImage(ActivityUtilsKt.getSettingsPreferences(activity))) {
            // The QR image is built from getRawContent, not from the display text, so the shared
            // picture re-encodes the original payload.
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
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getRawContent() {
        return rawContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BarcodeContent) {
                BarcodeContent content = (BarcodeContent) o;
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
        // Computes (text*31 + raw)*31 + timestamp, with the timestamp folded by XOR of its high
        // and low 32 bits. For text "a", null rawContent and timestamp 0 the result is 97*31*31 =
        // 93217.
        return ((((((str != null ? str.hashCode() : 0) * 31) + (getRawContent() != null ? getRawContent().hashCode() : 0)) * 31)) + (int) (getTimestamp() ^ (getTimestamp() >>> 32)));
    }

    @Override
    public String toString() {
        return "ContentBarcode(text=" + text + ", rawContent=" + getRawContent()
                + ", timestamp=" + getTimestamp() + ")";
    }

}

/*
 * Holds a scanned or generated link with its raw barcode text and timestamp, and turns it into
 * history entries, share intents and a view intent. save files the raw text under type code 1, the
 * code ScanResult.parse gives text matching URL_PATTERN. share sends the text from toDisplayText
 * and can attach a QR image saved through ScanContent.saveImage. createIntent opens the link field
 * as stored.
 */
package com.ixlabex.android.livin.smartscanner.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixlabex.android.livin.smartscanner.ui.activities.QRCodeGeneratorActivity;
import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.helpers.SettingsPrefsKt;

import java.io.File;
import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ContentUrl extends ScanContent implements Serializable{
    private String link;
    private String rawContent;
    private long timestamp;

    public void save() {
        History.save(this.getRawContent(), this.getTimestamp(), 1);
    }

    /**
     * Follows the same flow as the other content types: the title is Generated only inside
     * QRCodeGeneratorActivity, and the image branch regenerates the QR code from the raw text
     * rather than from link.
     */
    public void share(Activity activity) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        String scanTitle = "Scanned";
        if (activity instanceof QRCodeGeneratorActivity)
            scanTitle = "Generated";

        if (SettingsPrefsKt.isShareWithImage(ActivityUtilsKt.getSettingsPreferences(activity))) {
            Bitmap qrCodeBitmap = BarcodeGenerator.generateQrCode(this.getRawContent(),
                    ActivityUtilsKt.getScreenDensity(activity));
            File file = saveImage(activity, qrCodeBitmap);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + (file != null ? file.getAbsoluteFile() : null)));
        } else
            share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, scanTitle + " Using SmartScanner");
        share.putExtra(Intent.EXTRA_TEXT, this.toDisplayText() + "\n\n" + scanTitle +
                " Using SmartScanner\n\nhttps://play.google.com/store/apps/details?id=com.example." +
                "smartscanner");
        activity.startActivity(Intent.createChooser(share, "Share Barcode"));
    }

    public ContentUrl(String link, String rawContent, long timestamp) {
        super();
        this.link = link;
        this.rawContent = rawContent;
        this.timestamp = timestamp;
    }

    public final String getLink() {
        return this.link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public String buildUrl() {
        String realLink;
        if (StringsKt.startsWith(link, "http", false))
            realLink = link;
        else
            realLink = "http://" + link;
        return realLink;
    }

    @Override
    public String getRawContent() {
        return this.rawContent;
    }

    public void setRawContent(String rawContent) {
        this.rawContent = rawContent;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public Intent createIntent(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.getLink()));
        return intent;
    }

    public String toDisplayText() {
        StringBuilder builder = (new StringBuilder()).append("URL:\n");
        return builder.append(link).toString();
    }

    @Override
    public String toString() {
        return "ContentURL(link=" + this.link + ", rawContent=" + this.getRawContent() + ", timestamp=" + this.getTimestamp() + ")";
    }

    /**
     * Combines link, raw text and timestamp with multiplier 31, counting null as 0. For link null,
     * raw null and timestamp 2^32 + 1, the fold gives (int)((2^32 + 1) ^ 1) = (int)(2^32) = 0, so
     * the hash is 0.
     */
    @Override
    public int hashCode() {
        String url = this.link;
        int result = (url != null ? url.hashCode() : 0) * 31;
        String raw = this.getRawContent();
        result = (result + (raw != null ? raw.hashCode() : 0)) * 31;
        long time = this.getTimestamp();
        return result + (int)(time ^ time >>> 32);
    }

    /**
     * Compares link, raw text and timestamp with null-safe equality, the same fields that hashCode
     * combines.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ContentUrl) {
                ContentUrl other = (ContentUrl)o;
                if (Intrinsics.areEqual(this.link, other.link) && Intrinsics.areEqual(this.getRawContent(), other.getRawContent()) && this.getTimestamp() == other.getTimestamp()) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

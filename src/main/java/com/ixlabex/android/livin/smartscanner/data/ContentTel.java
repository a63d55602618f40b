/*
 * Holds a scanned or generated phone number together with the raw barcode text and its timestamp,
 * and turns it into history entries, share intents and dial intents. save hands the raw text to
 * History under type code 3, the same code ScanResult.parse assigns to text starting with tel:.
 * share sends the text from toDisplayText and can attach a QR image that ScanContent.saveImage
 * writes to storage. createIntent dials using the raw text, while buildUri and toDisplayText use
 * the phoneNumber field, so the two fields are stored separately and can differ.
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

public final class ContentTel extends ScanContent implements Serializable{
    private String phoneNumber;
    private String rawContent;
    private long timestamp;

    public void save() {
        History.save(this.getRawContent(), this.getTimestamp(), 3);
    }

    /**
     * The title becomes Generated only when called from QRCodeGeneratorActivity, and every other
     * activity gets Scanned. With the share-with-image setting on, the QR code is regenerated from
     * the raw text at screen density and saved as a JPEG before being attached as a stream.
     * Otherwise only plain text is sent.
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

    public ContentTel(String phoneNumber, String rawContent, long timestamp) {
        super();
        this.phoneNumber = phoneNumber;
        this.rawContent = rawContent;
        this.timestamp = timestamp;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Prefixes the stored number with tel:, so 5551234 becomes tel:5551234; a null number is
     * appended as the text null.
     */
    public String buildUri() {
        StringBuilder builder = (new StringBuilder()).append("tel:");
        return builder.append(phoneNumber).toString();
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

    /**
     * Uses the raw text rather than phoneNumber as the dial URI, so it relies on the raw text
     * already being a tel: URI. Text that parse routes to type 3 always starts that way.
     */
    @Override
    public Intent createIntent(){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(this.getRawContent()));
        return intent;
    }

    public String toDisplayText() {
        StringBuilder builder = (new StringBuilder()).append("Phone Number:\n");
        return builder.append(phoneNumber).toString();
    }

    @Override
    public String toString() {
        return "ContentTel(phoneNumber=" + this.phoneNumber + ", rawContent=" + this.getRawContent() + ", timestamp=" + this.getTimestamp() + ")";
    }

    /**
     * Mixes the three fields with multiplier 31 and counts a null string as 0. The shift binds
     * tighter than the XOR, so the timestamp folds as time ^ (time >>> 32). Example: both strings
     * null and timestamp 5 give 0, then 0, then 0 + 5 = 5.
     */
    @Override
    public int hashCode() {
        String number = this.phoneNumber;
        int result = (number != null ? number.hashCode() : 0) * 31;
        String raw = this.getRawContent();
        result = (result + (raw != null ? raw.hashCode() : 0)) * 31;
        long time = this.getTimestamp();
        return result + (int)(time ^ time >>> 32);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ContentTel) {
                ContentTel other = (ContentTel)o;
                if (Intrinsics.areEqual(this.phoneNumber, other.phoneNumber) && Intrinsics.areEqual(this.getRawContent(), other.getRawContent()) && this.getTimestamp() == other.getTimestamp()) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

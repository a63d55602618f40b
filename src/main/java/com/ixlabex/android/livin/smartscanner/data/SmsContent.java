/*
 * Represents an SMS barcode: a phone number, an optional message body, the raw payload and the
 * scan time. createIntent opens a messaging composer addressed to the number with the body
 * prefilled. getSmsUri rebuilds an "smsto:" string for encoding. share sends the display text,
 * optionally with a QR image of the raw payload. The setters change fields read by equals,
 * hashCode and the generated strings, so changes show up in the next intent, URI or share.
 */
package com.ixlabex.android.livin.smartscanner.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.helpers.SettingsPrefsKt;
import com.ixlabex.android.livin.smartscanner.ui.activities.BarcodeGeneratorActivity;

import java.io.File;
import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class SmsContent extends ScanContent implements Serializable {

    /**
     * Used unescaped after "smsto:" in both the intent URI and getSmsUri.
     */
    private String number;
    private String body;
    private String rawContent;
    private long timestamp;

    public SmsContent(String number, String body, String rawContent, long timestamp) {
        super();
        this.number = number;
        this.body = body;
        this.rawContent = rawContent;
        this.timestamp = timestamp;
    }

    public final String getNumber() {
        return number;
    }

    public final String getBody() {
        return body;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public String getDisplayText() {
        // For number "123" and body "hi" the display reads "SMS To:", then "123", a blank line,
        // "Message:" and "hi". An empty or null body drops the message part.
        String displayText = "SMS To: \n" + number + "\n";
        if (!TextUtils.isEmpty(body))
            displayText += "\nMessage:\n" + body;
        return displayText;
    }

    public void saveToHistory() {
        // Records the raw payload with the constant 2 as the type argument.
        History.save(getRawContent(), getTimestamp(), 2);
    }

    @Override
    public Intent createIntent() {
        Intent messageSend = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        // A null body is replaced with "" so the composer receives an empty message rather than a
        // missing extra.
        messageSend.putExtra("sms_body", body == null ? "" : body);
        return messageSend;
    }

    public String getSmsUri() {
        // A null body becomes an empty string, so number "123" with no body gives "smsto:123:" and
        // still ends with the separator colon.
        return "smsto:" + number + ':' + (body == null ? "" : body);
    }

    // Shares the content, attaching a QR image when the settings ask for it.
    public void share(Activity activity) {
        File file;
        Intent share = new Intent(Intent.ACTION_SEND);
        String additionalText = "Scanned";
        if (activity instanceof BarcodeGeneratorActivity) {
            additionalText = "Generated";
        }
        if (SettingsPrefsKt.isShareWithImage(ActivityUtilsKt.getSettingsPreferences(activity))) {
            // The QR image is built from the raw payload, not from getSmsUri, so edits made
            // through the setters do not affect the shared picture.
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

    /**
     * Updating rawContent changes what is saved to history and what the shared QR image encodes,
     * but not the intent built from number and body.
     */
    public void setRawContent(String rawContent) {
        this.rawContent = rawContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SmsContent) {
                SmsContent content = (SmsContent) o;
                return Intrinsics.areEqual(number, content.number) && Intrinsics.areEqual(body, content.body)
                        && Intrinsics.areEqual(getRawContent(), content.getRawContent())
                        && (getTimestamp() == content.getTimestamp());
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str1 = number;
        int code1 = (str1 != null ? str1.hashCode() : 0) * 31;
        String str2 = body;
        // Folds number, body, rawContent and then the XOR-folded timestamp, in the same order
        // equals compares them.
        return (((((code1 + (str2 != null ? str2.hashCode() : 0)) * 31) + (getRawContent() != null ? getRawContent().hashCode() : 0)) * 31)) + (int) (getTimestamp() ^ (getTimestamp() >>> 32));
    }

    @Override
    public String toString() {
        return "ContentSMS(number=" + number + ", body=" + body + ", rawContent=" + getRawContent() + ", timestamp=" + getTimestamp() + ")";
    }

}

/*
 * Represents an email barcode: the recipient id, an optional subject and body, the raw payload and
 * the scan time. From these it builds two things: a MATMSG or mailto string via getMailto, and an
 * ACTION_SENDTO intent addressed to id. It also supports saving to history and sharing, optionally
 * with a QR image of the raw content. The setters mutate fields that equals and hashCode read, so
 * an instance should not be changed while it is used as a key in a hashed collection.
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

public final class EmailContent extends ScanContent implements Serializable {

    /**
     * The recipient address, placed after "mailto:" and "TO:" in the strings built below.
     */
    private String id;
    private String body;
    private String subject;
    private String rawContent;
    private long timestamp;

    public EmailContent(String id, String body, String subject, String rawContent, long timestamp) {
        super();
        this.id = id;
        this.body = body;
        this.subject = subject;
        this.rawContent = rawContent;
        this.timestamp = timestamp;
    }

    public final String getId() {
        return id;
    }

    public final String getBody() {
        return body;
    }

    public final String getSubject() {
        return subject;
    }

    // A plain mailto URI when there is neither body nor subject, otherwise a MATMSG payload.
    public String getMailto() {
        return (TextUtils.isEmpty(body) && TextUtils.isEmpty(subject))
                ? ("mailto:" + id) : ("MATMSG:TO:" + id + ";SUB:" + (subject == null ? "" : subject) + ";BODY:" + (body == null ? "" : body));
    }

    /**
     * The body is left out of the display text; only the address and a non-empty subject are
     * shown.
     */
    public String getDisplayText() {
        String displayText = "Email: \n" + id + "\n";
        if (!TextUtils.isEmpty(subject))
            displayText += "\nSubject: \n" + subject + "\n";
        return displayText;
    }

    public void saveToHistory() {
        // Records the raw payload with the constant 0 as the type argument.
        History.save(getRawContent(), getTimestamp(), 0);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + id));
        // Subject and body extras are added only when the raw payload does not contain "mailto". A
        // raw value like "mailto:x@y" therefore yields a bare compose intent with only the
        // address.
        if (!rawContent.contains("mailto")) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        return intent;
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
            // The QR image encodes the raw payload, so a shared picture scans back to the original
            // MATMSG or mailto string.
            Bitmap image = BarcodeGenerator.generateQrCode(getRawContent(), ActivityUtilsKt.getScreenDensity(activity));
            file = saveImage(activity, image);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + (file == null ? null : file.getAbsoluteFile())));
        } else {
            share.setType("text/plain");
        }
        share.putExtra(Intent.EXTRA_SUBJECT, additionalText + " Using SmartScanner");
        // Joins the display text, the scanned or generated label and a store link, each separated
        // by a blank line.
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

    public final void setId(String id) {
        this.id = id;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Changing rawContent also changes what createIntent checks for "mailto", as well as what is
     * saved to history and encoded in shared images.
     */
    public void setRawContent(String rawContent) {
        this.rawContent = rawContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EmailContent) {
                EmailContent content = (EmailContent) o;
                return Intrinsics.areEqual(id, content.id)
                        && Intrinsics.areEqual(body, content.body)
                        && Intrinsics.areEqual(subject, content.subject)
                        && Intrinsics.areEqual(getRawContent(), content.getRawContent())
                        && (getTimestamp() == content.getTimestamp());
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str1 = id;
        int code1 = (str1 != null ? str1.hashCode() : 0) * 31;
        String str2 = body;
        int code2 = ((code1 + (str2 != null ? str2.hashCode() : 0)) * 31);
        String str3 = subject;
        // Folds the fields in the same order that equals compares them: id, body, subject,
        // rawContent, then the timestamp XOR-folded from 64 to 32 bits.
        return (((((code2 + (str3 != null ? str3.hashCode() : 0)) * 31) + (getRawContent() != null ? getRawContent().hashCode() : 0)) * 31)) + (int) (getTimestamp() ^ (getTimestamp() >>> 32));
    }

    @Override
    public String toString() {
        return "ContentEmail(id=" + id + ", body=" + body + ", subject=" + subject + ", rawContent=" + getRawContent() + ", timestamp=" + getTimestamp() + ")";
    }

}

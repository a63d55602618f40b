/*
 * Wraps a scanned contact card: vcf holds the card text that gets written to disk, and rawContent
 * holds the payload that is saved to history and parsed into a VCard object. openInContacts and
 * shareContact each write vcf to a file named after the timestamp in the app's external files
 * directory, then hand that file to another app, either to view it or through a share chooser. If
 * any write or close fails, the error is logged and a short toast is shown instead. createIntent
 * is deliberately empty, so callers must use the dedicated methods to act on a contact.
 */
package com.ixlabex.android.livin.smartscanner.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ezvcard.Ezvcard;
import ezvcard.VCard;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ContactContent extends ScanContent implements Serializable {

    private String vcf;
    private long timestamp;
    private String rawContent;

    public ContactContent(String vcf, long timestamp, String rawContent) {
        super();
        this.vcf = vcf;
        this.timestamp = timestamp;
        this.rawContent = rawContent;
    }

    public void saveToHistory() {
        // Records the raw payload with the constant 5 as the type argument.
        History.save(getRawContent(), getTimestamp(), 5);
    }

    // Writes the vCard to a file and opens it in a contacts app.
    public final void openInContacts(Activity activity) {
        // Naming the file by timestamp means rescanning the same card at a different moment
        // creates a new file rather than reusing the old one.
        File vCardFile = new File(activity.getExternalFilesDir(null), getTimestamp() + ".vcf");
        try {
            FileWriter fileWriter = new FileWriter(vCardFile);
            // The finally block closes the writer even if write throws. The IOException then
            // reaches the catch below, and no intent is started.
            try {
                fileWriter.write(vcf);
            } finally {
                fileWriter.close();
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The explicit vCard MIME type lets contacts apps claim the view intent; the file's
            // extension alone is not relied on.
            intent.setDataAndType(Uri.fromFile(vCardFile), "text/x-vcard");
            activity.startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Failed to open contact", Toast.LENGTH_SHORT).show();
        }
    }

    public final VCard getVCard() {
        // Parses rawContent, not the vcf field, and returns the first card the parser finds in it.
        return Ezvcard.parse(rawContent).first();
    }

    @Override
    public Intent createIntent() {
        // An intent with no action or data; viewing this content goes through openInContacts
        // instead.
        return new Intent();
    }

    public void shareContact(Activity activity) {
        Intent vCardShare = new Intent(Intent.ACTION_SEND);
        // This is the same timestamp-named file that openInContacts writes, so the two methods
        // overwrite each other's output.
        File vCardFile = new File(activity.getExternalFilesDir(null), getTimestamp() + ".vcf");
        try {
            FileWriter fileWriter = new FileWriter(vCardFile);
            try {
                // The file is rewritten on every share, so the attachment always reflects the
                // current vcf even if a stale file already exists.
                fileWriter.write(vcf);
            } finally {
                fileWriter.close();
            }
            vCardShare.setType("text/x-vcard");
            // EXTRA_STREAM carries the file's absolute path as a file URI for the receiving app to
            // read.
            vCardShare.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + vCardFile.getAbsoluteFile()));
            vCardShare.putExtra(Intent.EXTRA_SUBJECT, "Sharing Contact...");
            activity.startActivity(Intent.createChooser(vCardShare, "Share Contact"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Failed to open contact", Toast.LENGTH_SHORT).show();
        }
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
            if (o instanceof ContactContent) {
                ContactContent content = (ContactContent) o;
                return Intrinsics.areEqual(vcf, content.vcf)
                        && (getTimestamp() == content.getTimestamp())
                        && Intrinsics.areEqual(getRawContent(), content.getRawContent());
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = vcf;
        // Field order here is vcf, timestamp, rawContent, which matches the order used in equals.
        // With all-null strings and timestamp 1 the result is (0*31 + 1)*31 + 0 = 31.
        return ((((((str != null ? str.hashCode() : 0) * 31) + (int) (getTimestamp() ^ (getTimestamp() >>> 32)))) * 31)) + (getRawContent() != null ? getRawContent().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ContentContact(vcf=" + vcf + ", timestamp=" + getTimestamp() + ", rawContent=" + getRawContent() + ")";
    }
}

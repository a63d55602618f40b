/*
 * Holds scanned or generated Wi-Fi network details: SSID, password, key type, the raw barcode text
 * and a timestamp. save files the raw text under type code 4, the code ScanResult.parse gives text
 * starting with WIFI. share sends the SSID and password text from toDisplayText and can attach a
 * QR image of the raw text saved through ScanContent.saveImage. createIntent opens the system
 * Wi-Fi settings screen without using any stored field, and buildWifiString rebuilds a WIFI:
 * string from the separate fields.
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

public final class ContentWifi extends ScanContent implements Serializable {
    private String ssid;
    private String password;
    private String keyType;
    private String rawContent;
    private long timestamp;

    public void save() {
        History.save(this.getRawContent(), this.getTimestamp(), 4);
    }

    /**
     * The image branch encodes the raw text, not buildWifiString, so edits made through the
     * setters do not change the shared QR image. Only the SSID and password appear in the shared
     * text.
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

    public ContentWifi(String ssid, String password, String keyType, String rawContent, long timestamp) {
        super();
        this.ssid = ssid;
        this.password = password;
        this.keyType = keyType;
        this.rawContent = rawContent;
        this.timestamp = timestamp;
    }

    public final String getSsid() {
        return this.ssid;
    }

    public final void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getKeyType() {
        return this.keyType;
    }

    public final void setKeyType(String keyType) {
        this.keyType = keyType;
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
        return new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
    }

    /**
     * A null keyType or password is written as an empty value, while a null ssid is appended as
     * the text null. Example: ssid Home, keyType null and password pw give WIFI:S:Home;T:;P:pw.
     */
    public String buildWifiString() {
        StringBuilder builder = (new StringBuilder()).append("WIFI:S:").append(ssid).append(";T:");
        String value = keyType;
        if (value == null) {
            value = "";
        }

        builder = builder.append(value).append(";P:");
        value = password;
        if (value == null) {
            value = "";
        }

        return builder.append(value).toString();
    }

    /**
     * Unlike buildWifiString, this appends a null password as the text null, and it leaves out the
     * key type.
     */
    public String toDisplayText() {
        StringBuilder builder = (new StringBuilder()).append("SSID: \n").append(ssid).append("\n\nPassword:\n");
        builder.append(password);
        return builder.toString();
    }

    @Override
    public String toString() {
        return "ContentWIFI(ssid=" + this.ssid + ", password=" + this.password + ", keyType=" + this.keyType + ", rawContent=" + this.getRawContent() + ", timestamp=" + this.getTimestamp() + ")";
    }

    /**
     * Folds ssid, password, keyType and raw text in that order. Each step adds the string's hash
     * (0 for null) and multiplies by 31, and the timestamp is then added, folded as time ^ (time
     * >>> 32). With every string null and timestamp 7 the result is 7.
     */
    @Override
    public int hashCode() {
        String name = this.ssid;
        int result = (name != null ? name.hashCode() : 0) * 31;
        String value = this.password;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.keyType;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.getRawContent();
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        long time = this.getTimestamp();
        return result + (int)(time ^ time >>> 32);
    }

    /**
     * Equal only when all five fields match. Strings are compared null-safely, so two null
     * passwords count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ContentWifi) {
                ContentWifi other = (ContentWifi)o;
                if (Intrinsics.areEqual(this.ssid, other.ssid) && Intrinsics.areEqual(this.password, other.password) && Intrinsics.areEqual(this.keyType, other.keyType) && Intrinsics.areEqual(this.getRawContent(), other.getRawContent()) && this.getTimestamp() == other.getTimestamp()) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

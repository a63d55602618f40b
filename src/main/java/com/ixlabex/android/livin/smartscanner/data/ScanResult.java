/*
 * Wraps a parsed ScanContent with its numeric content type and timestamp, and its Companion turns
 * a ZXing Result into one. parse first builds a ContentText with type -1. When the barcode format
 * or text prefix picks a type, it replaces both content and type with what
 * ActivityUtilsKt.buildParsedResult returns for that type. content and contentType have setters
 * and parse changes them together, while timestamp is fixed at construction.
 */
package com.ixlabex.android.livin.smartscanner.data;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ScanResult {

    public static final Companion Companion = new Companion();

    /** A link anywhere in the text; buildParsedResult takes the same match as the link. */
    public static final Pattern URL_PATTERN = Pattern.compile("\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");

    private ScanContent content;
    /**
     * Holds the type code passed to buildParsedResult, or -1 when parse matched nothing.
     */
    private int contentType;

    private final long timestamp;

    public final ScanContent getContent() {
        return this.content;
    }

    public final void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public final void setContent(ScanContent content) {
        this.content = content;
    }

    public final int getContentType() {
        return this.contentType;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public ScanResult(ScanContent content, int contentType, long timestamp) {
        this.content = content;
        this.contentType = contentType;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "ScanResult(content=" + this.content + ", contentType=" + this.contentType + ", timestamp=" + this.timestamp + ")";
    }

    /**
     * Combines the content hash (0 for null), contentType and timestamp with multiplier 31.
     * Example: null content, type 3 and timestamp 10 give (0*31+3)*31 = 93, plus 10, so 103.
     */
    @Override
    public int hashCode() {
        ScanContent scanContent = this.content;
        int result = ((scanContent != null ? scanContent.hashCode() : 0) * 31 + this.contentType) * 31;
        long time = this.timestamp;
        return result + (int)(time ^ time >>> 32);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ScanResult) {
                ScanResult other = (ScanResult)o;
                if (Intrinsics.areEqual(this.content, other.content) && this.contentType == other.contentType && this.timestamp == other.timestamp) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        // Picks the content type from the barcode format and text prefix; unmatched text stays plain text (-1).
        public final ScanResult parse(Result result) {
            // Every branch below overwrites content and type together, so when no branch is taken
            // this plain-text default is returned unchanged.
            String text = result.getText();
            ScanContent content = new ContentText(text, result.getText(), result.getTimestamp());
            ScanResult scanResult = new ScanResult(content, -1, result.getTimestamp());
            String resultText;
            long resultTimestamp;
            int type;
            // EAN_13 text beginning with 978 takes type 6 before any other check. Example: EAN_13
            // 9780000000000 gives 6, while EAN_13 4000000000000 gives -2.
            if (result.getBarcodeFormat() == BarcodeFormat.EAN_13 && StringsKt.startsWith(result.getText(), "978", false)) {
                resultText = result.getText();
                resultTimestamp = result.getTimestamp();
                type = 6;
                scanResult.setContent(ActivityUtilsKt.buildParsedResult(resultText, type, resultTimestamp));
                scanResult.setContentType(type);
            } else if (result.getBarcodeFormat() != BarcodeFormat.EAN_13 && result.getBarcodeFormat() != BarcodeFormat.EAN_8 && result.getBarcodeFormat() != BarcodeFormat.UPC_A && result.getBarcodeFormat() != BarcodeFormat.UPC_E && result.getBarcodeFormat() != BarcodeFormat.CODE_39 && result.getBarcodeFormat() != BarcodeFormat.CODE_128 && result.getBarcodeFormat() != BarcodeFormat.CODE_93) {
                // Only formats other than the seven listed, such as QR_CODE, reach these prefix
                // checks. Prefixes are matched case-sensitively and in order, and the first match
                // wins: MATMSG gives 0, SMSTO or smsto 2, tel: 3, WIFI 4, BEGIN with VCARD 5, and
                // then a URL match 1. Example: QR text tel:5551234 gives 3.
                if (StringsKt.startsWith(result.getText(), "MATMSG", false)) {
                    resultText = result.getText();
                    resultTimestamp = result.getTimestamp();
                    type = 0;
                    scanResult.setContent(ActivityUtilsKt.buildParsedResult(resultText, type, resultTimestamp));
                    scanResult.setContentType(type);
                } else if (!StringsKt.startsWith(result.getText(), "SMSTO", false) && !StringsKt.startsWith(result.getText(), "smsto", false)) {
                    // Reached only when the text starts with neither SMSTO nor smsto; either
                    // spelling skips these checks and takes the type 2 branch further down.
                    if (StringsKt.startsWith(result.getText(), "tel:", false)) {
                        resultText = result.getText();
                        resultTimestamp = result.getTimestamp();
                        type = 3;
                        scanResult.setContent(ActivityUtilsKt.buildParsedResult(resultText, type, resultTimestamp));
                        scanResult.setContentType(type);
                    } else if (StringsKt.startsWith(result.getText(), "WIFI", false)) {
                        resultText = result.getText();
                        resultTimestamp = result.getTimestamp();
                        type = 4;
                        scanResult.setContent(ActivityUtilsKt.buildParsedResult(resultText, type, resultTimestamp));
                        scanResult.setContentType(type);
                    } else if (StringsKt.startsWith(result.getText(), "BEGIN", false) && StringsKt.contains(result.getText(), "VCARD", false)) {
                        // The text must both start with BEGIN and contain VCARD somewhere, with
                        // case kept. scanResult.timestamp was set from result.getTimestamp() by
                        // the constructor, so it matches the other branches.
                        resultText = result.getText();
                        scanResult.setContent(ActivityUtilsKt.buildParsedResult(resultText, 5, scanResult.timestamp));
                        scanResult.setContentType(5);
                    } else if (URL_PATTERN.matcher(result.getText()).find()) {
                        // find() matches a URL anywhere in the text. It runs after the other
                        // checks, so a MATMSG, SMS, WIFI or vCard payload that contains a URL
                        // keeps its own type.
                        resultText = result.getText();
                        resultTimestamp = result.getTimestamp();
                        type = 1;
                        scanResult.setContent(ActivityUtilsKt.buildParsedResult(resultText, type, resultTimestamp));
                        scanResult.setContentType(type);
                    }
                } else {
                    resultText = result.getText();
                    resultTimestamp = result.getTimestamp();
                    type = 2;
                    scanResult.setContent(ActivityUtilsKt.buildParsedResult(resultText, type, resultTimestamp));
                    scanResult.setContentType(type);
                }
            } else {
                // Reached for the seven listed 1D formats, including EAN_13 text that does not
                // begin with 978.
                resultText = result.getText();
                resultTimestamp = result.getTimestamp();
                type = -2;
                scanResult.setContent(ActivityUtilsKt.buildParsedResult(resultText, type, resultTimestamp));
                scanResult.setContentType(type);
            }

            return scanResult;
        }
    }
}

/*
 * Draws a string as a bitmap in a named zxing format. The constructor resolves the format name and
 * stores the size. encodeAsBitmap passes contents, format and size to the zxing-android-embedded
 * encoder with a UTF-8 character-set hint. A WriterException from that encoder is rethrown as an
 * unchecked IllegalArgumentException.
 */
package com.ixlabex.android.livin.smartscanner.utils.barcode;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Collections;

/**
 * Draws contents as a bitmap of the named zxing format through zxing-android-embedded's encoder.
 * Contents that the format rejects give an IllegalArgumentException.
 */
public class BarcodeEncoder {
    private final String contents;
    private final BarcodeFormat format;
    private final int width;
    private final int height;

    public BarcodeEncoder(String contents, Bundle bundle, String type, String format, int width) {
        // Gives a square image: the height is set to width.
        this(contents, bundle, type, format, width, width);
    }

    public BarcodeEncoder(String contents, Bundle bundle, String type, String format, int width, int height) {
        this.contents = contents;
        // BarcodeFormat.valueOf needs the exact enum name, such as "QR_CODE". Any other string
        // throws IllegalArgumentException here, before anything is encoded.
        this.format = BarcodeFormat.valueOf(format);
        this.width = width;
        this.height = height;
    }

    public Bitmap encodeAsBitmap() {
        try {
            return new com.journeyapps.barcodescanner.BarcodeEncoder().encodeBitmap(contents, format, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            // Being unchecked, this lets callers skip a try block, but bad contents surface as a
            // runtime exception.
            throw new IllegalArgumentException(e);
        }
    }
}

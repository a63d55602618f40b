/*
 * Renders text as a barcode bitmap through BarcodeEncoder, choosing the output size from the width
 * available for the image. All three methods use the same three size steps.
 */
package com.ixlabex.android.livin.smartscanner.utils.barcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;

public class BarcodeGenerator {
    public static Bitmap generateBarcode(CharSequence charSequence, int imageWidth, BarcodeFormat barcodeFormat) {
        int width;
        int height;
        // Widths above 400 get 700 by 350, 301 to 400 get 500 by 250, and anything else, including
        // 0 or a negative value, gets 350 by 175. For example, 360 gives 500 by 250.
        if (imageWidth > 400) {
            width = 700;
            height = 350;
        } else if (imageWidth > 300 && imageWidth <= 400) {
            width = 500;
            height = 250;
        } else {
            width = 350;
            height = 175;
        }
        // Appending "" turns the CharSequence into a String; a null argument becomes the text
        // "null".
        return new BarcodeEncoder(charSequence + "", null, "TEXT_TYPE", barcodeFormat.toString(), width, height).encodeAsBitmap();
    }

    public static Bitmap generateQrCode(String str, int imageWidth) {
        int width;
        if (imageWidth > 400) {
            width = 700;
        } else if (imageWidth > 300 && imageWidth <= 400) {
            width = 500;
        } else {
            width = 350;
        }
        // Only a width is passed for the QR code, using the constructor that takes no height.
        return new BarcodeEncoder(str + "", null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), width).encodeAsBitmap();
    }

    public static Bitmap generateCode128(String str, int imageWidth) {
        int width;
        int height;
        if (imageWidth > 400) {
            width = 700;
            height = 350;
        } else if (imageWidth > 300 && imageWidth <= 400) {
            width = 500;
            height = 250;
        } else {
            width = 350;
            height = 175;
        }
        return new BarcodeEncoder(str + "", null, "TEXT_TYPE", BarcodeFormat.CODE_128.toString(), width, height).encodeAsBitmap();
    }
}

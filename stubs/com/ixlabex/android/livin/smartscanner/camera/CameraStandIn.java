// Stand-in for the camera, a device these machines lack: it decodes a picture file (PNG or JPEG
// of a code) with zxing and hands the result to the callback that the activity's barcode_scanner
// view holds, as that view does when its camera decodes a frame.
package com.ixlabex.android.livin.smartscanner.camera;

import android.app.Activity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixlabex.android.livin.smartscanner.R;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;

import javax.imageio.ImageIO;

public final class CameraStandIn {

    private CameraStandIn() {
    }

    /** Returns false when the picture holds no code or the view is not decoding. */
    public static boolean scan(Activity activity, File picture) throws IOException {
        BufferedImage image = ImageIO.read(picture);
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (NotFoundException e) {
            return false;
        }
        BarcodeView barcodeView = ((DecoratedBarcodeView) activity.findViewById(R.id.barcode_scanner)).getBarcodeView();
        BarcodeCallback callback = (BarcodeCallback) field(barcodeView, "callback");
        if (callback == null) {
            return false;
        }
        // As the view does: a single decode stops decoding once its result is handed on.
        boolean single = "SINGLE".equals(String.valueOf(field(barcodeView, "decodeMode")));
        callback.barcodeResult(new BarcodeResult(result, null));
        if (single) {
            barcodeView.stopDecoding();
        }
        return true;
    }

    private static Object field(BarcodeView barcodeView, String name) {
        try {
            Field field = BarcodeView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(barcodeView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.ixlabex.android.livin.smartscanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixlabex.android.livin.smartscanner.camera.CameraStandIn;
import com.ixlabex.android.livin.smartscanner.ui.activities.MainActivity;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Helpers for the screen tests: pictures of codes, scans through the launcher, screens started. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** A PNG of text encoded as format, written with zxing core and ImageIO. */
    public static File picture(String text, BarcodeFormat format) throws Exception {
        boolean square = format == BarcodeFormat.QR_CODE;
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, square ? 400 : 600, square ? 400 : 200,
                java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("code", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Scans a picture of text through the launcher's camera view and returns what it started. */
    public static Intent scan(String text, BarcodeFormat format) throws Exception {
        Activity launcher = Robolectric.setupActivity(MainActivity.class);
        assertTrue(CameraStandIn.scan(launcher, picture(text, format)));
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Starts the screen that intent names and lets its fragments come up. */
    public static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

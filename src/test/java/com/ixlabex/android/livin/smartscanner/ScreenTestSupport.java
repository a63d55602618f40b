package com.ixlabex.android.livin.smartscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixlabex.android.livin.smartscanner.camera.CameraStandIn;
import com.ixlabex.android.livin.smartscanner.data.History;
import com.ixlabex.android.livin.smartscanner.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Helpers for the screen tests: pictures of codes, scans through the launcher, screens started. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** A PNG of text encoded as format, written with zxing core and ImageIO. */
    public static File picture(String text, BarcodeFormat format) throws Exception {
        boolean square = format == BarcodeFormat.QR_CODE;
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, square ? 400 : 600, square ? 400 : 200,
                Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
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

    /** The text of the code drawn in an image view, read back with zxing. */
    public static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    /** Picks a row of the material dialog in front, as a tap on it would. */
    public static void choose(int row) {
        RecyclerView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chooser that a Share button started, opened up to the ACTION_SEND inside it. */
    public static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Save bookmarks the code and then reads Delete; a second tap removes it and reads Save. */
    public static void assertSaveToggles(Button save) {
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delete", save.getText().toString());
        assertEquals(1, History.getBookmarks().size());
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Save", save.getText().toString());
        assertEquals(0, History.getBookmarks().size());
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

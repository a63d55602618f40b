package com.ixlabex.android.livin.smartscanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlabex.android.livin.smartscanner.camera.CameraStandIn;
import com.ixlabex.android.livin.smartscanner.ui.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (not part of the test run): starts the launcher, scans the picture
 * named by -Dscan through the camera stand-in if one is given, prints the texts on the screen
 * that is then in front and saves it as a PNG (-Dscreen, default screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {

    @Test
    public void start() throws Exception {
        // On a phone the app starts Picasso's provider itself; Robolectric creates providers on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity screen = Robolectric.setupActivity(MainActivity.class);
        String picture = System.getProperty("scan", "");
        if (!picture.isEmpty()) {
            System.out.println(CameraStandIn.scan(screen, new File(picture)) ? "Scanned " + picture : "No code found in " + picture);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("Opens " + next.getAction() + " " + next.getData());
            } else if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        // A second for answers from other threads (the book lookup, Picasso).
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screen", "screen.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

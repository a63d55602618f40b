/*
 * Starts the launcher under Robolectric, checks that the scanner view is present, then clicks each
 * of the four navigation buttons in turn. For each click it checks the started intent names the
 * expected screen class. It then builds and sets up that screen from the same intent and checks
 * that the screen has a back button.
 */
package com.ixlabex.android.livin.smartscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixlabex.android.livin.smartscanner.ui.activities.BarcodeGeneratorActivity;
import com.ixlabex.android.livin.smartscanner.ui.activities.BookmarksActivity;
import com.ixlabex.android.livin.smartscanner.ui.activities.MainActivity;
import com.ixlabex.android.livin.smartscanner.ui.activities.QRCodeGeneratorActivity;
import com.ixlabex.android.livin.smartscanner.ui.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherButtonsOpenTheirScreens() {
        Activity launcher = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(launcher.findViewById(R.id.barcode_scanner));
        // Paired with screens by index, so the two arrays must list the same buttons and screens
        // in the same order.
        int[] buttons = {R.id.bookmarks, R.id.settings, R.id.qrCodeGenerator, R.id.barcodeGenerator};
        Class<?>[] screens = {BookmarksActivity.class, SettingsActivity.class, QRCodeGeneratorActivity.class, BarcodeGeneratorActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            // Taking the next started intent removes it from the queue, so each round sees only
            // the intent from its own click.
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Built from the intent that was really started, so the screen gets the same component
            // and extras a real click would give it.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertNotNull(screen.findViewById(R.id.backButton));
        }
    }
}

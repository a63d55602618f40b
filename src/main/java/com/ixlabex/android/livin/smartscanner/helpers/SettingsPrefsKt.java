/*
 * Reads and flips two boolean user settings in SharedPreferences: share-with-image, which defaults
 * to true, and open-URL-directly, which defaults to false.
 */
package com.ixlabex.android.livin.smartscanner.helpers;

import android.content.SharedPreferences;

public final class SettingsPrefsKt {
    public static final boolean isShareWithImage(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("SHARE_WITH_IMAGE", true);
    }

    public static final boolean isOpenUrlDirectly(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("OPEN_URL_DIRECTLY", false);
    }

    public static final void toggleShareWithImage(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The fallback here must match the getter's default so the first toggle flips what users
        // saw.
        editor.putBoolean("SHARE_WITH_IMAGE", !sharedPreferences.getBoolean("SHARE_WITH_IMAGE", true));
        editor.apply();
    }

    public static final void toggleOpenUrlDirectly(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Reads with default false, matching isOpenUrlDirectly. apply makes the new value visible
        // in this process at once, but writes it to disk in the background.
        editor.putBoolean("OPEN_URL_DIRECTLY", !sharedPreferences.getBoolean("OPEN_URL_DIRECTLY", false));
        editor.apply();
    }
}

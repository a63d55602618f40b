/*
 * Replaces one of Typeface's static font fields with a font loaded from the app's assets, so text
 * that uses that field afterwards draws with the asset font.
 */
package com.ixlabex.android.livin.smartscanner.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class FontReplacer {

    public static void replaceTypeface(Context context, String oldFontFamily, String fontAssetName)
    {
        try
        {
            final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);

            /** Overwrite the named static Typeface field by reflection */
            final Field regularField = Typeface.class.getDeclaredField(oldFontFamily);
            // The field is not public, so access must be forced. set takes null as its target
            // because the field is static.
            regularField.setAccessible(true);
            regularField.set(null, regular);

        } catch (Exception e) {
            // Any failure, such as a missing asset or no field of that name, is only logged, and
            // the existing typeface stays in place.
            Log.e(FontReplacer.class.getName(), "Can not set custom font " + fontAssetName + " instead of " + oldFontFamily);
        }
    }
}

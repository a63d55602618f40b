/*
 * Sets one compound drawable on a TextView by resource id, on the start side or the end side.
 */
package com.ixlabex.android.livin.smartscanner.helpers;

import android.widget.TextView;

public final class TextViewExtensionsKt {
    public static final void setStartDrawable(TextView textView, int drawableId) {
        // Passing 0 for the other three sides clears any drawable already set there;
        // setEndDrawable does the same.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    public static final void setEndDrawable(TextView textView, int drawableId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
    }
}

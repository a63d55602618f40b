/*
 * Shows two on/off settings as text rows, each with a ticked or empty checkbox drawable at the
 * end, and flips a setting when its row is tapped. onCreate loads the settings SharedPreferences
 * into a field before the first call to updateCheckboxes, which needs it. Each tap toggles one
 * value through SettingsPrefsKt and then redraws both rows from the stored values. This way the
 * icons follow what was saved rather than a local flag.
 */
package com.ixlabex.android.livin.smartscanner.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.ResourceIds.ViewIds;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.helpers.SettingsPrefsKt;
import com.ixlabex.android.livin.smartscanner.helpers.TextViewExtensionsKt;

import java.util.HashMap;

public final class SettingsActivity extends AppCompatActivity {

    /**
     * Null until onCreate assigns it; updateCheckboxes throws NullPointerException if it runs
     * before then.
     */
    private SharedPreferences preferences;
    private HashMap viewCache;

    /**
     * Reads each flag from preferences and picks the ticked or empty drawable for its row. Both
     * rows are redrawn on every call, no matter which one changed.
     */
    private final void updateCheckboxes() {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwNpe();
        }
        if (SettingsPrefsKt.isShareWithImage(sharedPreferences)) {
            TextView textView = (TextView) findCachedViewById(ViewIds.shareWithImageSetting);
            Intrinsics.checkExpressionValueIsNotNull(textView, "shareWithImageSetting");
            TextViewExtensionsKt.setEndDrawable(textView, R.drawable.ic_checkbox_ticked);
        } else {
            TextView textView2 = (TextView) findCachedViewById(ViewIds.shareWithImageSetting);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "shareWithImageSetting");
            TextViewExtensionsKt.setEndDrawable(textView2, R.drawable.ic_checkbox_empty);
        }
        SharedPreferences sharedPreferences2 = this.preferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwNpe();
        }
        if (SettingsPrefsKt.isOpenUrlDirectly(sharedPreferences2)) {
            TextView textView3 = (TextView) findCachedViewById(ViewIds.openUrlDirectlySetting);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "openUrlDirectlySetting");
            TextViewExtensionsKt.setEndDrawable(textView3, R.drawable.ic_checkbox_ticked);
            // The early return ends the open-URL branch, so the empty drawable below is set only
            // when that flag is off.
            return;
        }
        TextView textView4 = (TextView) findCachedViewById(ViewIds.openUrlDirectlySetting);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "openUrlDirectlySetting");
        TextViewExtensionsKt.setEndDrawable(textView4, R.drawable.ic_checkbox_empty);
    }

    /**
     * Returns the cached view for an id, or finds and stores it. A null result is stored but
     * looked up again next time.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        ActivityUtilsKt.initAds(this);
        // Must run before updateCheckboxes on the next line, which reads this field.
        this.preferences = ActivityUtilsKt.getSettingsPreferences(this);
        updateCheckboxes();
        findCachedViewById(ViewIds.shareWithImageSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The toggle is applied only when preferences is set. The redraw follows in every
                // case, so the icon shows the stored value.
                SharedPreferences preferences = SettingsActivity.this.preferences;
                if (preferences != null) {
                    SettingsPrefsKt.toggleShareWithImage(preferences);
                }
                SettingsActivity.this.updateCheckboxes();
            }
        });
        findCachedViewById(ViewIds.openUrlDirectlySetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same order as the share setting: toggle the stored value first, then redraw from
                // it.
                SharedPreferences preferences = SettingsActivity.this.preferences;
                if (preferences != null) {
                    SettingsPrefsKt.toggleOpenUrlDirectly(preferences);
                }
                SettingsActivity.this.updateCheckboxes();
            }
        });
        findCachedViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.this.onBackPressed();
            }
        });
    }
}

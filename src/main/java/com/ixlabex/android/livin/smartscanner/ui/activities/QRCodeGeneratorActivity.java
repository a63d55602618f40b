/*
 * Lets the user pick a QR code type and shows the matching generator page in a ViewPager. The type
 * changes in two ways. Swiping pages fires a listener that updates selectedType and the label.
 * Tapping the label opens a single-choice dialog that updates the same state and moves the pager.
 * Both paths use one list index to look up the other, so the positions in typeNames must follow
 * the fragment order in QrTypePagerAdapter. setupViewPager runs after setContentView because it
 * finds the pager through the view cache.
 */
package com.ixlabex.android.livin.smartscanner.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.ResourceIds.ViewIds;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.ui.details.QrTypePagerAdapter;

import java.util.HashMap;
import java.util.List;

public final class QRCodeGeneratorActivity extends AppCompatActivity {

    /**
     * Display names by page index, 0 to 6. The label text comes from this list, not from the
     * adapter's page titles, so index 1 reads "URL" here.
     */
    private final List<String> typeNames = CollectionsKt.listOf("Plain Text", "URL", "WiFi QR Code", "E-Mail", "SMS", "Phone Number", "Contact");
    /**
     * Starts at the name for page 0, which matches the pager's first item.
     */
    private String selectedType = "Plain Text";
    /**
     * Cache of views keyed by id, created on first use.
     */
    private HashMap viewCache;

    /**
     * Sets the adapter, then the first page, then the listener. Because the listener is added
     * last, setCurrentItem(0) cannot reach it.
     */
    private final void setupViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        QrTypePagerAdapter qrTypePagerAdapter = new QrTypePagerAdapter(fragmentManager);
        ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.qrCodeGeneratorViewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "qrCodeGeneratorViewpager");
        viewPager.setAdapter(qrTypePagerAdapter);
        ViewPager viewPager2 = (ViewPager) findCachedViewById(ViewIds.qrCodeGeneratorViewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager2, "qrCodeGeneratorViewpager");
        viewPager2.setCurrentItem(0);
        ((ViewPager) findCachedViewById(ViewIds.qrCodeGeneratorViewpager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keep the selected type in step with swipes so the type dialog matches the visible page
                QRCodeGeneratorActivity.this.selectedType = QRCodeGeneratorActivity.this.getTypeNames().get(position);
                TextView textView = (TextView) QRCodeGeneratorActivity.this.findCachedViewById(ViewIds.qrCodeTypeTextView);
                Intrinsics.checkExpressionValueIsNotNull(textView, "qrCodeTypeTextView");
                textView.setText(QRCodeGeneratorActivity.this.getTypeNames().get(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves a view from the cache if present, otherwise finds it and stores it. A stored null is
     * looked up again, because get returns null for it.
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

    /**
     * Gives the page listener and the dialog callbacks access to the shared list of type names.
     */
    public final List<String> getTypeNames() {
        return this.typeNames;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qrcode_generator);
        ActivityUtilsKt.initAds(this);
        setupViewPager();
        findCachedViewById(ViewIds.qrCodeTypeTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The dialog preselects the index of selectedType in typeNames; indexOf returns -1
                // if that name is not in the list.
                new MaterialDialog.Builder(QRCodeGeneratorActivity.this).title("Type").items(QRCodeGeneratorActivity.this.getTypeNames()).theme(Theme.LIGHT).typeface("Raleway_Medium.ttf", "Raleway_Regular.ttf").itemsCallbackSingleChoice(QRCodeGeneratorActivity.this.getTypeNames().indexOf(QRCodeGeneratorActivity.this.selectedType), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public final boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
                        // Choosing the current type again changes nothing. Only a different choice
                        // updates the state below and dismisses the dialog.
                        if (!Intrinsics.areEqual(QRCodeGeneratorActivity.this.selectedType, QRCodeGeneratorActivity.this.getTypeNames().get(i))) {
                            QRCodeGeneratorActivity.this.selectedType = QRCodeGeneratorActivity.this.getTypeNames().get(i);
                            TextView textView = (TextView) QRCodeGeneratorActivity.this.findCachedViewById(ViewIds.qrCodeTypeTextView);
                            Intrinsics.checkExpressionValueIsNotNull(textView, "qrCodeTypeTextView");
                            textView.setText(QRCodeGeneratorActivity.this.getTypeNames().get(i));
                            dialog.dismiss();
                            ViewPager viewPager = (ViewPager) QRCodeGeneratorActivity.this.findCachedViewById(ViewIds.qrCodeGeneratorViewpager);
                            Intrinsics.checkExpressionValueIsNotNull(viewPager, "qrCodeGeneratorViewpager");
                            // Moves the pager to the chosen index, and the following line resets
                            // the preview image to a placeholder drawable. If the page changes,
                            // onPageSelected also fires and writes the same type and label, so
                            // both paths agree.
                            viewPager.setCurrentItem(i);
                            ((ImageView) QRCodeGeneratorActivity.this.findCachedViewById(ViewIds.qrCodeImageView)).setImageResource(R.drawable.ic_no_bookmarks);
                        }
                        return true;
                    }
                }).show();
            }
        });
        // The back button finishes this screen the same way the system back key does.
        findCachedViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QRCodeGeneratorActivity.this.onBackPressed();
            }
        });
    }
}

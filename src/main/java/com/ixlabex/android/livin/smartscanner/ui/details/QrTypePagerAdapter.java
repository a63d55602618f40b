/*
 * Supplies the seven QR generator pages to a ViewPager: one fragment per type, created once with
 * the adapter, plus a title for each position. Positions 0 to 6 must follow the order of the type
 * names in QRCodeGeneratorActivity, which moves the pager by those indexes.
 */
package com.ixlabex.android.livin.smartscanner.ui.details;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import com.ixlabex.android.livin.smartscanner.ui.generator.ContactCodeFragment;
import com.ixlabex.android.livin.smartscanner.ui.generator.EmailCodeFragment;
import com.ixlabex.android.livin.smartscanner.ui.generator.PhoneNumberCodeGeneratorFragment;
import com.ixlabex.android.livin.smartscanner.ui.generator.PlainTextCodeGeneratorFragment;
import com.ixlabex.android.livin.smartscanner.ui.generator.SmsCodeGeneratorFragment;
import com.ixlabex.android.livin.smartscanner.ui.generator.UrlCodeGeneratorFragment;
import com.ixlabex.android.livin.smartscanner.ui.generator.WifiCodeGeneratorFragment;

import java.util.HashMap;

public final class QrTypePagerAdapter extends FragmentPagerAdapter {

    /**
     * The fragments are built when the adapter is constructed. getItem returns the same instance
     * for a position every time it is called.
     */
    private final Fragment[] fragments = new Fragment[]{
            new PlainTextCodeGeneratorFragment().self(),
            new UrlCodeGeneratorFragment().getSelf(),
            new WifiCodeGeneratorFragment().getSelf(),
            new EmailCodeFragment().asFragment(),
            new SmsCodeGeneratorFragment().self(),
            new PhoneNumberCodeGeneratorFragment().self(),
            new ContactCodeFragment().asFragment()
    };

    /**
     * Titles by position; position 1 is "Hyperlink" here. getPageTitle returns null for any
     * position not in the map.
     */
    private final HashMap<Integer, String> titles = MapsKt.hashMapOf(
            TuplesKt.to(0, "Plain Text"),
            TuplesKt.to(1, "Hyperlink"),
            TuplesKt.to(2, "WiFi QR Code"),
            TuplesKt.to(3, "E-Mail"),
            TuplesKt.to(4, "SMS"),
            TuplesKt.to(5, "Phone Number"),
            TuplesKt.to(6, "Contact")
    );

    public QrTypePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        // Seven pages, taken from the array length.
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

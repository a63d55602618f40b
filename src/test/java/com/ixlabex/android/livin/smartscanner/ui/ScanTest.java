/*
 * Feeds raw scan results through scan, which returns the intent that follows a scan of that
 * content, and opens it with start to check the details page for each kind. open asserts the
 * FORMAT code, a bitmap of the code on the page, and that the scan is the single History entry.
 * Each test then checks the fields the page filled and the intent its action button starts, and
 * uses saveAndShare for Save and Share. Before each test the book lookup address is set to a
 * closed port, so the ISBN page's lookup goes nowhere else.
 */
package com.ixlabex.android.livin.smartscanner.ui;

import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.assertSaveToggles;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.click;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.scan;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.shared;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.start;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.data.History;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.helpers.SettingsPrefsKt;
import com.ixlabex.android.livin.smartscanner.ui.activities.ScanDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Each kind of code, scanned through the launcher, opens its page; the page's buttons work. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void pointBookLookupAtClosedPort() {
        // Keeps isbnOpensBookPage from reaching any real service, because the lookup that page
        // starts is sent to this address.
        System.setProperty("books.api.url", "http://127.0.0.1:9/books/v1/volumes");
    }

    /** Opens the page for a scan of raw, checks its type code, image and single History entry. */
    private static Activity open(String raw, BarcodeFormat format, int type) throws Exception {
        Intent intent = scan(raw, format);
        // The FORMAT extra carries the kind, with the same codes as the history list: -1 text, 0
        // email, 1 URL, 2 SMS, 3 phone, 4 WiFi, 5 contact, 6 ISBN, -2 product.
        assertEquals(type, intent.getIntExtra("FORMAT", 0));
        Activity details = start(intent);
        // The page draws the scanned code into scanImageView, and the cast expects a
        // BitmapDrawable there.
        assertNotNull(((BitmapDrawable) ((ImageView) details.findViewById(R.id.scanImageView)).getDrawable()).getBitmap());
        // One entry is expected because History is empty when each test starts.
        assertEquals(1, History.getHistory().size());
        assertEquals(raw, History.getHistory().get(0).getContent().getRawContent());
        return details;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Save toggles the bookmark and its label; Share starts a chooser with the given type. */
    private static void saveAndShare(Activity details, String shareType) {
        // Before any toggle the button reads Save.
        assertEquals("Save", text(details, R.id.saveButton));
        assertSaveToggles(details.findViewById(R.id.saveButton));
        click(details, R.id.shareButton);
        Intent share = shared(details);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(shareType, share.getType());
        // An image share attaches a stream, and the file behind its path must not be empty.
        if (shareType.equals("image/jpeg")) {
            assertTrue(new java.io.File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        }
    }

    @Test
    public void plainText() throws Exception {
        Activity details = open("hello world", BarcodeFormat.QR_CODE, -1);
        assertEquals("hello world", text(details, R.id.textContentTextView));
        // On plain text the action button copies the text to the clipboard.
        click(details, R.id.actionButton);
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        saveAndShare(details, "image/jpeg");
    }

    @Test
    public void emailFromMatmsg() throws Exception {
        Activity details = open("MATMSG:TO:ann@example.org;SUB:Hello;BODY:See you;;", BarcodeFormat.QR_CODE, 0);
        // The trailing ;; ends the MATMSG record, and no field keeps a semicolon.
        assertEquals("ann@example.org", text(details, R.id.emailIDTextView));
        assertEquals("Hello", text(details, R.id.subjectTextView));
        assertEquals("See you", text(details, R.id.contentTextView));
        click(details, R.id.actionButton);
        Intent send = next(details);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:ann@example.org", send.getDataString());
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you", send.getStringExtra(Intent.EXTRA_TEXT));
        saveAndShare(details, "image/jpeg");
    }

    @Test
    public void urlInsideOtherTextOpensTheLink() throws Exception {
        // The page keeps only the URL found inside the surrounding text and opens that URL.
        Activity details = open("Visit https://example.org/page now", BarcodeFormat.QR_CODE, 1);
        assertEquals("https://example.org/page", text(details, R.id.textContentTextView));
        click(details, R.id.actionButton);
        Intent view = next(details);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/page", view.getDataString());
        // Turning share with image off makes Share send plain text instead of a JPEG.
        SettingsPrefsKt.toggleShareWithImage(ActivityUtilsKt.getSettingsPreferences(details));
        saveAndShare(details, "text/plain");
    }

    @Test
    public void urlOpensAtOnceWhenSetSo() throws Exception {
        Activity launcher = org.robolectric.Robolectric.setupActivity(
                com.ixlabex.android.livin.smartscanner.ui.activities.MainActivity.class);
        SettingsPrefsKt.toggleOpenUrlDirectly(ActivityUtilsKt.getSettingsPreferences(launcher));
        // With open URL directly on, the scan yields a plain ACTION_VIEW for the URL instead of
        // the details page, and the scan is still saved to History.
        Intent intent = scan("https://example.org", BarcodeFormat.QR_CODE);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org", intent.getDataString());
        assertEquals(1, History.getHistory().size());
    }

    @Test
    public void sms() throws Exception {
        Activity details = open("SMSTO:5551234:On my way", BarcodeFormat.QR_CODE, 2);
        // The action bar title names the kind of content.
        assertEquals("SMS", ((android.support.v7.app.AppCompatActivity) details).getSupportActionBar().getTitle());
        assertEquals("5551234", text(details, R.id.phoneTextView));
        assertEquals("On my way", text(details, R.id.contentTextView));
        click(details, R.id.actionButton);
        Intent send = next(details);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        // The message body goes in the sms_body extra, kept apart from the smsto address.
        assertEquals("smsto:5551234", send.getDataString());
        assertEquals("On my way", send.getStringExtra("sms_body"));
        saveAndShare(details, "image/jpeg");
    }

    @Test
    public void lowerCaseSmsto() throws Exception {
        // The lower-case prefix is parsed the same way as SMSTO.
        Activity details = open("smsto:42:hi", BarcodeFormat.QR_CODE, 2);
        assertEquals("42", text(details, R.id.phoneTextView));
        assertEquals("hi", text(details, R.id.contentTextView));
    }

    @Test
    public void phone() throws Exception {
        Activity details = open("tel:5551234", BarcodeFormat.QR_CODE, 3);
        assertEquals("5551234", text(details, R.id.textContentTextView));
        click(details, R.id.actionButton);
        Intent dial = next(details);
        // Dialing uses ACTION_DIAL, which opens the dialer with the number instead of placing the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());
        saveAndShare(details, "image/jpeg");
    }

    @Test
    public void wifiConnects() throws Exception {
        Activity details = open("WIFI:S:Home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE, 4);
        assertEquals("Home", text(details, R.id.ssidTextView));
        assertEquals("WPA", text(details, R.id.keyTypeTextView));
        assertEquals("secret", text(details, R.id.passwordTextView));
        click(details, R.id.actionButton);
        WifiManager wifi = (WifiManager) details.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
        // Connecting adds exactly one configured network, with its SSID and key in quotes, and
        // then enables that network by its id.
        assertEquals(1, networks.size());
        assertEquals("\"Home\"", networks.get(0).SSID);
        assertEquals("\"secret\"", networks.get(0).preSharedKey);
        assertEquals(networks.get(0).networkId, shadowOf(wifi).getLastEnabledNetwork().first.intValue());
        saveAndShare(details, "image/jpeg");
    }

    @Test
    public void contact() throws Exception {
        String vcf = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Jane Doe\r\nTEL:5551234\r\nEMAIL:jane@example.org\r\nORG:Acme\r\n"
                + "ADR:;;1 Main St;Town;CA;;US\r\nURL:www.example.org\r\nEND:VCARD\r\n";
        Activity details = open(vcf, BarcodeFormat.QR_CODE, 5);
        assertEquals("Jane Doe", text(details, R.id.nameTextView));
        assertEquals("5551234", text(details, R.id.phoneTextView));
        assertEquals("jane@example.org", text(details, R.id.emailIDTextView));
        assertEquals("Acme", text(details, R.id.organisationTextView));
        // The address joins street, region and country with commas; the town and the empty parts
        // are left out.
        assertEquals("1 Main St, CA, US", text(details, R.id.addressTextView));
        assertEquals("www.example.org", text(details, R.id.websiteTextView));
        click(details, R.id.actionButton);
        Intent view = next(details);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The contact opens as a text/x-vcard file whose length equals the scanned text, so the
        // vCard is written out exactly as scanned.
        assertEquals("text/x-vcard", view.getType());
        assertEquals(vcf.length(), new java.io.File(view.getData().getPath()).length());
        // A contact is shared as a vCard file, not as an image.
        saveAndShare(details, "text/x-vcard");
    }

    @Test
    public void contactWithNameOnlyLeavesOtherFieldsEmpty() throws Exception {
        Activity details = open("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Solo\r\nEND:VCARD\r\n", BarcodeFormat.QR_CODE, 5);
        assertEquals("Solo", text(details, R.id.nameTextView));
        // vCard properties that are missing show as empty text.
        assertEquals("", text(details, R.id.organisationTextView));
        assertEquals("", text(details, R.id.addressTextView));
        assertEquals("", text(details, R.id.websiteTextView));
    }

    @Test
    public void productBarcodeSearchesTheWeb() throws Exception {
        Activity details = open("96385074", BarcodeFormat.EAN_8, -2);
        assertEquals("96385074", text(details, R.id.textContentTextView));
        click(details, R.id.actionButton);
        Intent view = next(details);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the query at the end of the search address is checked.
        assertTrue(view.getDataString().endsWith("search?q=96385074"));
        saveAndShare(details, "image/jpeg");
        // Recreated, as on rotation or process restore, the page gets its content back.
        Activity recreated = Robolectric.buildActivity(ScanDetailsActivity.class, details.getIntent()).setup().recreate().get();
        assertEquals("96385074", text(recreated, R.id.textContentTextView));
    }

    @Test
    public void isbnOpensBookPage() throws Exception {
        Activity details = open("9780306406157", BarcodeFormat.EAN_13, 6);
        // The ISBN page titles its content Book; its lookup goes to the closed port set in
        // pointBookLookupAtClosedPort.
        assertEquals("Book", text(details, R.id.contentTitleTextView));
        saveAndShare(details, "image/jpeg");
    }
}

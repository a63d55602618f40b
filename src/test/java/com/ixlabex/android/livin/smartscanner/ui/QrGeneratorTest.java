/*
 * Drives the QR code generator, a ViewPager with one page per content type, each chosen from a
 * type dialog. page opens the dialog, picks a position, checks that the pager moved there and
 * returns that page's view; type and click then fill and tap views inside the page. generate
 * checks that Save refuses before a code exists, then generates and decodes the drawn QR code. It
 * also checks that the code is the single History entry, toggles Save and shares, then returns the
 * payload for the test to compare. Positions 0 to 6 are plain text, URL, WiFi, email, SMS, phone
 * number and contact.
 */
package com.ixlabex.android.livin.smartscanner.ui;

import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.assertSaveToggles;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.choose;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.decode;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.shared;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.data.ContactContent;
import com.ixlabex.android.livin.smartscanner.data.History;
import com.ixlabex.android.livin.smartscanner.data.ScanResult;
import com.ixlabex.android.livin.smartscanner.ui.activities.QRCodeGeneratorActivity;
import com.ixlabex.android.livin.smartscanner.ui.details.QrTypePagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ezvcard.VCard;

/** The seven pages of the QR code generator. */
@RunWith(RobolectricTestRunner.class)
public class QrGeneratorTest {

    /**
     * Both are set fresh before each test; the pager's current item must follow whatever the type
     * dialog chose.
     */
    private Activity activity;
    private ViewPager pager;

    @Before
    public void startGenerator() {
        activity = Robolectric.setupActivity(QRCodeGeneratorActivity.class);
        pager = activity.findViewById(R.id.qrCodeGeneratorViewpager);
    }

    /** Chooses the page in the type dialog and returns its view. */
    private View page(int position) {
        activity.findViewById(R.id.qrCodeTypeTextView).performClick();
        choose(position);
        assertEquals(position, pager.getCurrentItem());
        // Idling the main looper lets the pending work from the page change run before the page's
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((QrTypePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        // Idles after each tap so that any work it posts to the main looper has run before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Generates, checks the drawn code and its History entry, then Save and Share. */
    private String generate(View page) throws Exception {
        // Save pressed before Generate only shows a toast.
        click(page, R.id.saveButton);
        assertEquals("Generate Code First", ShadowToast.getTextOfLatestToast());
        click(page, R.id.generateButton);
        String payload = decode((ImageView) activity.findViewById(R.id.qrCodeImageView));
        // A single entry is expected because History is empty at the start of each test, so the
        // new code must be its only entry.
        assertEquals(1, History.getHistory().size());
        assertEquals(payload, History.getHistory().get(0).getContent().getRawContent());
        assertSaveToggles(page.findViewById(R.id.saveButton));
        click(page, R.id.shareButton);
        // Sharing is only started here; the returned intent is not examined further.
        shared(activity);
        return payload;
    }

    /**
     * A required field left empty is reported by toast on Generate; the WiFi test shows the fields
     * are reported one at a time, first the SSID and then the password.
     */
    private static void assertToastOnGenerate(View page, String message) {
        click(page, R.id.generateButton);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeDialogAndSwipesKeepLabelAndPageInStep() {
        // The label follows the page whether the page is chosen in the dialog or set directly on
        // the pager.
        page(4);
        assertEquals("SMS", text(activity, R.id.qrCodeTypeTextView));
        // A swipe ends as a scroll to the next page once the pager is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        pager.setCurrentItem(2, false);
        assertEquals("WiFi QR Code", text(activity, R.id.qrCodeTypeTextView));
    }

    @Test
    public void plainText() throws Exception {
        View page = page(0);
        assertToastOnGenerate(page, "Empty text!");
        type(page, R.id.textContentEditText, "hello there");
        assertEquals("hello there", generate(page));
    }

    @Test
    public void url() throws Exception {
        View page = page(1);
        assertToastOnGenerate(page, "Empty link!");
        type(page, R.id.textContentEditText, "example.org");
        // A link typed without a scheme gets an http scheme added in front of it.
        assertEquals("http://example.org", generate(page));
    }

    @Test
    public void wifiWithKeyTypeDialog() throws Exception {
        View page = page(2);
        assertToastOnGenerate(page, "SSID cannot be empty!");
        type(page, R.id.ssidEditText, "Net");
        assertToastOnGenerate(page, "Password cannot be empty!");
        type(page, R.id.passwordEditText, "pw");
        page.findViewById(R.id.keyTypeTextView).performClick();
        choose(1);
        assertEquals("WEP", ((android.widget.TextView) page.findViewById(R.id.keyTypeTextView)).getText().toString());
        // The key type from dialog row 1 goes into the T field between the SSID and the password.
        assertEquals("WIFI:S:Net;T:WEP;P:pw", generate(page));
    }

    @Test
    public void email() throws Exception {
        View page = page(3);
        assertToastOnGenerate(page, "E-Mail cannot be empty");
        type(page, R.id.emailEditText, "ann@example.org");
        type(page, R.id.subjectEditText, "Hi");
        type(page, R.id.bodyEditText, "Body");
        // Address, subject and body are combined into a MATMSG payload.
        assertEquals("MATMSG:TO:ann@example.org;SUB:Hi;BODY:Body", generate(page));
    }

    @Test
    public void emailAddressAloneIsAMailto() throws Exception {
        View page = page(3);
        type(page, R.id.emailEditText, "ann@example.org");
        // With subject and body left empty the code is a plain mailto, but it is still stored as
        // content type 0, the email type.
        assertEquals("mailto:ann@example.org", generate(page));
        assertEquals(0, History.getHistory().get(0).getContentType());
    }

    @Test
    public void sms() throws Exception {
        View page = page(4);
        assertToastOnGenerate(page, "Phone number cannot be empty");
        type(page, R.id.phoneEditText, "123");
        type(page, R.id.bodyEditText, "hi");
        // The payload uses the lower-case smsto prefix, with the number and the body separated by
        // colons.
        assertEquals("smsto:123:hi", generate(page));
    }

    @Test
    public void phoneNumber() throws Exception {
        View page = page(5);
        assertToastOnGenerate(page, "Empty text!");
        type(page, R.id.textContentEditText, "5551234");
        // The number is stored behind a tel: prefix.
        assertEquals("tel:5551234", generate(page));
    }

    @Test
    public void contactReadsBack() throws Exception {
        View page = page(6);
        assertToastOnGenerate(page, "Name cannot be empty");
        type(page, R.id.nameEditText, "Jane Doe");
        type(page, R.id.phoneEditText, "5551234");
        type(page, R.id.emailEditText, "jane@example.org");
        type(page, R.id.addressEditText, "1 Main St");
        type(page, R.id.positionEditText, "Engineer");
        String vcf = generate(page);
        ScanResult entry = History.getHistory().get(0);
        // Content type 5 is the contact kind, and its stored content parses back into a VCard.
        assertEquals(5, entry.getContentType());
        VCard card = ((ContactContent) entry.getContent()).getVCard();
        assertEquals("Jane Doe", card.getFormattedName().getValue());
        assertEquals("5551234", card.getTelephoneNumbers().get(0).getText());
        assertEquals("jane@example.org", card.getEmails().get(0).getValue());
        assertEquals("1 Main St", card.getAddresses().get(0).getStreetAddress());
        assertEquals("Engineer", card.getTitles().get(0).getValue());
        // No organisation field was filled in, so the card has no organization.
        assertNull(card.getOrganization());
        // The stored raw content is exactly the text drawn in the code.
        assertEquals(vcf, entry.getContent().getRawContent());
    }
}

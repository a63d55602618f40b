/*
 * Checks two things through Robolectric. The first test checks which type code ScanResult.parse
 * gives for a text and zxing format, and the order in which parse checks them. The second checks
 * that buildParsedResult reads back the strings the generators write into content objects. In that
 * test each content class builds its code text, buildParsedResult parses it again under the
 * matching type code, and the fields are compared.
 */
package com.ixlabex.android.livin.smartscanner.data;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The type codes that parse gives, the order of its checks, and buildParsedResult's read-back. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {

    /**
     * The zxing Result is built with no raw bytes or result points, so each case varies only the
     * text and the format.
     */
    private static int type(String text, BarcodeFormat format) {
        return ScanResult.Companion.parse(new Result(text, null, null, format)).getContentType();
    }

    @Test
    public void typeCodesAndTheOrderOfChecks() {
        // Type 6 needs both parts: an EAN-13 starting with 978 gives 6, while an EAN-13 starting
        // with 400, or the same 978 digits in CODE_128, gives -2.
        assertEquals(6, type("9780306406157", BarcodeFormat.EAN_13));
        assertEquals(-2, type("4006381333931", BarcodeFormat.EAN_13));
        assertEquals(-2, type("9780306406157", BarcodeFormat.CODE_128));
        // The format check comes before the URL check, and the prefixes before the URL check.
        assertEquals(-2, type("http://example.org", BarcodeFormat.CODE_39));
        // A link anywhere in the text is enough for type 1; it need not start the string.
        assertEquals(1, type("see http://example.org", BarcodeFormat.QR_CODE));
        // MATMSG and vCard texts keep their own types even though they contain a link.
        assertEquals(0, type("MATMSG:TO:a@b.org;SUB:see http://example.org;BODY:x;;", BarcodeFormat.QR_CODE));
        assertEquals(5, type("BEGIN:VCARD\nURL:http://example.org\nEND:VCARD", BarcodeFormat.QR_CODE));
        assertEquals(0, type("MATMSG:TO:a@b.org;SUB:s;BODY:b;;", BarcodeFormat.QR_CODE));
        assertEquals(2, type("SMSTO:1:x", BarcodeFormat.QR_CODE));
        assertEquals(3, type("tel:1", BarcodeFormat.QR_CODE));
        // Only lower-case "tel:" gives type 3; "TEL:1" falls through to plain text, -1.
        assertEquals(-1, type("TEL:1", BarcodeFormat.QR_CODE));
        assertEquals(4, type("WIFI:S:a;T:WPA;P:b;;", BarcodeFormat.QR_CODE));
        assertEquals(5, type("BEGIN:VCARD\nFN:a\nEND:VCARD", BarcodeFormat.QR_CODE));
        // A vCalendar event gets no type of its own and is plain text.
        assertEquals(-1, type("BEGIN:VEVENT", BarcodeFormat.QR_CODE));
        // A mailto link in a Data Matrix gives -1, plain text, not 0. CODE_39 above gave -2
        // instead.
        assertEquals(-1, type("mailto:a@b.org", BarcodeFormat.DATA_MATRIX));
    }

    @Test
    public void buildParsedResultReadsBackWhatTheGeneratorsWrite() {
        EmailContent matmsg = new EmailContent("a@b.org", "body", "subject", "", 1);
        // MATMSG round trip: type 0 without a "mailto:" prefix reads TO, SUB and BODY through the
        // field regex.
        EmailContent readMatmsg = (EmailContent) ActivityUtilsKt.buildParsedResult(matmsg.getMailto(), 0, 1);
        assertEquals("a@b.org", readMatmsg.getId());
        assertEquals("subject", readMatmsg.getSubject());
        assertEquals("body", readMatmsg.getBody());
        // With subject and body empty, getMailto gives a plain mailto URI, read back by dropping
        // its first seven characters.
        EmailContent mailto = new EmailContent("a@b.org", "", "", "", 1);
        assertEquals("mailto:a@b.org", mailto.getMailto());
        assertEquals("a@b.org", ((EmailContent) ActivityUtilsKt.buildParsedResult(mailto.getMailto(), 0, 1)).getId());

        // The number ends at the second colon and the body is everything after it. For
        // "smsto:123:hi: there" that gives number "123" and body "hi: there", so colons in the
        // body survive.
        SmsContent sms = (SmsContent) ActivityUtilsKt.buildParsedResult(new SmsContent("123", "hi: there", "", 1).getSmsUri(), 2, 1);
        assertEquals("123", sms.getNumber());
        assertEquals("hi: there", sms.getBody());
        // A trailing colon with nothing after it gives an empty body.
        assertEquals("", ((SmsContent) ActivityUtilsKt.buildParsedResult("smsto:123:", 2, 1)).getBody());

        // buildParsedResult drops the first four characters, so a buildUri result of "tel:555"
        // reads back as "555".
        assertEquals("555", ((ContentTel) ActivityUtilsKt.buildParsedResult(new ContentTel("555", "", 1).buildUri(), 3, 1)).getPhoneNumber());
        assertEquals("http://example.org", ((ContentUrl) ActivityUtilsKt.buildParsedResult(new ContentUrl("example.org", "", 1).buildUrl(), 1, 1)).getLink());

        // The WEP key type comes back through the T field, with S and P giving the network name
        // and password.
        ContentWifi wifi = (ContentWifi) ActivityUtilsKt.buildParsedResult(new ContentWifi("Net", "pw", "WEP", "", 1).buildWifiString(), 4, 1);
        assertEquals("Net", wifi.getSsid());
        assertEquals("pw", wifi.getPassword());
        assertEquals("WEP", wifi.getKeyType());

        // CRLF vCard text as the generator writes it. Type 5 passes it whole to ContactContent,
        // which parses the name.
        String vcf = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann\r\nEND:VCARD\r\n";
        assertEquals("Ann", ((ContactContent) ActivityUtilsKt.buildParsedResult(vcf, 5, 1)).getVCard().getFormattedName().getValue());
        assertEquals("978", ((IsbnContent) ActivityUtilsKt.buildParsedResult("978", 6, 1)).getText());
        assertEquals("X-1", ((BarcodeContent) ActivityUtilsKt.buildParsedResult("X-1", -2, 1)).getText());
        // Type -1 has no branch of its own, so it reaches the else case and becomes ContentText.
        assertEquals("free", ((ContentText) ActivityUtilsKt.buildParsedResult("free", -1, 1)).getText());
    }
}

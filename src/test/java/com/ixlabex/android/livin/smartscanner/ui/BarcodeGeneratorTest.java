/*
 * Drives the barcode generator screen under Robolectric. Each test starts a fresh
 * BarcodeGeneratorActivity, picks a format through the type dialog with select, types into the
 * content field and taps Generate. A drawn code is checked two ways: the image must decode back to
 * the input, and the same input must be the newest History entry. A rejected input is checked
 * through the error text on the content field's TextInputLayout. With no selection the format is
 * EAN-13, and rows 1 to 5 of the type dialog give UPC-A, EAN-8, Code 39, Code 128 and ITF.
 */
package com.ixlabex.android.livin.smartscanner.ui;

import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.choose;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.assertSaveToggles;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.click;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.decode;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.shared;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.data.History;
import com.ixlabex.android.livin.smartscanner.ui.activities.BarcodeGeneratorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The barcode generator's types, its input checks, Save and Share. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeGeneratorTest {

    private Activity activity;

    @Before
    public void startGenerator() {
        activity = Robolectric.setupActivity(BarcodeGeneratorActivity.class);
    }

    /**
     * Opens the type dialog from its label, picks row and checks that the label now reads label,
     * so the next generate uses that format.
     */
    private void select(int row, String label) {
        click(activity, R.id.barCodeTypeTextView);
        choose(row);
        assertEquals(label, text(activity, R.id.barCodeTypeTextView));
    }

    /** Generates input; returns the error shown, or null when the barcode was drawn. */
    private CharSequence generate(String input) {
        ((EditText) activity.findViewById(R.id.contentEditText)).setText(input);
        click(activity, R.id.generateButton);
        // A null error is how generate signals a drawn code; any rule the input breaks leaves its
        // message here instead.
        return ((TextInputLayout) activity.findViewById(R.id.contentInputLayout)).getError();
    }

    private void assertDrawnAndRecorded(String input) throws Exception {
        assertEquals(null, generate(input));
        assertEquals(input, decode((ImageView) activity.findViewById(R.id.barcodeImageView)));
        // The newest History entry is the last one in the list, so a successful generate must have
        // appended its input there as raw content.
        assertEquals(input, History.getHistory().get(History.getHistory().size() - 1).getContent().getRawContent());
    }

    private int inputType() {
        // The input type follows the chosen format: the number-only formats UPC-A and ITF get
        // TYPE_CLASS_NUMBER, while Code 39 and Code 128 get TYPE_CLASS_TEXT.
        return ((EditText) activity.findViewById(R.id.contentEditText)).getInputType();
    }

    @Test
    public void ean13SaveAndShare() throws Exception {
        // Save pressed before anything is typed reports an empty input by toast and draws nothing.
        click(activity, R.id.saveButton);
        assertEquals("Empty Input", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.contentEditText)).setText("4006381333931");
        // Once text is typed but not yet generated, Share refuses until a code has been drawn.
        click(activity, R.id.shareButton);
        assertEquals("Generate code first", ShadowToast.getTextOfLatestToast());
        assertDrawnAndRecorded("4006381333931");
        // assertSaveToggles is handed the Save button only after the code is drawn, because Save
        // refuses before that.
        assertSaveToggles(activity.findViewById(R.id.saveButton));
        click(activity, R.id.shareButton);
        // Sharing a drawn barcode sends it as a JPEG image.
        assertEquals("image/jpeg", shared(activity).getType());
    }

    @Test
    public void upcA() throws Exception {
        select(1, "UPC-A");
        assertEquals(InputType.TYPE_CLASS_NUMBER, inputType());
        assertDrawnAndRecorded("036000291452");
    }

    @Test
    public void ean8() throws Exception {
        select(2, "EAN-8");
        assertDrawnAndRecorded("96385074");
    }

    @Test
    public void code39() throws Exception {
        select(3, "Code 39");
        assertEquals(InputType.TYPE_CLASS_TEXT, inputType());
        // Code 39 accepts upper-case letters, digits, space and the symbols - . $ / + %, and this
        // input uses each kind of character.
        assertDrawnAndRecorded("AB-12 $/+%.");
    }

    @Test
    public void code128() throws Exception {
        select(4, "Code 128");
        assertEquals(InputType.TYPE_CLASS_TEXT, inputType());
        assertDrawnAndRecorded("Hello_128");
    }

    @Test
    public void itf() throws Exception {
        select(5, "ITF");
        assertEquals(InputType.TYPE_CLASS_NUMBER, inputType());
        // ITF takes exactly 14 digits, matching the length rule checked below.
        assertDrawnAndRecorded("12345678901231");
    }

    @Test
    public void lengthDigitAndCharacterChecks() {
        // For each format the checks run length first, then digits only: 123 fails on length
        // before its characters are looked at.
        assertEquals("EAN_13 barcodes must have 13 characters", generate("123"));
        assertEquals("EAN_13 barcodes can only contain numbers", generate("12345678901ab"));
        // Only the last digit differs from the valid EAN-13 input used above, so length and digits
        // pass and the check digit is what fails.
        assertEquals("Invalid Input. Last digit is invalid.", generate("4006381333932"));
        select(1, "UPC-A");
        assertEquals("UPC A barcodes must have 12 characters", generate("123"));
        assertEquals("UPC A barcodes can only contain numbers", generate("03600029145x"));
        select(2, "EAN-8");
        assertEquals("EAN 8 barcodes must have 8 characters", generate("123"));
        assertEquals("EAN 8 barcodes can only contain numbers", generate("9638507x"));
        select(3, "Code 39");
        // An underscore falls outside the Code 39 set, while Code 128 accepted it in its own test.
        assertEquals("Illegal characters present. Allowed characters: 0-9, A-Z, -, ., $, /, +, %, space", generate("A_B"));
        select(5, "ITF");
        assertEquals("ITF barcodes must have 14 characters", generate("123"));
        assertEquals("ITF barcodes can only contain numbers", generate("1234567890123x"));
        // None of the rejected inputs reaches History.
        assertEquals(0, History.getHistory().size());
    }
}

/*
 * Builds barcode images from typed text in a chosen symbology, then lets the user bookmark or
 * share the last result. A dialog picks the type, and the type's index in a list of names selects
 * both the check run on Generate and the ZXing format passed to BarcodeGenerator. Each successful
 * Generate stores a BarcodeContent in savedBarcode and writes it to history. The save and share
 * buttons work only while savedBarcode is non-null, and changing the type clears it.
 */
package com.ixlabex.android.livin.smartscanner.ui.activities

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.google.zxing.BarcodeFormat.CODE_128
import com.google.zxing.BarcodeFormat.CODE_39
import com.google.zxing.BarcodeFormat.EAN_13
import com.google.zxing.BarcodeFormat.EAN_8
import com.google.zxing.BarcodeFormat.ITF
import com.google.zxing.BarcodeFormat.UPC_A
import com.ixlabex.android.livin.smartscanner.R
import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator
import com.ixlabex.android.livin.smartscanner.data.BarcodeContent
import com.ixlabex.android.livin.smartscanner.helpers.getScreenDensity
import com.ixlabex.android.livin.smartscanner.helpers.initAds
import kotlinx.android.synthetic.main.activity_barcode_generator.*
import java.math.BigDecimal
import java.util.regex.Pattern

class BarcodeGeneratorActivity : AppCompatActivity() {

    /**
     * Holds the last generated code. It is null until Generate succeeds and again after a type
     * change, and the save and share buttons check it before doing anything.
     */
    private var savedBarcode: BarcodeContent? = null

    /**
     * Matches any single character outside the Code 39 set, so find() fails the whole input on one
     * bad character; for "AB_1" the underscore matches.
     */
    private val illegalCharPattern = Pattern.compile("[^-0-9A-Z.\$/+% ]")
    /**
     * Display name of the current type. Its index in barcodeTypes chooses the validation branch
     * and the entry of barcodeFormats to use.
     */
    private var barcodeType = "EAN-13"



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_generator)
        initAds(this)
        // Must stay in the same order as barcodeTypes, because both lists are read with the same
        // index.
        val barcodeFormats = arrayListOf(
                EAN_13,
                UPC_A,
                EAN_8,
                CODE_39,
                CODE_128,
                ITF
        )
        val barcodeTypes = arrayListOf(
                "EAN-13",
                "UPC-A",
                "EAN-8",
                "Code 39",
                "Code 128",
                "ITF"
        )
        barCodeTypeTextView.setOnClickListener {
            // The dialog preselects the current type's index, and the callback's which is the
            // picked index into both lists.
            MaterialDialog.Builder(this).title("Type").items(barcodeTypes).theme(Theme.LIGHT)
                    .typeface("Raleway_Medium.ttf", "Raleway_Regular.ttf")
                    .itemsCallbackSingleChoice(barcodeTypes.indexOf(barcodeType), { dialog, _, which, _ ->
                        if (barcodeType != barcodeTypes[which]) {
                            // Dropping the stored code stops save or share from acting on a
                            // barcode of the old type while the placeholder image is shown.
                            savedBarcode = null
                            barcodeType = barcodeTypes[which]
                            barCodeTypeTextView.text = barcodeTypes[which]
                            barcodeImageView.setImageResource(R.drawable.ic_no_bookmarks)
                            // The four fixed-length formats get a numeric keyboard, while Code 39
                            // and Code 128 get a text keyboard.
                            if (barcodeFormats[which] == EAN_13 || barcodeFormats[which] == EAN_8 || barcodeFormats[which] == UPC_A || barcodeFormats[which] == ITF) {
                                contentEditText.inputType = InputType.TYPE_CLASS_NUMBER
                            } else {
                                contentEditText.inputType = InputType.TYPE_CLASS_TEXT
                            }
                        }
                        dialog.dismiss()
                        true
                    })
                    .show()
        }

        contentEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the error line, and Generate turns it back on before checking.
                contentInputLayout.isErrorEnabled = false
            }

        })

        generateButton.setOnClickListener {

            contentInputLayout.isErrorEnabled = true
            val content = contentEditText.text.toString()

            // Index 4 (Code 128) has no branch, so its text goes straight to the generator. In
            // branches 0, 1, 2 and 5 empty text only clears the error, and generation is still
            // attempted.
            when (barcodeTypes.indexOf(barcodeType)) {
                0 -> if (content.isNotEmpty()) {
                    if (content.length != 13) {
                        contentInputLayout.error = "EAN_13 barcodes must have 13 characters"
                        resetBarcodeImage()
                        return@setOnClickListener
                    } else {
                        try {
                            // The parsed value is thrown away, and the call serves only to see
                            // whether it raises NumberFormatException. For example,
                            // "12345abc67890" has 13 characters but fails here.
                            BigDecimal(content)
                        } catch (e: NumberFormatException) {
                            contentInputLayout.error = "EAN_13 barcodes can only contain numbers"
                            resetBarcodeImage()
                            return@setOnClickListener
                        }

                    }
                } else
                    contentInputLayout.error = null

                1 -> if (content.isNotEmpty()) {
                    if (content.length != 12) {
                        contentInputLayout.error = "UPC A barcodes must have 12 characters"
                        resetBarcodeImage()
                        return@setOnClickListener
                    } else {
                        try {
                            BigDecimal(content)
                        } catch (e: NumberFormatException) {
                            contentInputLayout.error = "UPC A barcodes can only contain numbers"
                            resetBarcodeImage()
                            return@setOnClickListener
                        }

                    }
                } else
                    contentInputLayout.error = null

                2 -> if (content.isNotEmpty()) {
                    if (content.length != 8) {
                        contentInputLayout.error = "EAN 8 barcodes must have 8 characters"
                        resetBarcodeImage()
                        return@setOnClickListener
                    } else {
                        try {
                            BigDecimal(content)
                        } catch (e: NumberFormatException) {
                            contentInputLayout.error = "EAN 8 barcodes can only contain numbers"
                            resetBarcodeImage()
                            return@setOnClickListener
                        }

                    }
                } else
                    contentInputLayout.error = null

                3 -> {
                    // The check runs on an upper-cased copy, so lowercase letters pass it.
                    val upperCaseContent = content.toUpperCase()
                    if (illegalCharPattern.matcher(upperCaseContent).find()) {
                        resetBarcodeImage()
                        contentInputLayout.error = "Illegal characters present. Allowed characters: 0-9, A-Z, -, ., $, /, +, %, space"
                        return@setOnClickListener
                    } else
                        contentInputLayout.error = null
                }

                // ITF input must be exactly 14 characters and parse as a number, for example
                // "12345678901231".
                5 -> if (content.isNotEmpty()) {
                    if (content.length != 14) {
                        contentInputLayout.error = "ITF barcodes must have 14 characters"
                        resetBarcodeImage()
                        return@setOnClickListener
                    } else {
                        try {
                            BigDecimal(content)
                        } catch (e: NumberFormatException) {
                            contentInputLayout.error = "ITF barcodes can only contain numbers"
                            resetBarcodeImage()
                            return@setOnClickListener
                        }

                    }
                } else
                    contentInputLayout.error = null
            }
            // Any IllegalArgumentException from the generator is reported as a bad last digit,
            // whatever its cause, and the placeholder image is restored.
            try {
                barcodeImageView.setImageBitmap(
                        BarcodeGenerator.generateBarcode(
                                content,
                                this.getScreenDensity(),
                                barcodeFormats[barcodeTypes.indexOf(barcodeType)]))
                // The same text fills both text fields of the record, with the current time in
                // milliseconds. Every successful Generate adds a new history entry, even for
                // unchanged text.
                savedBarcode = BarcodeContent(content, content, System.currentTimeMillis())
                savedBarcode?.saveToHistory()
            } catch (e: IllegalArgumentException) {
                contentInputLayout.error = "Invalid Input. Last digit is invalid."
                resetBarcodeImage()
            }
        }

        saveButton.setOnClickListener {
            // The button toggles the bookmark on the stored code and swaps its own label between
            // delete and save to match. With empty text or no generated code it only shows a
            // toast.
            val message =
                    if (contentEditText.text.isNotEmpty()) {
                        if (savedBarcode != null) {
                            if (!savedBarcode!!.isBookmarked()) {
                                saveButton.text = getString(R.string.delete)
                                savedBarcode?.addBookmark()
                                "Saved"
                            } else {
                                saveButton.text = getString(R.string.save)
                                savedBarcode?.removeBookmark()
                                "Deleted"
                            }
                        } else {
                            "Generate code first"
                        }
                    } else
                        "Empty Input"
            Toast.makeText(this@BarcodeGeneratorActivity, message, Toast.LENGTH_SHORT).show()
        }

        shareButton.setOnClickListener {
            // Sharing returns early, so a toast appears only when the text is empty or nothing has
            // been generated.
            val message = if (contentEditText.text.isNotEmpty()) {
                if (savedBarcode != null) {
                    savedBarcode?.share(this)
                    return@setOnClickListener
                } else {
                    "Generate code first"
                }
            } else
                "Empty Input"
            Toast.makeText(this@BarcodeGeneratorActivity, message, Toast.LENGTH_SHORT).show()
        }

        backButton.setOnClickListener { onBackPressed() }
    }

    /**
     * Shows the same placeholder drawable that a type change sets, marking that no valid barcode
     * is on screen.
     */
    private fun resetBarcodeImage() {
        barcodeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_no_bookmarks))
    }
}

/*
 * Wraps a piece of plain text, scanned or generated, and gives a details screen three actions on
 * it: saving it to history, sharing it and copying it. The history record is written from
 * rawContent with content type -1, the code the list adapters use to cast an entry back to this
 * class. Sharing draws the QR image from rawContent, but the message and the clipboard get the
 * text field.
 */
package com.ixlabex.android.livin.smartscanner.data

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.ixlabex.android.livin.smartscanner.helpers.SettingsPrefsKt
import com.ixlabex.android.livin.smartscanner.helpers.getScreenDensity
import com.ixlabex.android.livin.smartscanner.helpers.settingsPreferences
import com.ixlabex.android.livin.smartscanner.ui.activities.QRCodeGeneratorActivity
import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator
import java.io.Serializable

/**
 * The getters of rawContent and timestamp are renamed on the JVM so that they do not clash with
 * the getRawContent and getTimestamp overrides below.
 */
data class ContentText(val text: String,
                       @get:JvmName("rawContent") var rawContent: String,
                       @get:JvmName("timestamp") val timestamp: Long) : ScanContent(), Serializable {

    override fun getRawContent() = rawContent

    override fun getTimestamp() = timestamp

    val displayText: String
        get() = text
    val contentText: String
        get() = text

    override fun createIntent(): Intent {
        return Intent()
    }

    fun saveToHistory() {
        // -1 is the content type of plain text
        History.save(rawContent, timestamp, -1)
    }

    fun share(activity: Activity) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // The wording depends on the caller: from the QR code generator screen the subject and
        // message say Generated, and from any other activity they say Scanned.
        val msgKeyword = if (activity is QRCodeGeneratorActivity) "Generated" else "Scanned"

        // With image sharing turned on, a QR code of rawContent sized by screen density is saved
        // and attached as a file URI; otherwise only text is sent.
        if (SettingsPrefsKt.isShareWithImage(activity.settingsPreferences)) {
            val imagePath = BarcodeGenerator.generateQrCode(rawContent, activity.getScreenDensity())
            val image = saveImage(activity, imagePath)
            shareIntent.type = "image/jpeg"
            shareIntent
                    .putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + image?.absoluteFile))
        } else {
            shareIntent.type = "text/plain"
        }

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "$msgKeyword Using SmartScanner")
        shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "$displayText\n\n$msgKeyword Using SmartScanner\n\nhttps://play.google.com/store/apps/details?id=com.ixlabex.android.livin.smartscanner")

        activity.startActivity(Intent.createChooser(shareIntent, "Share Barcode"))
    }

    fun copyToClipboard(context: Context) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // This copies text, not rawContent, so the clipboard gets the same string the list rows
        // show.
        val clip = ClipData.newPlainText("Scanned Text", text)
        clipboardManager.setPrimaryClip(clip)
        val toast = Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT)
        toast.show()
    }
}

/*
 * Shows one plain-text record: the text, a button that copies it to the clipboard, a save button
 * that toggles the bookmark, a share button, and a QR code of the raw content. setContentText must
 * run first, because it stores the record under the "CONTENT" argument key that onCreateView reads
 * back, and it also calls saveToHistory. The bookmarked flag starts from the record's stored state
 * when the view is built, and each save press flips it.
 */
package com.ixlabex.android.livin.smartscanner.ui.details2

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.ixlabex.android.livin.smartscanner.R
import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator
import com.ixlabex.android.livin.smartscanner.data.ContentText
import com.ixlabex.android.livin.smartscanner.helpers.getScreenDensity

class TextDetailsFragment : Fragment() {

    /**
     * Kept both here and in the arguments, so onCreateView can rebuild it after the framework
     * re-creates the fragment.
     */
    private var contentText: ContentText? = null
    private var textContentTextView: TextView? = null
    private var contentTitleTextView: TextView? = null
    private var actionButton: Button? = null
    private var saveButton: Button? = null
    private var shareButton: Button? = null
    private var scanImageView: ImageView? = null

    private var bookmarked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_text_details, container, false)
        // Without the argument this stays null, the text view shows an empty string and the
        // buttons do nothing.
        contentText = arguments?.getSerializable("CONTENT") as ContentText?

        textContentTextView = view.findViewById(R.id.textContentTextView) as TextView
        contentTitleTextView = view.findViewById(R.id.contentTitleTextView) as TextView
        actionButton = view.findViewById(R.id.actionButton) as Button
        saveButton = view.findViewById(R.id.saveButton) as Button
        shareButton = view.findViewById(R.id.shareButton) as Button
        scanImageView = view.findViewById(R.id.scanImageView) as ImageView

        //Set Text Data
        textContentTextView?.text = contentText?.contentText ?: ""

        //Actions: copy to clipboard, call, open in browser etc
        actionButton?.setOnClickListener {
            // activity!! throws if the fragment is detached at tap time.
            contentText?.copyToClipboard(activity!!)
            // The toast appears even when contentText is null and nothing was copied.
            Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT).show()
        }

        // A null record counts as not bookmarked, so the button starts as save.
        bookmarked = contentText?.isBookmarked() ?: false
        if(bookmarked) {
            saveButton?.text = activity?.getString(R.string.delete)
        }
        else {
            saveButton?.text = activity?.getString(R.string.save)
        }

        // Relies on the local flag matching storage; starting from true, a press removes the
        // bookmark, shows save and leaves the flag false.
        saveButton?.setOnClickListener {

            val message: String

            if(bookmarked) {
                contentText?.removeBookmark()
                saveButton?.text = activity?.getString(R.string.save)
                message = "Bookmark Remove"
            }
            else {
                contentText?.addBookmark()
                saveButton?.text = activity?.getString(R.string.delete)
                message = "Saved"
            }

            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            bookmarked = !bookmarked
        }

        shareButton?.setOnClickListener {
            contentText?.share(activity!!)
        }

        //Set QRCode
        try {
            // rawContent goes to the generator together with the screen density; exceptions,
            // including one from activity!!, are caught below.
            scanImageView?.setImageBitmap(BarcodeGenerator.generateQrCode(contentText?.rawContent,activity!!.getScreenDensity()))
        }
        catch (e: Exception) {
            Toast.makeText(activity, "Unable to load QRCode", Toast.LENGTH_SHORT).show()
            // The QR image stays unset, and the trace is printed for debugging.
            e.printStackTrace()
        }

        return view
    }

    /**
     * Returns this for chaining. It replaces the whole arguments bundle and calls saveToHistory on
     * every call, so it belongs before the fragment is added.
     */
    fun setContentText(contentText: ContentText) : TextDetailsFragment {
        this.contentText = contentText
        arguments = Bundle().apply { putSerializable("CONTENT", contentText) }
        contentText.saveToHistory()
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

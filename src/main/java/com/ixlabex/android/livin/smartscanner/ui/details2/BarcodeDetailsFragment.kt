/*
 * Shows one scanned barcode. withBarcode stores it, records it in history and packs it into the
 * fragment arguments, and onCreateView later reads it back from there. onCreateView then fills the
 * text, wires the open, bookmark and share buttons and draws a Code 128 image of the raw content.
 * The saved flag mirrors the bookmark state, so one save button switches between adding and
 * removing.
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
import com.ixlabex.android.livin.smartscanner.data.BarcodeContent
import com.ixlabex.android.livin.smartscanner.helpers.getScreenDensity
import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator

class BarcodeDetailsFragment : Fragment() {

    private var barcode: BarcodeContent? = null

    private var textContentTextView: TextView? = null
    private var contentTitleTextView: TextView? = null
    private var actionButton: Button? = null
    private var saveButton: Button? = null
    private var shareButton: Button? = null
    private var scanImageView: ImageView? = null

    /**
     * True while the barcode is bookmarked; it is read once in onCreateView and flipped after each
     * save tap.
     */
    private var saved = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_barcode_details, container, false)
        // Taken from the arguments, which the framework keeps when it recreates the fragment,
        // rather than from the field set by withBarcode.
        barcode = arguments?.getSerializable("CONTENT") as BarcodeContent?

        textContentTextView = view.findViewById(R.id.textContentTextView) as TextView
        contentTitleTextView = view.findViewById(R.id.contentTitleTextView) as TextView
        actionButton = view.findViewById(R.id.actionButton) as Button
        saveButton = view.findViewById(R.id.saveButton) as Button
        shareButton = view.findViewById(R.id.shareButton) as Button
        scanImageView = view.findViewById(R.id.scanImageView) as ImageView

        textContentTextView?.text = barcode?.text ?: ""

        actionButton?.setOnClickListener {
            barcode?.open(context!!)
        }

        // A null barcode counts as not bookmarked, so the button starts as save.
        saved = barcode?.isBookmarked() ?: false

        if (saved) {
            saveButton?.text = activity?.getString(R.string.delete)
        } else {
            saveButton?.text = activity?.getString(R.string.save)
        }

        saveButton?.setOnClickListener {

            val message: String

            // Example: a bookmarked item starts with saved true and the button reading delete; one
            // tap removes the bookmark, relabels the button save, and saved ends false.
            if (saved) {
                barcode?.removeBookmark()
                saveButton?.text = activity?.getString(R.string.save)
                message = "Bookmark Remove"

            } else {
                barcode?.addBookmark()
                saveButton?.text = activity?.getString(R.string.delete)
                message = "Saved"
            }

            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()

            // Flipped after the branch, so the branch always sees the state from before the tap.
            saved = !saved
        }

        shareButton?.setOnClickListener {
            barcode?.share(activity!!)
        }

        // Any exception from building the bitmap, or from the activity lookup, is caught here; the
        // view is still returned, only without the image.
        try {
            scanImageView?.setImageBitmap(BarcodeGenerator.generateCode128(barcode?.rawContent, activity!!.getScreenDensity()))
        } catch (e: Exception) {
            Toast.makeText(activity, "Unable to load QRCode", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

        return view
    }

    /**
     * Returns this so it can be chained after the constructor; each call also saves the barcode to
     * history again.
     */
    fun withBarcode(contentBarcode: BarcodeContent): BarcodeDetailsFragment {

        this.barcode = contentBarcode
        arguments = Bundle().apply { putSerializable("CONTENT", contentBarcode) }
        contentBarcode.saveToHistory()

        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Shows one SMS record: its number and body, a button that calls the record's open, a save button
 * that toggles the bookmark, a share button, and a QR code built from the record's raw content.
 * setSmsContent must run first, because it stores the record under the "CONTENT" argument key that
 * onCreateView reads back when the view is built. The bookmarked flag starts from the record's
 * stored state in onCreateView, and each save press flips it.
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
import com.ixlabex.android.livin.smartscanner.data.SmsContent
import com.ixlabex.android.livin.smartscanner.helpers.getScreenDensity

class SmsDetailsFragment : Fragment() {

    /**
     * Set directly by setSmsContent, then read back from the arguments bundle in onCreateView, so
     * the view still gets the record when the framework re-creates the fragment with its kept
     * arguments.
     */
    private var smsContent: SmsContent? = null
    private var phoneTextView: TextView? = null
    private var contentTextView: TextView? = null
    private var contentTitleTextView: TextView? = null
    private var actionButton: Button? = null
    private var saveButton: Button? = null
    private var shareButton: Button? = null
    private var scanImageView: ImageView? = null

    private var bookmarked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sms_details, container, false)
        // The cast is nullable, so missing arguments leave smsContent null and each later ?. call
        // on it does nothing.
        smsContent = arguments?.getSerializable("CONTENT") as SmsContent?

        phoneTextView = view.findViewById(R.id.phoneTextView) as TextView
        contentTextView = view.findViewById(R.id.contentTextView) as TextView
        contentTitleTextView = view.findViewById(R.id.contentTitleTextView) as TextView
        actionButton = view.findViewById(R.id.actionButton) as Button
        saveButton = view.findViewById(R.id.saveButton) as Button
        shareButton = view.findViewById(R.id.shareButton) as Button
        scanImageView = view.findViewById(R.id.scanImageView) as ImageView

        phoneTextView?.text = smsContent?.number
        contentTextView?.text = smsContent?.body

        actionButton?.setOnClickListener {
            getSmsContent()?.open(context)
        }

        // Read once per view creation; a null record counts as not bookmarked, so the button then
        // offers save.
        bookmarked = smsContent?.isBookmarked() ?: false
        if(bookmarked) {
            saveButton?.text = activity?.getString(R.string.delete)
        }
        else {
            saveButton?.text = activity?.getString(R.string.save)
        }
        // Uses the local flag rather than asking the record again, so the flag must stay in step
        // with storage: starting from true, a press removes the bookmark, relabels the button save
        // and sets the flag to false.
        saveButton?.setOnClickListener {

            val message: String

            if(bookmarked) {
                getSmsContent()?.removeBookmark()
                saveButton?.text = activity?.getString(R.string.save)
                message = "Bookmark Remove"
            }
            else {
                getSmsContent()?.addBookmark()
                saveButton?.text = activity?.getString(R.string.delete)
                message = "Saved"
            }

            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            bookmarked = !bookmarked
        }

        shareButton?.setOnClickListener {
            // activity!! throws if the fragment has no activity when share is tapped.
            getSmsContent()?.share(activity!!)
        }

        //Set QRCode
        try {
                // Any exception from QR generation, including activity!! on a null activity, is
                // caught and only toasted, which leaves the image view empty.
                scanImageView?.setImageBitmap(BarcodeGenerator.generateQrCode(smsContent?.rawContent,activity!!.getScreenDensity()))
        }
        catch (e: Exception) {
            Toast.makeText(activity, "Unable to load QRCode", Toast.LENGTH_SHORT).show()
        }

        return view
    }

    /**
     * Returns this so the call can be chained after construction. It replaces any earlier
     * arguments bundle and calls saveToHistory on every call, so it belongs before the fragment is
     * added.
     */
    fun setSmsContent(smsContent: SmsContent) : SmsDetailsFragment {
        this.smsContent = smsContent
        arguments = Bundle().apply { putSerializable("CONTENT", smsContent) }
        smsContent.saveToHistory()
        return this
    }

    /**
     * Null until setSmsContent or onCreateView has set the field.
     */
    fun getSmsContent() : SmsContent? {
        return this.smsContent
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

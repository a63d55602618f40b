/*
 * Shows one scanned email in detail. bindEmailContent stores the EmailContent in the arguments
 * bundle under "CONTENT" and calls saveToHistory. onCreateView reads it back, shows the address,
 * subject and body, and draws a QR code from the raw content. It also wires the open, bookmark and
 * share buttons, using a saved flag that mirrors the bookmark state.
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
import com.ixlabex.android.livin.smartscanner.data.EmailContent
import com.ixlabex.android.livin.smartscanner.helpers.getScreenDensity

class EmailDetailsFragment : Fragment() {

    /**
     * Readable from outside but set only inside this class, by bindEmailContent and again from the
     * arguments in onCreateView.
     */
    var emailContent: EmailContent? = null
        private set
    private var saved = false

    private var emailIdTextView: TextView? = null
    private var subjectTextView: TextView? = null
    private var contentTextView: TextView? = null
    private var titleTextView: TextView? = null
    private var actionButton: Button? = null
    private var saveButton: Button? = null
    private var shareButton: Button? = null
    private var qrImageView: ImageView? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_email_details, container, false)
        // Reading from the arguments lets the content survive fragment recreation, when the field
        // itself would be reset to null.
        emailContent = arguments?.getSerializable("CONTENT") as EmailContent?
        emailIdTextView = view.findViewById(R.id.emailIDTextView) as TextView
        subjectTextView = view.findViewById(R.id.subjectTextView) as TextView
        contentTextView = view.findViewById(R.id.contentTextView) as TextView
        titleTextView = view.findViewById(R.id.contentTitleTextView) as TextView
        actionButton = view.findViewById(R.id.actionButton) as Button
        saveButton = view.findViewById(R.id.saveButton) as Button
        shareButton = view.findViewById(R.id.shareButton) as Button
        qrImageView = view.findViewById(R.id.scanImageView) as ImageView

        // These values are assigned directly, with no first-entry lookup or blank fallback as in
        // the contact screen.
        emailIdTextView?.text = emailContent?.id
        subjectTextView?.text = emailContent?.subject
        contentTextView?.text = emailContent?.body

        actionButton?.setOnClickListener {
            // This passes context as is, while the share handler forces activity with !! and
            // throws if it is detached.
            emailContent?.open(context)
        }

        // The saved flag and the initial Save or Delete label come from the current bookmark
        // state.
        saved = emailContent?.isBookmarked() ?: false

        if (saved) {
            saveButton?.text = activity?.getString(R.string.delete)
        } else {
            saveButton?.text = activity?.getString(R.string.save)
        }
        // The action depends on the flag before it is flipped, so successive taps alternate
        // between adding and removing the bookmark.
        saveButton?.setOnClickListener {
            val message: String
            if (saved) {
                emailContent?.removeBookmark()
                saveButton?.text = activity?.getString(R.string.save)
                message = "Bookmark Remove"
            } else {
                emailContent?.addBookmark()
                saveButton?.text = activity?.getString(R.string.delete)
                message = "Saved"
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            saved = !saved
        }

        shareButton?.setOnClickListener {
            emailContent?.share(activity!!)
        }

        // A failure here, including a null activity, only shows a toast and leaves the image
        // empty.
        try {
            qrImageView?.setImageBitmap(
                    BarcodeGenerator.generateQrCode(emailContent?.rawContent,
                    activity!!.getScreenDensity()
                    )
            )
        } catch (e: Exception) {
            Toast.makeText(activity, "Unable to load QRCode", Toast.LENGTH_SHORT).show()
        }
        return view
    }

    /**
     * Returns this so it can be chained after construction; saveToHistory runs on each call.
     */
    fun bindEmailContent(emailContent: EmailContent): EmailDetailsFragment {
        this.emailContent = emailContent
        arguments = Bundle().apply { putSerializable("CONTENT", emailContent) }
        emailContent.saveToHistory()
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

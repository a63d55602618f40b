/*
 * Shows one scanned contact in detail. bindContactContent puts the ContactContent into the
 * arguments bundle under "CONTENT" and calls saveToHistory. onCreateView then reads the content
 * back from the arguments, draws a QR code from its raw content and fills the text views from its
 * vCard. It also wires the open, bookmark and share buttons. The saved flag tracks the bookmark
 * state, so bindContactContent has to run before the view is created.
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
import com.ixlabex.android.livin.smartscanner.data.ContactContent
import com.ixlabex.android.livin.smartscanner.helpers.getScreenDensity
import ezvcard.VCard

class ContactDetailsFragment : Fragment() {

    private var contactContent: ContactContent? = null
    private var saveButton: Button? = null
    private var shareButton: Button? = null
    private var qrImageView: ImageView? = null
    private var saved = false

    private var nameTextView: TextView? = null
    private var phoneTextView: TextView? = null
    private var emailTextView: TextView? = null
    private var organisationTextView: TextView? = null
    private var addressTextView: TextView? = null
    private var websiteTextView: TextView? = null
    private var titleTextView: TextView? = null
    private var actionButton: Button? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_contact_details, container, false)
        // The content is reloaded from the arguments rather than taken from the field, because the
        // framework keeps the arguments bundle when it recreates the fragment and the field does
        // not survive that.
        contactContent = arguments?.getSerializable("CONTENT") as ContactContent?

        nameTextView = view.findViewById(R.id.nameTextView) as TextView
        phoneTextView = view.findViewById(R.id.phoneTextView) as TextView
        emailTextView = view.findViewById(R.id.emailIDTextView) as TextView
        organisationTextView = view.findViewById(R.id.organisationTextView) as TextView
        addressTextView = view.findViewById(R.id.addressTextView) as TextView
        websiteTextView = view.findViewById(R.id.websiteTextView) as TextView
        titleTextView = view.findViewById(R.id.contentTitleTextView) as TextView
        actionButton = view.findViewById(R.id.actionButton) as Button
        saveButton = view.findViewById(R.id.saveButton) as Button
        shareButton = view.findViewById(R.id.shareButton) as Button
        qrImageView = view.findViewById(R.id.scanImageView) as ImageView

        actionButton?.setOnClickListener {
            // activity!! throws if the fragment is no longer attached when the button is tapped.
            contactContent?.openInContacts(activity!!)
        }

        // Any exception while the bitmap is built, including a null activity, shows a toast
        // instead of crashing, and the image view stays empty.
        try {
            qrImageView?.setImageBitmap(BarcodeGenerator.generateQrCode(
                    contactContent?.rawContent,
                    activity!!.getScreenDensity())
            )
        } catch (e: Exception) {
            Toast.makeText(activity, "Unable to load QRCode", Toast.LENGTH_SHORT).show()
        }

        // Each field below shows only the first entry of its vCard list, and an empty list raises
        // IndexOutOfBoundsException, which is caught and turned into blank text.
        val vCard: VCard? = contactContent?.vCard

        nameTextView?.text = vCard?.formattedName?.value

        try {
            phoneTextView?.text = vCard!!.telephoneNumbers[0].text ?: ""
        } catch (e: IndexOutOfBoundsException) {
            phoneTextView?.text = ""
        }

        try {
            emailTextView?.text = vCard!!.emails[0].value ?: ""
        } catch (e: IndexOutOfBoundsException) {
            emailTextView?.text = ""
        }

        try {
            // A missing organization falls through the safe calls to "" via the elvis, while an
            // empty values list makes get(0) throw and lands in the catch.
            organisationTextView?.text = vCard!!.organization?.values?.get(0) ?: ""
        } catch (e: IndexOutOfBoundsException) {
            organisationTextView?.text = ""
        }

        // The separators are always added, so street "1 Main St", no region and country "UK" give
        // "1 Main St, , UK".
        addressTextView?.text = try {
            var addressText = ""
            addressText += (vCard!!.addresses[0].streetAddress ?: "") + ", "
            addressText += (vCard.addresses[0].region ?: "") + ", "
            addressText += (vCard.addresses[0].country ?: "")
            addressText
        } catch (e: IndexOutOfBoundsException) {
            ""
        }

        try {
            websiteTextView?.text = vCard!!.urls[0].value ?: ""
        } catch (e: IndexOutOfBoundsException) {
            websiteTextView?.text = ""
        }

        // The initial label reflects the stored bookmark: Delete when it is already bookmarked,
        // Save otherwise.
        saved = contactContent?.isBookmarked() ?: false
        if (saved) {
            saveButton?.text = activity?.getString(R.string.delete)
        } else {
            saveButton?.text = activity?.getString(R.string.save)
        }
        // The click acts on the current flag and only flips it at the end, so taps alternate
        // between adding and removing the bookmark and keep the label in step.
        saveButton?.setOnClickListener {
            val message: String
            if (saved) {
                contactContent?.removeBookmark()
                saveButton?.text = activity?.getString(R.string.save)
                message = "Bookmark Remove"
            } else {
                contactContent?.addBookmark()
                saveButton?.text = activity?.getString(R.string.delete)
                message = "Saved"
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            saved = !saved
        }

        shareButton?.setOnClickListener {
            contactContent?.shareContact(activity!!)
        }

        return view
    }

    /**
     * Builder-style setter that returns this for chaining; it calls saveToHistory on every call,
     * not only when the view is shown.
     */
    fun bindContactContent(contactContent: ContactContent): ContactDetailsFragment {
        this.contactContent = contactContent
        arguments = Bundle().apply { putSerializable("CONTENT", contactContent) }
        contactContent.saveToHistory()
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows the details of a scanned URL. setUrlContent puts the content into the fragment's arguments
 * under "CONTENT" and calls save on it. onCreateView reads that entry back to show the link, set
 * up the open, bookmark and share buttons, and draw a QR code from rawContent. The bookmarked flag
 * starts as isBookmarked() when the view is created, and each save tap flips it. The flag decides
 * both the button label and whether the next tap adds or removes the bookmark.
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
import com.ixlabex.android.livin.smartscanner.data.ContentUrl
import com.ixlabex.android.livin.smartscanner.helpers.getScreenDensity

class UrlDetailsFragment : Fragment() {

    private var urlContent: ContentUrl? = null

    private var textContentView: TextView ?= null
    private var contentTitleView: TextView ?= null

    private var actionButton: Button ?= null
    private var saveButton: Button ?= null
    private var shareButton: Button ?= null

    private var scanImageView: ImageView ?= null

    private var bookmarked: Boolean = false

    private var viewCache: HashMap<Any, Any> ?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_url_details, container, false)
        // The content comes from arguments, not the field, because the framework restores
        // arguments when it recreates a fragment. If the key is missing, this is null, the views
        // stay blank and the button handlers do nothing.
        urlContent = arguments?.getSerializable("CONTENT") as ContentUrl?

        textContentView = view.findViewById(R.id.textContentTextView) as TextView
        contentTitleView = view.findViewById(R.id.contentTitleTextView) as TextView

        actionButton = view.findViewById(R.id.actionButton) as Button
        saveButton = view.findViewById(R.id.saveButton) as Button
        shareButton = view.findViewById(R.id.shareButton) as Button

        scanImageView = view.findViewById(R.id.scanImageView) as ImageView

        textContentView?.text = urlContent?.link ?: ""

        actionButton?.setOnClickListener {
            urlContent?.open(context!!)
        }

        // Missing content counts as not bookmarked, so the button starts as save.
        bookmarked = urlContent?.isBookmarked() ?: false

        saveButton?.text =
                if (bookmarked)
                    activity?.getString(R.string.delete)
                else
                    activity?.getString(R.string.save)

        saveButton?.setOnClickListener {
            val message: String
            // The branch uses the flag's value from before the tap, and the flag flips only at the
            // end. For example, starting from false, a tap adds the bookmark and shows delete, and
            // the next tap removes it.
            if (bookmarked){
                urlContent?.removeBookmark()
                saveButton?.text = activity?.getString(R.string.save)
                message = "Bookmark Remove"
            } else {
                urlContent?.addBookmark()
                saveButton?.text = activity?.getString(R.string.delete)
                message = "Saved"
            }
            val toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
            toast.show()
            bookmarked = !bookmarked
        }

        shareButton?.setOnClickListener {
            urlContent?.share(activity!!)
        }

        try {
            // The catch also covers activity!! failing when the fragment is detached. Any failure
            // leaves the image unset and shows a toast.
            scanImageView?.setImageBitmap(BarcodeGenerator.generateQrCode(urlContent?.rawContent, activity!!.getScreenDensity()))
        } catch (e: Exception){
            val toast = Toast.makeText(activity, "Unable to load QRCode", Toast.LENGTH_SHORT)
            toast.show()
            e.printStackTrace()
        }

        return view
    }

    fun setUrlContent(contentUrl: ContentUrl): UrlDetailsFragment {
        urlContent = contentUrl
        // Returns this so it can be chained right after construction.
        arguments = Bundle().apply { putSerializable("CONTENT", contentUrl) }
        contentUrl.save()
        return this
    }

    // Drops any cached view lookups
    fun clearViewCache(){
        if (viewCache != null)
            viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clearViewCache does nothing while viewCache is null.
        clearViewCache()
    }
}

/*
 * Shows the details of scanned Wi-Fi content: the SSID, key type and password. setWifiContent
 * stores the content in the fragment's arguments under "CONTENT" and calls save. onCreateView
 * reads it back from there to fill the text views, set up the connect, bookmark and share buttons,
 * and draw a QR code from rawContent. getWifiContent returns whichever value was set last, from
 * either of those two paths. The bookmarked flag is read from isBookmarked() once per view
 * creation, and each save tap toggles it. That flag decides the button label and whether the next
 * tap adds or removes the bookmark.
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
import com.ixlabex.android.livin.smartscanner.data.ContentWifi
import com.ixlabex.android.livin.smartscanner.helpers.connectToWifi
import com.ixlabex.android.livin.smartscanner.helpers.getScreenDensity

class WifiDetailsFragment : Fragment() {

    private var wifiContent: ContentWifi ?= null
    private var bookmarked: Boolean = false
    private var viewCache: HashMap<Any, Any> ?= null

    private var ssidView: TextView?= null
    private var keyTypeView: TextView?= null
    private var passwordView: TextView?= null
    private var contentTitleView: TextView?= null
    private var actionButton: Button?= null
    private var saveButton: Button?= null
    private var shareButton: Button?= null
    private var scanImageView: ImageView?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_wifi_details, container, false)
        // Uses the restored arguments instead of the field, so the content is available again
        // after the system recreates the fragment. A missing key leaves this null.
        wifiContent = arguments?.getSerializable("CONTENT") as ContentWifi?

        ssidView = view.findViewById(R.id.ssidTextView) as TextView
        keyTypeView = view.findViewById(R.id.keyTypeTextView) as TextView
        passwordView = view.findViewById(R.id.passwordTextView) as TextView
        contentTitleView = view.findViewById(R.id.contentTitleTextView) as TextView
        actionButton = view.findViewById(R.id.actionButton) as Button
        saveButton = view.findViewById(R.id.saveButton) as Button
        shareButton = view.findViewById(R.id.shareButton) as Button
        scanImageView = view.findViewById(R.id.scanImageView) as ImageView

        ssidView?.text = wifiContent?.ssid
        keyTypeView?.text = wifiContent?.keyType
        passwordView?.text = wifiContent?.password

        actionButton?.setOnClickListener{
            // The tap is ignored while there is no activity. When there is one, wifiContent must
            // be non-null, because it is force-unwrapped.
            activity?.let {
                it.connectToWifi(wifiContent!!)
            }
        }

        // Null content counts as not bookmarked.
        bookmarked = wifiContent?.isBookmarked() ?: false

        saveButton?.text =
                if (bookmarked)
                    activity?.getString(R.string.delete)
                else
                    activity?.getString(R.string.save)

        saveButton?.setOnClickListener {
            val message: String
            // The branch checks the flag before it flips at the end. For example, true removes the
            // bookmark, shows save and sets the flag to false.
            if (bookmarked){
                wifiContent?.removeBookmark()
                saveButton?.text = activity?.getString(R.string.save)
                message = "Bookmark Remove"
            } else {
                wifiContent?.addBookmark()
                saveButton?.text = activity?.getString(R.string.delete)
                message = "Saved"
            }
            val toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
            toast.show()
            bookmarked = !bookmarked
        }

        shareButton?.setOnClickListener {
            wifiContent?.share(activity!!)
        }

        try {
            // If content is missing or there is no activity, the failure is caught here. The image
            // stays empty and a toast is shown.
            scanImageView?.setImageBitmap(BarcodeGenerator.generateQrCode(wifiContent?.rawContent, activity!!.getScreenDensity()))
        } catch (e: Exception){
            val toast = Toast.makeText(activity, "Unable to load QRCode", Toast.LENGTH_SHORT)
            toast.show()
        }

        return view
    }

    fun setWifiContent(contentWIFI: ContentWifi): WifiDetailsFragment {
        wifiContent = contentWIFI
        // Stored in arguments so onCreateView can read the content back later.
        arguments = Bundle().apply { putSerializable("CONTENT", contentWIFI) }
        contentWIFI.save()
        return this
    }

    fun getWifiContent(): ContentWifi? {
        // May be null before either setWifiContent or onCreateView has run.
        return wifiContent
    }

    // Drops any cached view lookups
    fun clearViewCache(){
        if (viewCache != null) viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, and does nothing while viewCache is null.
        clearViewCache()
    }

}

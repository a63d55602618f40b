/*
 * Supplies a one-page pager that shows the details of a single scanned item. The constructor takes
 * the content and an integer type code. getItem uses that code to choose a details fragment and
 * hands it the content, cast to the class that fragment expects. getPageTitle looks up a label for
 * the same code in a fixed map. The code and the content must match, because a mismatch makes the
 * cast throw ClassCastException.
 */
package com.ixlabex.android.livin.smartscanner.ui.details

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.ixlabex.android.livin.smartscanner.data.BarcodeContent
import com.ixlabex.android.livin.smartscanner.data.ContactContent
import com.ixlabex.android.livin.smartscanner.data.ContentTel
import com.ixlabex.android.livin.smartscanner.data.ContentUrl
import com.ixlabex.android.livin.smartscanner.data.ContentWifi
import com.ixlabex.android.livin.smartscanner.data.ContentText
import com.ixlabex.android.livin.smartscanner.data.EmailContent
import com.ixlabex.android.livin.smartscanner.data.IsbnContent
import com.ixlabex.android.livin.smartscanner.data.ScanContent
import com.ixlabex.android.livin.smartscanner.data.SmsContent
import com.ixlabex.android.livin.smartscanner.ui.details2.BarcodeDetailsFragment
import com.ixlabex.android.livin.smartscanner.ui.details2.BookDetailsFragment
import com.ixlabex.android.livin.smartscanner.ui.details2.ContactDetailsFragment
import com.ixlabex.android.livin.smartscanner.ui.details2.EmailDetailsFragment
import com.ixlabex.android.livin.smartscanner.ui.details2.SmsDetailsFragment
import com.ixlabex.android.livin.smartscanner.ui.details2.TelDetailsFragment
import com.ixlabex.android.livin.smartscanner.ui.details2.TextDetailsFragment
import com.ixlabex.android.livin.smartscanner.ui.details2.UrlDetailsFragment
import com.ixlabex.android.livin.smartscanner.ui.details2.WifiDetailsFragment

class DetailsPagerAdapter(private val content: ScanContent,
                          private val contentType: Int,
                          fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    // Picks the details fragment matching the scanned content's type code
    override fun getItem(position: Int): Fragment {
        // The choice depends only on contentType and ignores position. Codes -2 through 6 each
        // have their own fragment. Any other code falls back to the text fragment, so the content
        // must then be a ContentText.
        return when (contentType) {
            -2 -> BarcodeDetailsFragment().withBarcode(content as BarcodeContent)
            -1 -> TextDetailsFragment().setContentText(content as ContentText)
            0 -> EmailDetailsFragment().bindEmailContent(content as EmailContent)
            1 -> UrlDetailsFragment().setUrlContent(content as ContentUrl)
            2 -> SmsDetailsFragment().setSmsContent(content as SmsContent)
            3 -> TelDetailsFragment().setTelContent(content as ContentTel)
            4 -> WifiDetailsFragment().setWifiContent(content as ContentWifi)
            5 -> ContactDetailsFragment().bindContactContent(content as ContactContent)
            // For example, code 6 with a BarcodeContent fails here at the cast instead of showing
            // a fragment.
            6 -> BookDetailsFragment().withIsbn(content as IsbnContent)
            else -> TextDetailsFragment().setContentText(content as ContentText)
        }
    }

    /**
     * There is exactly one page, so getItem is only ever asked for position 0.
     */
    override fun getCount() = 1

    /**
     * The keys are the same codes that getItem handles.
     */
    private val titles = hashMapOf(-2 to "Barcode Details",
            -1 to "Plain Text",
            0 to "Email",
            1 to "Hyperlink",
            2 to "SMS",
            3 to "Telephone Number",
            4 to "WIFI Connection Code",
            5 to "Contact Details",
            6 to "Book Details")

    override fun getPageTitle(position: Int): CharSequence? {
        // A code outside -2..6 returns null, so that page has no title even though getItem still
        // shows the text fragment.
        return titles[contentType]
    }

}

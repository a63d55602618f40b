/*
 * Shows bookmarked scan results in a RecyclerView, one row per ScanResult, each with a short label
 * and an icon chosen by the result's integer content type. Binding reads the item at the given
 * position, casts its content to the class that type code stands for, fills the row's TextView and
 * hands the icon to the start-drawable helper. Tapping a row opens ScanDetailsActivity with the
 * content under CONTENT and the type code under FORMAT, so that screen receives the same pair this
 * adapter switches on.
 */
package com.ixlabex.android.livin.smartscanner.ui.details

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlabex.android.livin.smartscanner.R
import com.ixlabex.android.livin.smartscanner.data.BarcodeContent
import com.ixlabex.android.livin.smartscanner.data.ContactContent
import com.ixlabex.android.livin.smartscanner.data.EmailContent
import com.ixlabex.android.livin.smartscanner.data.IsbnContent
import com.ixlabex.android.livin.smartscanner.data.SmsContent
import com.ixlabex.android.livin.smartscanner.data.ContentTel
import com.ixlabex.android.livin.smartscanner.data.ContentText
import com.ixlabex.android.livin.smartscanner.data.ContentUrl
import com.ixlabex.android.livin.smartscanner.data.ContentWifi
import com.ixlabex.android.livin.smartscanner.data.ScanResult
import com.ixlabex.android.livin.smartscanner.ui.activities.ScanDetailsActivity
import com.ixlabex.android.livin.smartscanner.helpers.TextViewExtensionsKt
import java.io.Serializable

class BookmarksAdapter(private val activity: Activity,
                       private val items: List<ScanResult>) : RecyclerView.Adapter<BookmarksAdapter.BookmarkHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.booksmarks_list_item, parent, false)
        return BookmarkHolder(view)
    }

    override fun onBindViewHolder(holder: BookmarkHolder, position: Int) {
        // Content is passed as a Serializable extra, so every content class that reaches this list
        // must implement Serializable, or the cast throws ClassCastException when the row is
        // tapped.
        holder.rootView.setOnClickListener {
            val intent = Intent(activity, ScanDetailsActivity::class.java)
            intent.putExtra("CONTENT", items[position].content as Serializable)
            intent.putExtra("FORMAT", items[position].contentType)
            activity.startActivity(intent)
        }
        // The type code must agree with the content's class. For example, an item with contentType
        // 4 is cast to ContentWifi and labelled through the ssid template, and a mismatched pair
        // throws ClassCastException here. The negative codes -1 and -2 mark plain text and product
        // barcodes.
        val drawable = when (items[position].contentType) {
            -1 -> {
                val c = items[position].content as ContentText
                holder.textView.text = c.text
                R.drawable.ic_text
            }
            0 -> {
                val c = items[position].content as EmailContent
                holder.textView.text = c.id
                R.drawable.ic_email
            }
            1 -> {
                val c = items[position].content as ContentUrl
                holder.textView.text = c.toDisplayText()
                R.drawable.ic_internet
            }
            2 -> {
                val c = items[position].content as SmsContent
                holder.textView.text = activity.getString(R.string.sms_to_template, c.number)
                R.drawable.ic_sms
            }
            3 -> {
                val c = items[position].content as ContentTel
                holder.textView.text = c.phoneNumber
                R.drawable.ic_phone
            }
            4 -> {
                val c = items[position].content as ContentWifi
                holder.textView.text = activity.getString(R.string.ssid_template, c.ssid)
                R.drawable.ic_wifi
            }
            5 -> {
                val c = items[position].content as ContactContent
                holder.textView.text = c.vCard.formattedName.value
                R.drawable.ic_contact
            }
            6 -> {
                val c = items[position].content as IsbnContent
                holder.textView.text = c.displayText
                R.drawable.ic_book
            }
            -2 -> {
                val c = items[position].content as BarcodeContent
                holder.textView.text = c.displayText
                R.drawable.ic_product
            }
            else -> {
                // Unknown codes leave the label unchanged and fall back to the internet icon.
                R.drawable.ic_internet
            }
        }
        TextViewExtensionsKt.setStartDrawable(holder.textView, drawable)
    }

    class BookmarkHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * The row layout must contain a TextView with id textView; it is looked up once per holder
         * and reused on every bind.
         */
        val textView = rootView.findViewById(R.id.textView) as TextView
    }

}

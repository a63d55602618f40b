/*
 * Shows a scanned ISBN with book details. withIsbn stores it, records it in history and packs it
 * into the fragment arguments; onCreateView reads it back, opens a spinner and asks Book's
 * companion to fetch details for the ISBN text. The listener moves its results onto the UI thread,
 * where it closes the spinner and fills title, author, publisher, thumbnail and the preview and
 * read links, or shows the error. Bookmark toggling, sharing and the Code 128 image are set up
 * right away, without waiting for that fetch.
 */
package com.ixlabex.android.livin.smartscanner.ui.details2

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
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
import com.ixlabex.android.livin.smartscanner.data.Book
import com.ixlabex.android.livin.smartscanner.data.BookInformationListener
import com.ixlabex.android.livin.smartscanner.data.IsbnContent
import com.ixlabex.android.livin.smartscanner.helpers.getScreenDensity
import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator
import com.squareup.picasso.Picasso
import java.io.IOException
import org.jetbrains.anko.support.v4.indeterminateProgressDialog

class BookDetailsFragment : Fragment() {

    private var isbnContent: IsbnContent? = null

    private var shareButton: Button? = null
    private var scanImageView: ImageView? = null

    /**
     * True while the ISBN is bookmarked; flipped after each save tap.
     */
    private var saved = false
    private var titleTextView: TextView? = null
    private var authorTextView: TextView? = null
    private var publisherTextView: TextView? = null
    private var previewTextView: TextView? = null
    private var thumbnailImageView: ImageView? = null
    private var contentTitleTextView: TextView? = null
    private var actionButton: Button? = null
    private var saveButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_book_details, container, false)
        isbnContent = arguments?.getSerializable("CONTENT") as IsbnContent?

        titleTextView = view.findViewById(R.id.titleTextView) as TextView
        authorTextView = view.findViewById(R.id.authorTextView) as TextView
        publisherTextView = view.findViewById(R.id.publisherTextView) as TextView
        previewTextView = view.findViewById(R.id.previewTextView) as TextView
        thumbnailImageView = view.findViewById(R.id.thumbnailImageView) as ImageView
        contentTitleTextView = view.findViewById(R.id.contentTitleTextView) as TextView
        actionButton = view.findViewById(R.id.actionButton) as Button

        saveButton = view.findViewById(R.id.saveButton) as Button
        shareButton = view.findViewById(R.id.shareButton) as Button
        scanImageView = view.findViewById(R.id.scanImageView) as ImageView

        // Not cancelable, so it stays up until onBookLoaded or onError dismisses it.
        val dialog = indeterminateProgressDialog("Fetching Book Details", null) {
            setCancelable(false)
            isIndeterminate = true
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }

        dialog.show()

        // Both callbacks route their view work through runOnUiThread, so views and the dialog are
        // touched only on the main thread.
        Book.Companion(null).fetchByIsbn(isbnContent!!.text, object : BookInformationListener {

            override fun onBookLoaded(book: Book) {

                // If the fragment is no longer attached, activity is null and the whole update,
                // including the dialog dismissal, is skipped.
                activity?.runOnUiThread {

                    dialog.dismiss()

                    titleTextView?.text = book.title
                    authorTextView?.text = book.authors
                    publisherTextView?.text = book.publisher

                    // Links are wired only after a book loads, so until then taps on the preview
                    // text and action button do nothing.
                    previewTextView?.setOnClickListener {

                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(book.previewLink))
                        startActivity(intent)
                    }

                    actionButton?.setOnClickListener {

                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(book.readerLink))
                        startActivity(intent)
                    }

                    // An empty thumbnail URL skips Picasso and leaves the image view as the layout
                    // set it.
                    if (book.thumbnail.isNotEmpty()) {

                        Picasso.get()
                                .load(book.thumbnail)
                                .into(thumbnailImageView)
                    }
                }
            }

            // e may be null; string concatenation then makes the toast read "Error: null".
            override fun onError(e: IOException?) {

                // Taken once, so the toast below still has it if the page goes before it runs.
                val activity = activity ?: return
                activity.runOnUiThread {

                    dialog.dismiss()
                    Toast.makeText(activity, "Error: " + e?.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Bookmark state is read immediately and does not depend on the fetch result.
        saved = isbnContent?.isBookmarked() ?: false

        if (saved) {
            saveButton?.text = activity?.getString(R.string.delete)
        } else {
            saveButton?.text = activity?.getString(R.string.save)
        }

        saveButton?.setOnClickListener {

            val message: String

            // Same toggle as before: with saved false, a tap adds the bookmark, relabels the
            // button delete and sets saved true.
            if (saved) {
                isbnContent?.removeBookmark()
                saveButton?.text = activity?.getString(R.string.save)
                message = "Bookmark Remove"

            } else {
                isbnContent?.addBookmark()
                saveButton?.text = activity?.getString(R.string.delete)
                message = "Saved"
            }

            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()

            saved = !saved
        }

        shareButton?.setOnClickListener {
            isbnContent?.share(activity!!)
        }

        // Any failure while drawing the barcode only shows a toast and logs the trace; the view is
        // still returned.
        try {
            scanImageView?.setImageBitmap(BarcodeGenerator.generateCode128(isbnContent?.rawContent, activity!!.getScreenDensity()))
        } catch (e: Exception) {
            Toast.makeText(activity, "Unable to load QRCode", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

        return view
    }

    /**
     * Returns this for chaining; each call saves the ISBN to history once more.
     */
    fun withIsbn(contentISBN: IsbnContent): BookDetailsFragment {

        this.isbnContent = contentISBN
        arguments = Bundle().apply { putSerializable("CONTENT", contentISBN) }
        contentISBN.saveToHistory()

        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Holds the details of one book found by ISBN, and starts that lookup. Companion.fetchByIsbn makes
 * six holders, sends an asynchronous GET to the volumes endpoint with the query isbn:<isbn>, and
 * passes the holders and the listener to BookInfoCallback. That callback fills the holders from
 * the JSON reply and builds the Book it hands to BookInformationListener.onBookLoaded. Book itself
 * is a value type: only the constructor sets its fields, and equals, hashCode and toString all
 * cover the same six fields.
 */
package com.ixlabex.android.livin.smartscanner.data;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class Book {
    /**
     * Single shared instance through which callers reach the lookup, as in
     * Book.Companion.fetchByIsbn(isbn, listener).
     */
    public static final Companion Companion = new Companion(null);
    private String authors;
    private String previewLink;
    private String publisher;
    private String readerLink;
    private String thumbnail;
    private String title;

    public final String getTitle() {
        return this.title;
    }

    public final String getReaderLink() {
        return this.readerLink;
    }

    public final String getPreviewLink() {
        return this.previewLink;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getAuthors() {
        return this.authors;
    }

    public final String getPublisher() {
        return this.publisher;
    }

    @Override
    public int hashCode() {
        // Folds the six fields in declaration order as result = result * 31 + field hash, using 0
        // for a null field, so Books that are equal by equals hash alike; a Book with every field
        // null hashes to 0.
        int result = (this.title != null ? this.title.hashCode() : 0) * 31;
        result = (result + (this.readerLink != null ? this.readerLink.hashCode() : 0)) * 31;
        result = (result + (this.previewLink != null ? this.previewLink.hashCode() : 0)) * 31;
        result = (result + (this.thumbnail != null ? this.thumbnail.hashCode() : 0)) * 31;
        result = (result + (this.authors != null ? this.authors.hashCode() : 0)) * 31;
        return result + (this.publisher != null ? this.publisher.hashCode() : 0);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Book(title=");
        stringBuilder.append(this.title);
        stringBuilder.append(", readerLink=");
        stringBuilder.append(this.readerLink);
        stringBuilder.append(", previewLink=");
        stringBuilder.append(this.previewLink);
        stringBuilder.append(", thumbnail=");
        stringBuilder.append(this.thumbnail);
        stringBuilder.append(", authors=");
        stringBuilder.append(this.authors);
        stringBuilder.append(", publisher=");
        stringBuilder.append(this.publisher);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object o) {
        // A Book compared with itself returns true at once. Otherwise every field must match,
        // where Intrinsics.areEqual counts two nulls as equal and a null against a non-null as
        // unequal. A null or non-Book argument returns false.
        if (this != o) {
            if (o instanceof Book) {
                Book book = (Book) o;
                if (Intrinsics.areEqual(this.title, book.title) && Intrinsics.areEqual(this.readerLink, book.readerLink)
                        && Intrinsics.areEqual(this.previewLink, book.previewLink) && Intrinsics.areEqual(this.thumbnail, book.thumbnail)
                        && Intrinsics.areEqual(this.authors, book.authors) && Intrinsics.areEqual(this.publisher, book.publisher)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The parameter order is title, readerLink, previewLink, thumbnail, authors, publisher, which
     * is not the field order. BookInfoCallback passes its holders in this order.
     */
    public Book(String title, String readerLink, String previewLink, String thumbnail, String authors, String publisher) {
        this.title = title;
        this.readerLink = readerLink;
        this.previewLink = previewLink;
        this.thumbnail = thumbnail;
        this.authors = authors;
        this.publisher = publisher;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor and ignores the marker, which the static Companion
         * field passes as null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each holder starts as an empty string and is handed to BookInfoCallback, which
         * overwrites it from the response. A missing title, publisher, author or thumbnail, or a
         * result with zero items, therefore yields "" rather than null. The volumes address is the
         * setting books.api.url, so that a run can point it at another server.
         */
        public final void fetchByIsbn(String isbn, final BookInformationListener listener) {
            // Ref.ObjectRef boxes let the callback, which runs later on OkHttp's worker thread,
            // write values after this method has returned.
            final Ref.ObjectRef<String> title = new Ref.ObjectRef<>();
            title.element = "";
            final Ref.ObjectRef<String> publisher = new Ref.ObjectRef<>();
            publisher.element = "";
            final Ref.ObjectRef<String> authors = new Ref.ObjectRef<>();
            authors.element = "";
            final Ref.ObjectRef<String> thumbnail = new Ref.ObjectRef<>();
            thumbnail.element = "";
            final Ref.ObjectRef<String> previewLink = new Ref.ObjectRef<>();
            previewLink.element = "";
            final Ref.ObjectRef<String> readerLink = new Ref.ObjectRef<>();
            readerLink.element = "";
            // enqueue returns at once, and the result or error reaches the listener only through
            // BookInfoCallback. A new OkHttpClient is made on every call. With the default address
            // and isbn 123, the request goes to .../books/v1/volumes?q=isbn:123.
            new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("books.api.url", "https://www.googleapis.com/books/v1/volumes") + "?q=isbn:" + isbn).build()).enqueue(new BookInfoCallback(listener, title, publisher, authors, thumbnail, previewLink, isbn, readerLink));
        }
    }
}

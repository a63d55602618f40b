/*
 * Turns the HTTP reply for an ISBN lookup into a Book, or an error, for BookInformationListener.
 * It writes each value it finds into the Ref holders it was given, so any field it can't find
 * keeps the value the caller put there. It then builds the Book from those holders. OkHttp network
 * failures, non-success replies, and JSON lacking totalItems or items go to onError instead.
 */
package com.ixlabex.android.livin.smartscanner.data;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookInfoCallback implements Callback {
    final BookInformationListener listener;
    final Ref.ObjectRef<String> titleRef;
    final Ref.ObjectRef<String> publisherRef;
    final Ref.ObjectRef<String> authorsRef;
    final Ref.ObjectRef<String> thumbnailRef;
    final Ref.ObjectRef<String> previewLinkRef;
    final String isbn;
    final Ref.ObjectRef<String> readerLinkRef;

    BookInfoCallback(BookInformationListener listener, Ref.ObjectRef<String> titleRef, Ref.ObjectRef<String> publisherRef,
            Ref.ObjectRef<String> authorsRef, Ref.ObjectRef<String> thumbnailRef, Ref.ObjectRef<String> previewLinkRef,
            String isbn, Ref.ObjectRef<String> readerLinkRef) {
        this.listener = listener;
        this.titleRef = titleRef;
        this.publisherRef = publisherRef;
        this.authorsRef = authorsRef;
        this.thumbnailRef = thumbnailRef;
        this.previewLinkRef = previewLinkRef;
        this.isbn = isbn;
        this.readerLinkRef = readerLinkRef;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // A reply with a non-2xx code skips to the onError call below, with the response's
            // text form in the message.
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                JSONObject jSONObject = new JSONObject(body != null ? body.string() : null);
                // Only the first item is read, so when there are several matches the first wins.
                // With totalItems of 0 the holders stay as given, and the listener still gets a
                // Book, not an error.
                if (jSONObject.getInt("totalItems") > 0) {
                    JSONObject item = jSONObject.getJSONArray("items").getJSONObject(0);
                    // Each field is read in its own try, so one missing key leaves only that
                    // holder unchanged while the others are still filled.
                    try {
                        this.titleRef.element = item.getJSONObject("volumeInfo").getString("title");
                    } catch (JSONException ignored) {
                    }
                    try {
                        this.publisherRef.element = item.getJSONObject("volumeInfo").getString("publisher");
                    } catch (JSONException ignored) {
                    }
                    try {
                        // Only the first listed author is kept: with authors ["A", "B"] the holder
                        // becomes "A".
                        this.authorsRef.element = item.getJSONObject("volumeInfo").getJSONArray("authors").getString(0);
                    } catch (JSONException ignored) {
                    }
                    try {
                        this.thumbnailRef.element = item.getJSONObject("volumeInfo").getJSONObject("imageLinks").getString("thumbnail");
                    } catch (JSONException ignored) {
                    }
                    String previewLink;
                    try {
                        previewLink = item.getJSONObject("volumeInfo").getString("previewLink");
                    } catch (JSONException ignored) {
                        // Without a previewLink, the link becomes a web search URL for the ISBN
                        // encoded as UTF-8. Once an item exists, this holder is therefore never
                        // left at its starting value.
                        previewLink = "http://www.google.com/#q=" + URLEncoder.encode(this.isbn, "UTF-8");
                    }
                    this.previewLinkRef.element = previewLink;
                    String readerLink;
                    try {
                        readerLink = item.getJSONObject("accessInfo").getString("webReaderLink");
                    } catch (JSONException ignored) {
                        // Uses the same search fallback when accessInfo or webReaderLink is
                        // absent.
                        readerLink = "http://www.google.com/#q=" + URLEncoder.encode(this.isbn, "UTF-8");
                    }
                    this.readerLinkRef.element = readerLink;
                }
                this.listener.onBookLoaded(new Book(this.titleRef.element, this.readerLinkRef.element, this.previewLinkRef.element, this.thumbnailRef.element, this.authorsRef.element, this.publisherRef.element));
                return;
            }
            this.listener.onError(new IOException("Unexpected code " + response));
        } catch (JSONException e) {
            // A missing totalItems or items key, or text that isn't JSON, ends up here and is
            // wrapped in an IOException, so the listener sees a single error type.
            this.listener.onError(new IOException(e));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network-level failures from OkHttp go straight to the listener unchanged.
        this.listener.onError(e);
    }
}

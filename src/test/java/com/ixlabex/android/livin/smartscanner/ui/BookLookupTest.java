/*
 * Checks the ISBN details page against BooksStandIn, whose volumes address is put in the
 * books.api.url system property before each test so that the lookup queries it. Each test scans an
 * EAN-13 ISBN through lookUp, which opens the details page with a progress dialog. It then waits
 * in await until that dialog is hidden, which marks the end of the lookup. Last it compares the
 * title, author and publisher fields, the preview and reader links, the thumbnail, or the toast
 * for a failed lookup.
 */
package com.ixlabex.android.livin.smartscanner.ui;

import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.click;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.scan;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.start;
import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.books.BooksStandIn;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The ISBN page's lookup against the Books volumes stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookLookupTest {

    /**
     * Started in startBooks and stopped in stopBooks, so each test gets its own instance.
     */
    private BooksStandIn books;

    @Before
    public void startBooks() throws Exception {
        // On a phone the app starts Picasso's provider itself; Robolectric creates providers on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        books = BooksStandIn.start(0);
        // This is set before any page opens, so the lookup that page starts reads this address.
        System.setProperty("books.api.url", books.volumesUrl());
    }

    @After
    public void stopBooks() {
        books.stop();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polling runs 200 rounds of 50 ms, which makes the ten-second limit, and the loop ends
        // early as soon as done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Advances the clock too, for Picasso's delayed batches on its own looper.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    private static Activity lookUp(String isbn) throws Exception {
        Activity details = start(scan(isbn, BarcodeFormat.EAN_13));
        // The progress dialog is already showing when the page opens, before any answer has come
        // back.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        return details;
    }

    @Test
    public void knownIsbnShowsTheBookAndOpensItsLinks() throws Exception {
        Activity details = lookUp("9780306406157");
        // The dialog being hidden marks that the answer has been applied to the page's fields.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Fundamentals of Light", text(details, R.id.titleTextView));
        assertEquals("Ada Lane", text(details, R.id.authorTextView));
        assertEquals("Lumen House", text(details, R.id.publisherTextView));
        click(details, R.id.previewTextView);
        // The preview label opens ACTION_VIEW at the preview address that the answer gave for this
        // ISBN; the action button does the same with the reader address.
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertEquals("http://books.example/preview/9780306406157", preview.getDataString());
        click(details, R.id.actionButton);
        assertEquals("http://books.example/reader/9780306406157", shadowOf(details).getNextStartedActivity().getDataString());
        ImageView thumbnail = details.findViewById(R.id.thumbnailImageView);
        // The thumbnail is loaded later through Picasso, so it needs its own wait after the text
        // fields are filled.
        await(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void unknownIsbnLeavesTheFieldsEmpty() throws Exception {
        Activity details = lookUp("9780000000002");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // When the answer has no book for an ISBN, every field stays empty and no toast is shown,
        // unlike the two failure cases below.
        assertEquals("", text(details, R.id.titleTextView));
        assertEquals("", text(details, R.id.authorTextView));
        assertEquals("", text(details, R.id.publisherTextView));
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void bookWithoutLinksFallsBackToTheSearchAddress() throws Exception {
        Activity details = lookUp("9781234567897");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Short Notes", text(details, R.id.titleTextView));
        click(details, R.id.previewTextView);
        // When the answer holds no links, both the preview label and the action button fall back
        // to a web search for the ISBN.
        assertEquals("http://www.google.com/#q=9781234567897", shadowOf(details).getNextStartedActivity().getDataString());
        click(details, R.id.actionButton);
        assertEquals("http://www.google.com/#q=9781234567897", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void unreachableServerShowsTheError() throws Exception {
        // Stopping BooksStandIn before the scan makes the request fail, which shows an Error:
        // toast and leaves the title empty.
        books.stop();
        Activity details = lookUp("9780306406157");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertFalse(text(details, R.id.titleTextView).length() > 0);
    }

    @Test
    public void answerThatIsNotJsonShowsTheError() throws Exception {
        // Pointing the address at the thumbnails path instead of the volumes path makes the answer
        // not JSON, and the same Error: toast appears.
        System.setProperty("books.api.url", books.volumesUrl().replace("/books/v1/volumes", "/thumbnails/x.png"));
        lookUp("9780306406157");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
    }
}

/*
 * Exercises the screens that read History. HistoryActivity lists every stored entry with a label
 * and an icon per kind of content, BookmarksActivity lists only the bookmarked entries, and
 * SettingsActivity flips two stored preferences. row binds one list position into a fresh view
 * holder and taps it, so each row check also yields the ScanDetailsActivity intent that the tap
 * starts. Entries are saved straight through the content classes, and the tests rely on History
 * being empty and the preferences at their defaults when each test starts. The file also covers
 * History's rule of one entry per raw content and checks that each screen's back button finishes
 * it.
 */
package com.ixlabex.android.livin.smartscanner.ui;

import static com.ixlabex.android.livin.smartscanner.ScreenTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.data.BarcodeContent;
import com.ixlabex.android.livin.smartscanner.data.ContactContent;
import com.ixlabex.android.livin.smartscanner.data.ContentTel;
import com.ixlabex.android.livin.smartscanner.data.ContentText;
import com.ixlabex.android.livin.smartscanner.data.ContentUrl;
import com.ixlabex.android.livin.smartscanner.data.ContentWifi;
import com.ixlabex.android.livin.smartscanner.data.EmailContent;
import com.ixlabex.android.livin.smartscanner.data.History;
import com.ixlabex.android.livin.smartscanner.data.IsbnContent;
import com.ixlabex.android.livin.smartscanner.data.ScanContent;
import com.ixlabex.android.livin.smartscanner.data.SmsContent;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.helpers.SettingsPrefsKt;
import com.ixlabex.android.livin.smartscanner.ui.activities.BarcodeGeneratorActivity;
import com.ixlabex.android.livin.smartscanner.ui.activities.BookmarksActivity;
import com.ixlabex.android.livin.smartscanner.ui.activities.HistoryActivity;
import com.ixlabex.android.livin.smartscanner.ui.activities.QRCodeGeneratorActivity;
import com.ixlabex.android.livin.smartscanner.ui.activities.ScanDetailsActivity;
import com.ixlabex.android.livin.smartscanner.ui.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** History, bookmarks and settings screens, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    /** The row at position: its label and icon; a tap on it is done too. */
    private static TextView row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.history_recycler_view);
        // Creates a holder outside the list's own layout, so any position can be checked without
        // scrolling; view type 0 is passed for every row.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        // Tapping the bound row starts the details page, and the caller reads that intent back
        // through getNextStartedActivity.
        holder.itemView.performClick();
        return (TextView) holder.itemView.findViewById(R.id.textView);
    }

    private static int icon(TextView row) {
        // The icon is the left compound drawable at index 0, and the resource id it was built from
        // identifies it.
        return shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static boolean emptyShown(Activity activity) {
        // The empty state needs both conditions: the placeholder image is visible and the list is
        // removed with GONE.
        return activity.findViewById(R.id.noBookmarksImageView).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.history_recycler_view).getVisibility() == View.GONE;
    }

    @Test
    public void historyListsEveryKindAndOpensItsPage() {
        // A fresh history screen with nothing stored shows the empty state.
        assertTrue(emptyShown(Robolectric.setupActivity(HistoryActivity.class)));
        // Saved with timestamps 1 to 9 through saveToHistory or save; the loop matches each
        // timestamp to position i + 1, so the list keeps saving order.
        new ContentText("note", "note", 1).saveToHistory();
        new EmailContent("a@b.org", "", "", "mailto:a@b.org", 2).saveToHistory();
        new ContentUrl("http://example.org", "http://example.org", 3).save();
        new SmsContent("123", "hi", "smsto:123:hi", 4).saveToHistory();
        new ContentTel("555", "tel:555", 5).save();
        new ContentWifi("Net", "pw", "WPA", "WIFI:S:Net;T:WPA;P:pw", 6).save();
        String vcf = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann\r\nEND:VCARD\r\n";
        new ContactContent(vcf, 7, vcf).saveToHistory();
        new IsbnContent("9780306406157", "9780306406157", 8).saveToHistory();
        new BarcodeContent("96385074", "96385074", 9).saveToHistory();
        Activity history = Robolectric.setupActivity(HistoryActivity.class);
        assertFalse(emptyShown(history));
        // The labels are the text itself, the email address, the URL under a prefix line, SMS to
        // the number, the phone number, the SSID, the contact's name from the vCard, the ISBN
        // under a prefix line, and the product code as it is.
        String[] labels = {"note", "a@b.org", "URL:\nhttp://example.org", "SMS to 123", "555", "SSID: Net", "Ann",
                "ISBN\n9780306406157", "96385074"};
        int[] icons = {R.drawable.ic_text, R.drawable.ic_email, R.drawable.ic_internet, R.drawable.ic_sms, R.drawable.ic_phone,
                R.drawable.ic_wifi, R.drawable.ic_contact, R.drawable.ic_book, R.drawable.ic_product};
        // FORMAT codes per kind, in the same order: -1 plain text, 0 email, 1 URL, 2 SMS, 3 phone,
        // 4 WiFi, 5 contact, 6 ISBN and -2 product barcode.
        int[] types = {-1, 0, 1, 2, 3, 4, 5, 6, -2};
        // Nine distinct raw contents give nine rows, so nothing is merged.
        assertEquals(labels.length, ((RecyclerView) history.findViewById(R.id.history_recycler_view)).getAdapter().getItemCount());
        for (int i = 0; i < labels.length; i++) {
            TextView row = row(history, i);
            assertEquals(labels[i], row.getText().toString());
            assertEquals(icons[i], icon(row));
            Intent details = shadowOf(history).getNextStartedActivity();
            assertEquals(ScanDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(types[i], details.getIntExtra("FORMAT", 0));
            // The CONTENT extra carries the stored content, and its timestamp ties the row to the
            // entry saved at that position.
            assertEquals(i + 1, ((ScanContent) details.getSerializableExtra("CONTENT")).getTimestamp());
        }
    }

    @Test
    public void bookmarksListOnlyBookmarkedAndRefreshOnReturn() {
        ContentText kept = new ContentText("kept", "kept", 1);
        kept.saveToHistory();
        new ContentText("other", "other", 2).saveToHistory();
        // Built through an ActivityController so that the same screen can be paused and resumed
        // later in the test.
        ActivityController<BookmarksActivity> controller = Robolectric.buildActivity(BookmarksActivity.class).setup();
        Activity bookmarks = controller.get();
        assertTrue(emptyShown(bookmarks));
        // The pause and resume below make the screen show the bookmark added after it opened, with
        // the list refreshed to one row.
        kept.addBookmark();
        controller.pause().resume();
        assertFalse(emptyShown(bookmarks));
        assertEquals(1, ((RecyclerView) bookmarks.findViewById(R.id.history_recycler_view)).getAdapter().getItemCount());
        assertEquals("kept", row(bookmarks, 0).getText().toString());
        assertEquals(ScanDetailsActivity.class.getName(), shadowOf(bookmarks).getNextStartedActivity().getComponent().getClassName());
        click(bookmarks, R.id.viewCompleteHistoryCard);
        assertEquals(HistoryActivity.class.getName(), shadowOf(bookmarks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneEntryPerContentBookmarkOnAndOffAndDelete() {
        ContentText text = new ContentText("same", "same", 1);
        text.saveToHistory();
        // A second save of the same raw content keeps a single entry, even though its timestamp is
        // new.
        new ContentText("same", "same", 2).saveToHistory();
        assertEquals(1, History.getHistory().size());
        assertFalse(text.isBookmarked());
        text.addBookmark();
        // Bookmark state is looked up by raw content, so a new object with the same text reads as
        // bookmarked.
        assertTrue(new ContentText("same", "same", 3).isBookmarked());
        text.removeBookmark();
        assertFalse(text.isBookmarked());
        // Removing the bookmark empties the bookmarks but leaves the history entry in place.
        assertEquals(0, History.getBookmarks().size());
        assertEquals(1, History.getHistory().size());
        // delete takes the raw content, not the content object.
        History.delete("same");
        assertEquals(0, History.getHistory().size());
        // Content that is not stored is only logged.
        History.delete("same");
        // addBookmark on content that is no longer stored adds nothing to History.
        text.addBookmark();
        assertEquals(0, History.getHistory().size());
    }

    private static int checkbox(Activity settings, int id) {
        // The checkbox is the right compound drawable, at index 2, of each setting's TextView.
        return shadowOf(((TextView) settings.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void settingsShowFlipAndKeepBothValues() {
        Activity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The defaults are share with image on and open URL directly off, and each checkbox icon
        // matches its value.
        assertTrue(SettingsPrefsKt.isShareWithImage(ActivityUtilsKt.getSettingsPreferences(settings)));
        assertFalse(SettingsPrefsKt.isOpenUrlDirectly(ActivityUtilsKt.getSettingsPreferences(settings)));
        assertEquals(R.drawable.ic_checkbox_ticked, checkbox(settings, R.id.shareWithImageSetting));
        assertEquals(R.drawable.ic_checkbox_empty, checkbox(settings, R.id.openUrlDirectlySetting));
        // One tap on each setting flips both values and both icons.
        click(settings, R.id.shareWithImageSetting);
        click(settings, R.id.openUrlDirectlySetting);
        assertEquals(R.drawable.ic_checkbox_empty, checkbox(settings, R.id.shareWithImageSetting));
        assertEquals(R.drawable.ic_checkbox_ticked, checkbox(settings, R.id.openUrlDirectlySetting));
        // A second SettingsActivity reads the flipped values back from the preferences, so the
        // change was stored and not only drawn.
        Activity again = Robolectric.setupActivity(SettingsActivity.class);
        assertFalse(SettingsPrefsKt.isShareWithImage(ActivityUtilsKt.getSettingsPreferences(again)));
        assertTrue(SettingsPrefsKt.isOpenUrlDirectly(ActivityUtilsKt.getSettingsPreferences(again)));
        assertEquals(R.drawable.ic_checkbox_empty, checkbox(again, R.id.shareWithImageSetting));
        assertEquals(R.drawable.ic_checkbox_ticked, checkbox(again, R.id.openUrlDirectlySetting));
    }

    @Test
    public void backButtonsCloseEachScreen() {
        // ScanDetailsActivity is started with CONTENT and FORMAT extras, like those a history row
        // sends; -1 is the plain text code.
        Intent details = new Intent().putExtra("CONTENT", new ContentText("x", "x", 1)).putExtra("FORMAT", -1);
        Activity[] screens = {Robolectric.setupActivity(HistoryActivity.class), Robolectric.setupActivity(BookmarksActivity.class),
                Robolectric.setupActivity(SettingsActivity.class), Robolectric.setupActivity(QRCodeGeneratorActivity.class),
                Robolectric.setupActivity(BarcodeGeneratorActivity.class),
                Robolectric.buildActivity(ScanDetailsActivity.class, details).setup().get()};
        for (Activity screen : screens) {
            click(screen, R.id.backButton);
            // The class name is the failure message, so a failing assertion names the screen whose
            // back button did not finish it.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}

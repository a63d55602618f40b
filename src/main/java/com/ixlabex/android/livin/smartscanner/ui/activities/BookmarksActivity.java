/*
 * Shows the saved bookmarks as a list, oldest timestamp first, or a placeholder image when there
 * are none. Each resume reloads the bookmarks from History, sorts them with BookmarkComparator and
 * installs a new adapter, so changes made on other screens appear when the user comes back. Views
 * are looked up through a per-activity cache keyed by id. The screen also has a back button and a
 * card that opens the full history.
 */
package com.ixlabex.android.livin.smartscanner.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.ResourceIds.ViewIds;
import com.ixlabex.android.livin.smartscanner.data.History;
import com.ixlabex.android.livin.smartscanner.data.ScanResult;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.ui.details.BookmarksAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BookmarksActivity extends AppCompatActivity {

    /**
     * Maps a view id, boxed as Integer, to the View found for it; the map is created on the first
     * lookup.
     */
    private HashMap viewCache;

    /**
     * Picks one of two states: list visible with the placeholder gone, or placeholder visible with
     * the list gone. Each branch sets both views, so a state left over from an earlier resume is
     * always overwritten.
     */
    private final void updateBookmarkList() {
        ArrayList<ScanResult> list = History.getBookmarks();
        Intrinsics.checkExpressionValueIsNotNull(list, "list");
        // sortedWith returns a new sorted list; the emptiness test below uses the original list,
        // which has the same size.
        List sortedList = CollectionsKt.sortedWith(list, new BookmarkComparator());
        if (!list.isEmpty()) {
            ImageView imageView = (ImageView) findCachedViewById(ViewIds.noBookmarksImageView);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "noBookmarksImageView");
            // The placeholder takes no space while the list is shown.
            imageView.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.history_recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "history_recycler_view");
            recyclerView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(ViewIds.history_recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "history_recycler_view");
            // The layout manager and adapter are replaced on every refresh rather than updated in
            // place.
            recyclerView2.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(ViewIds.history_recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "history_recycler_view");
            recyclerView3.setAdapter(new BookmarksAdapter(this, sortedList));
            return;
        }
        ImageView imageView2 = (ImageView) findCachedViewById(ViewIds.noBookmarksImageView);
        Intrinsics.checkExpressionValueIsNotNull(imageView2, "noBookmarksImageView");
        // The placeholder shows for an empty list and the list is hidden.
        imageView2.setVisibility(View.VISIBLE);
        RecyclerView recyclerView4 = (RecyclerView) findCachedViewById(ViewIds.history_recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView4, "history_recycler_view");
        recyclerView4.setVisibility(View.GONE);
    }

    /**
     * Returns the cached view for an id, or else finds it in the current content view and stores
     * it. A view that is not found is stored as null, but get then returns null for it, so it is
     * searched for again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Locks this screen to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_bookmarks);
        ActivityUtilsKt.initAds(this);
        findCachedViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BookmarksActivity.this.onBackPressed();
            }
        });
        findCachedViewById(ViewIds.viewCompleteHistoryCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens HistoryActivity on top of this one; coming back runs onResume, which
                // reloads the bookmarks.
                BookmarksActivity.this.startActivity(new Intent(BookmarksActivity.this, HistoryActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        // The refresh runs here rather than in onCreate so that it also runs after returning from
        // another screen.
        super.onResume();
        updateBookmarkList();
    }
}

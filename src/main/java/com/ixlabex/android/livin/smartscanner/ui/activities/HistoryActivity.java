/*
 * Lists the full scan history sorted by ascending timestamp, or shows a placeholder image when the
 * history is empty. Each onResume reads History.getHistory(), sorts a copy with HistoryComparator
 * and sets a new adapter, so the list shows scans made while the user was on another screen. Views
 * are resolved through a per-activity cache keyed by id. The only other control is the back
 * button.
 */
package com.ixlabex.android.livin.smartscanner.ui.activities;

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
import com.ixlabex.android.livin.smartscanner.ui.details.HistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HistoryActivity extends AppCompatActivity {

    /**
     * Cache of views by id, created on first use by findCachedViewById.
     */
    private HashMap viewCache;

    /**
     * Both branches set the visibility of both views, so exactly one of the placeholder and the
     * list is shown. The ids match those on the bookmarks screen but are resolved within
     * activity_history.
     */
    private final void updateHistoryList() {
        ArrayList<ScanResult> list = History.getHistory();
        Intrinsics.checkExpressionValueIsNotNull(list, "list");
        // The sorted copy goes to the adapter; the emptiness test uses the original list, which
        // has the same size.
        List sortedList = CollectionsKt.sortedWith(list, new HistoryComparator());
        if (!list.isEmpty()) {
            ImageView imageView = (ImageView) findCachedViewById(ViewIds.noBookmarksImageView);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "noBookmarksImageView");
            // The placeholder is hidden once there is history to list.
            imageView.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.history_recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "history_recycler_view");
            recyclerView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(ViewIds.history_recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "history_recycler_view");
            // A new layout manager and adapter replace the old ones on every resume.
            recyclerView2.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(ViewIds.history_recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "history_recycler_view");
            recyclerView3.setAdapter(new HistoryAdapter(this, sortedList));
            return;
        }
        ImageView imageView2 = (ImageView) findCachedViewById(ViewIds.noBookmarksImageView);
        Intrinsics.checkExpressionValueIsNotNull(imageView2, "noBookmarksImageView");
        // Only the placeholder shows when history is empty.
        imageView2.setVisibility(View.VISIBLE);
        RecyclerView recyclerView4 = (RecyclerView) findCachedViewById(ViewIds.history_recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView4, "history_recycler_view");
        recyclerView4.setVisibility(View.GONE);
    }

    /**
     * A cache hit skips findViewById. A null result is stored too, but because get returns null
     * for it, it is searched for again on later calls.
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
        // Portrait only, like the bookmarks screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_history);
        ActivityUtilsKt.initAds(this);
        findCachedViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HistoryActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here instead of in onCreate picks up history that changed while the activity
        // was not visible.
        updateHistoryList();
    }
}

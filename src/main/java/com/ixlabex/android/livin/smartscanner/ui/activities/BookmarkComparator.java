/*
 * Orders scan results by timestamp, smallest first, so the bookmark list is sorted oldest first.
 */
package com.ixlabex.android.livin.smartscanner.ui.activities;

import kotlin.comparisons.ComparisonsKt;

import com.ixlabex.android.livin.smartscanner.data.ScanResult;

import java.util.Comparator;

public final class BookmarkComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        // Both arguments are cast to ScanResult, so sorting a list of any other type throws
        // ClassCastException.
        return ComparisonsKt.compareValues(Long.valueOf(((ScanResult) t).getTimestamp()), Long.valueOf(((ScanResult) t2).getTimestamp()));
    }
}

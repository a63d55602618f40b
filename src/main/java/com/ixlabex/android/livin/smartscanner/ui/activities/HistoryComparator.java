package com.ixlabex.android.livin.smartscanner.ui.activities;

import kotlin.comparisons.ComparisonsKt;

import com.ixlabex.android.livin.smartscanner.data.ScanResult;

import java.util.Comparator;

/**
 * Compares ScanResult items by getTimestamp. Passing any other type throws ClassCastException.
 */
public final class HistoryComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(Long.valueOf(((ScanResult) t).getTimestamp()), Long.valueOf(((ScanResult) t2).getTimestamp()));
    }
}

/*
 * Receives the outcome of a Book ISBN lookup: the Book on success, otherwise an IOException.
 */
package com.ixlabex.android.livin.smartscanner.data;

import java.io.IOException;

public interface BookInformationListener {
    void onBookLoaded(Book book);

    void onError(IOException exception);
}

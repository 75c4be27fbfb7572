/*
 * Declares a listener setter and an item fetch that returns an AsyncResult for a boolean flag.
 */
package app.listener;

import app.nativead.ExecutorHolder;

import async.AsyncResult;

import fetch.FetchedItem;

public interface FontLoader {
    void setListener(ExecutorHolder listener);

    AsyncResult<FetchedItem> fetchItems(boolean isOnline);
}

/*
 * Extends Loader.ResultListener with per-item start, failure and result events, plus a notice once
 * the item list has loaded.
 */
package app.permission.loader;

import app.core.plugin.LoadItem;

import java.util.List;

/**
 * 加载监听
 */
public interface LoadListener<T> extends Loader.ResultListener<T> {
    void onStart(LoadItem item);
    void onFailure(LoadItem item, Throwable throwable);
    void onResult(LoadItem item, T result);
    void onListLoaded(List<LoadItem> items);
}

/*
 * Keeps store entries and entry filters under string keys, checks whether a key is present, and
 * has a destroy call.
 */
package app.bridge.store;

/**
 * 统一管理所有Store模块
 */
public interface StoreManager {

  void addFilter(String key, EntryFilter filter);

  void removeFilter(String key, EntryFilter filter);

  void putEntry(String key, StoreEntry entry);

  void removeEntry(String key);

  boolean contains(String key);

  void destroy();

}

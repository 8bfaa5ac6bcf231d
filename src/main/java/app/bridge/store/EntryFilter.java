/*
 * A predicate on a StoreEntry, the type that StoreManager registers under a key.
 */
package app.bridge.store;

public interface EntryFilter {

  boolean accept(StoreEntry entry);

}

/*
 * Declares no members; IndexSorter implements it.
 */
package app.index;

public interface IndexProvider {
}

/*
 * Reports the class that identifies a scope type, as a raw Class.
 */
package app.node;

public interface ScopeProvider {

  Class getScopeType();

}

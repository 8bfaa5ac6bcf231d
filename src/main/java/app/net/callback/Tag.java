/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package app.net.callback;

public interface Tag {

}

/*
 * A final class with no members; it declares no state or behaviour.
 */
package app.bridge.util;

public final class BridgeHelper {

}

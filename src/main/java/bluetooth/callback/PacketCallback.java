/*
 * Receiver for a byte packet with its source and name, and a length passed separately from the
 * array.
 */
package bluetooth.callback;

public interface PacketCallback {
    public void onPacket(String source, String name, byte[] data, int length);
}

/*
 * Plain record of one subscription and the Messenger that receives its packets.
 */
package app.socket;

import android.os.Messenger;

public class Subscriber {
    public String appKey;
    public String roomId;
    public String schema;
    public Messenger replyTo;
}

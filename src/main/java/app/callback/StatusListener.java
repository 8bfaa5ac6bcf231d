/*
 * Receives a numeric status together with a message describing it.
 */
package app.callback;

public interface StatusListener {

    void onStatus(int status , String msg);

}

package com.cloud.tmc.kernel.proxy.performanceanalyse;

import app.bridge.BridgeTag;

/**
 * Records the accumulated communication time and count per event.
 */
public interface ICommunicationTimeProxy extends BridgeTag {

    /**
     * Clear the time and number
     *
     * @param eventName event to clear
     */
    void clear(String eventName);

    /**
     * Plus time
     *
     * @param eventName event to add time to
     * @param time      time to add
     */
    void plusTime(String eventName, long time);

    /**
     * Plus number
     *
     * @param eventName event to add to
     * @param amount    number to add
     */
    void plusNum(String eventName, int amount);

    /**
     * Get the number of times
     *
     * @param eventName event to query
     * @return the accumulated number
     */
    int getTotalNum(String eventName);

    /**
     * Get the time of cost
     *
     * @param eventName event to query
     * @return the accumulated time
     */
    long getTotalTime(String eventName);
}

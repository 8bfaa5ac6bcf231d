// Stand-in for the mini-app SDK's com.cloud.tmc.fps.data.StackTraceData (the SDK is not published).
package com.cloud.tmc.fps.data;

/** One sampled main-thread stack (by its digest) and how often it was seen. */
public class StackTraceData {
    private int count;
    private final String stackInfo;

    public StackTraceData(int count, String stackInfo) {
        this.count = count;
        this.stackInfo = stackInfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getStackInfo() {
        return stackInfo;
    }
}

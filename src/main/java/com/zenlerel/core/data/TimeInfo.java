/*
 * Mutable holder for a start and an end time as longs. Neither setter checks that start comes
 * before end.
 */
package com.zenlerel.core.data;

public class TimeInfo {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

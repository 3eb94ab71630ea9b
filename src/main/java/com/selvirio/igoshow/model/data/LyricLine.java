/*
 * Holds one timed lyric line (text, start time, duration) and orders lines by start time alone, so
 * sorting a list runs it from earliest to latest.
 */
package com.selvirio.igoshow.model.data;

public class LyricLine implements Comparable<LyricLine> {

    private int mStartTime;
    private String mContent;
    private int mDuration;

    public LyricLine(String content, int startTime, int duration) {
        mContent = content;
        mStartTime = startTime;
        mDuration = duration;
    }

    /**
     * This builds a line with only a start time, so content is null and duration is 0. Because
     * compareTo looks only at start times, it compares equal to any line starting at the same
     * time.
     */
    public LyricLine(int startTime) {
        mStartTime = startTime;
    }

    public String getContent() {
        return mContent;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getStartTime() {
        return mStartTime;
    }

    @Override
    public int compareTo(LyricLine another) {
        return mStartTime > another.getStartTime() ? 1 : (mStartTime < another.getStartTime() ? -1 : 0);
    }

}

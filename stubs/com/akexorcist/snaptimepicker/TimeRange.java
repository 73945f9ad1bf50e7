// Stand-in for snap-time-picker's TimeRange (com.akexorcist:snap-time-picker, not served): the selectable span of times.
package com.akexorcist.snaptimepicker;

public class TimeRange {
    private final TimeValue start;
    private final TimeValue end;

    public TimeRange(TimeValue start, TimeValue end) {
        this.start = start;
        this.end = end;
    }

    public TimeValue getStart() {
        return start;
    }

    public TimeValue getEnd() {
        return end;
    }

    boolean contains(int hour, int minute) {
        int value = hour * 60 + minute;
        return value >= start.minutesOfDay() && value <= end.minutesOfDay();
    }
}

// Stand-in for snap-time-picker's TimeValue (com.akexorcist:snap-time-picker, not served): an hour and minute.
package com.akexorcist.snaptimepicker;

public class TimeValue {
    private final int hour;
    private final int minute;

    public TimeValue(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    int minutesOfDay() {
        return hour * 60 + minute;
    }
}

package t.tc.mtm.slky.cegcp.dialogs

/**
 * Results mean something only as differences between calls, never as wall-clock time.
 */
internal object NanoClock {
    /**
     * Returns the time of the system clock for computing durations/elapsed
     * time.
     *
     * @return The elapsed time since an arbitrary system time base, expressed in
     * nanoseconds.
     * @see java.lang.System.nanoTime
     */
    fun nanoTime(): Long {
        return System.nanoTime()
    }
}

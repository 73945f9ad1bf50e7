/*
 * Wraps a list of log requests as a LogEventBatch, rejecting a null list. Equality and the hash
 * depend only on that list.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.datatransport.cct.internal.LogRequest;

import java.util.List;

/**
 * The LogEventBatch made by LogEventBatch.create: an unmodifiable-by-contract list of log requests.
 */
final class LogEventBatchImpl extends LogEventBatch {
    private final List<LogRequest> logEvents;

    LogEventBatchImpl(List<LogRequest> logEvents) {
        // A null list is refused here, so getLogEvents, equals and hashCode can use the list
        // without checking for null.
        if (logEvents == null) {
            throw new NullPointerException("Null logEvents");
        }
        this.logEvents = logEvents;
    }

    @Override
    public List<LogRequest> getLogEvents() {
        return logEvents;
    }

    @Override
    public boolean equals(Object o) {
        // Compares against any LogEventBatch through getLogEvents, not just this class.
        return o instanceof LogEventBatch && logEvents.equals(((LogEventBatch) o).getLogEvents());
    }

    @Override
    public int hashCode() {
        // Mixes in a fixed odd constant. For example, an empty list hashes to 1, and 1 ^ 1000003
        // gives 1000002.
        return logEvents.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "LogEventBatch{logEvents=" + logEvents + "}";
    }
}

package t.tc.mtm.slky.cegcp.dialogs;

import java.util.List;

public abstract class LogEventBatch {
    public static LogEventBatch create(List<LogEvent> logEvents) {
        return new LogEventBatchImpl(logEvents);
    }

    public abstract List<LogEvent> getLogEvents();

    /**
     * Encoder built from the shared configuration; fields whose value is null are left out of the
     * output.
     */
    public static DataEncoder encoderConfig() {
        return new EncoderBuilder()
                .configureWith(com.google.android.datatransport.cct.internal.a.a_4)
                .ignoreNullValues(true)
                .build();
    }
}

/*
 * Holds a list of LogRequest records, built through a factory that returns LogEventBatchImpl.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.datatransport.cct.internal.LogRequest;

import java.util.List;

public abstract class LogEventBatch {
    public static LogEventBatch create(List<LogRequest> logEvents) {
        return new LogEventBatchImpl(logEvents);
    }

    public abstract List<LogRequest> getLogEvents();

    /**
     * JSON encoder using the AutoBatchedLogRequestEncoder config, with null fields left out
     * instead of written as null.
     */
    public static com.google.firebase.encoders.DataEncoder encoderConfig() {
        return new com.google.firebase.encoders.json.JsonDataEncoderBuilder()
                .configureWith(com.google.android.datatransport.cct.internal.AutoBatchedLogRequestEncoder.CONFIG)
                .ignoreNullValues(true)
                .build();
    }
}

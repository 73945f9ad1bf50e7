package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Receives the user data units an Mpeg2VideoReader finds (e.g. closed captions), with the time of
 * the frame they belong to.
 */
public interface UserDataReader {
    void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator);

    void consume(long pesTimeUs, ParsableByteArray userData);
}

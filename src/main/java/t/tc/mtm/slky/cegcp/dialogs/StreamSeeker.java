package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;

import java.io.IOException;

/**
 * Seeking support of a StreamExtractor. read returns a position >= 0 the input must move to,
 * -1 when there is nothing to do, or -(granule + 2) to tell the granule the input is now at.
 */
public interface StreamSeeker {
    long read(ExtractorInput input) throws IOException;

    SeekMap createSeekMap();

    void startSeek(long targetGranule);
}

package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

import java.io.EOFException;
import java.io.IOException;

/**
 * Seeks in an Ogg stream of known length. It first reads the granule position of the last page
 * (the stream's length in samples); a seek then goes to the byte position proportional to the
 * target granule, and the packet reader resumes at the next page from there.
 */
public final class DefaultStreamSeeker implements StreamSeeker {
    private static final int STATE_FIND_LAST_PAGE_START = 0;
    private static final int STATE_READ_LAST_PAGE = 1;
    private static final int STATE_IDLE = 2;
    private static final int STATE_SEEK = 3;
    private static final int STATE_REPORT_GRANULE = 4;

    private final StreamExtractor reader;
    private final long payloadStartPosition;
    private final long payloadEndPosition;
    private final long firstPayloadPageGranulePosition;
    private final PageHeader pageHeader = new PageHeader();
    private int state;
    private long totalGranules;
    private long positionBeforeSeekToEnd;
    private long targetGranule;

    public DefaultStreamSeeker(StreamExtractor reader, long payloadStartPosition, long payloadEndPosition,
                               long firstPayloadPageSize, long firstPayloadPageGranulePosition,
                               boolean firstPayloadPageIsLastPage) {
        this.reader = reader;
        this.payloadStartPosition = payloadStartPosition;
        this.payloadEndPosition = payloadEndPosition;
        this.firstPayloadPageGranulePosition = firstPayloadPageGranulePosition;
        if (firstPayloadPageSize == payloadEndPosition - payloadStartPosition || firstPayloadPageIsLastPage) {
            totalGranules = firstPayloadPageGranulePosition;
            state = STATE_IDLE;
        } else {
            state = STATE_FIND_LAST_PAGE_START;
        }
    }

    @Override
    public long read(ExtractorInput input) throws IOException {
        switch (state) {
            case STATE_FIND_LAST_PAGE_START:
                positionBeforeSeekToEnd = input.getPosition();
                state = STATE_READ_LAST_PAGE;
                long lastPageSearchStart = payloadEndPosition - PageHeader.MAX_PAGE_SIZE;
                if (lastPageSearchStart > positionBeforeSeekToEnd) {
                    return lastPageSearchStart;
                }
                // The input is already within one page of the end.
            case STATE_READ_LAST_PAGE:
                totalGranules = readLastGranule(input);
                state = STATE_IDLE;
                return positionBeforeSeekToEnd;
            case STATE_SEEK:
                state = STATE_REPORT_GRANULE;
                return positionOf(targetGranule);
            case STATE_REPORT_GRANULE:
                state = STATE_IDLE;
                return -(targetGranule + 2);
            default:
                return -1;
        }
    }

    @Override
    public SeekMap createSeekMap() {
        return totalGranules > 0 ? new GranuleSeekMap() : new SeekMap.Unseekable(C.TIME_UNSET);
    }

    @Override
    public void startSeek(long targetGranule) {
        this.targetGranule = Math.max(0, Math.min(targetGranule, totalGranules));
        if (state == STATE_IDLE || state == STATE_REPORT_GRANULE) {
            state = STATE_SEEK;
        }
    }

    /** The granule position of the last page from the input's position on. */
    private long readLastGranule(ExtractorInput input) throws IOException {
        long granule = firstPayloadPageGranulePosition;
        try {
            while (pageHeader.skipToNextPage(input, -1) && pageHeader.populate(input, true)) {
                granule = pageHeader.granulePosition;
                if ((pageHeader.type & 0x04) != 0) {
                    break;
                }
                input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
            }
        } catch (EOFException e) {
            // A truncated last page: keep the granule of the last complete header.
        }
        return granule;
    }

    private long positionOf(long granule) {
        long position = payloadStartPosition
                + (long) ((double) granule / totalGranules * (payloadEndPosition - payloadStartPosition));
        return Math.max(payloadStartPosition, Math.min(position, payloadEndPosition - 1));
    }

    private final class GranuleSeekMap implements SeekMap {
        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public long getDurationUs() {
            return reader.samplesToUs(totalGranules);
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            long granule = Math.max(0, Math.min(reader.usToSamples(timeUs), totalGranules));
            return new SeekPoints(new SeekPoint(timeUs, positionOf(granule)));
        }
    }
}

package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads the packets of an Ogg stream one at a time. A packet is the concatenation of segments up
 * to the first lacing value below 255, and may continue over several pages.
 */
public final class PacketReader {
    private static final int DEFAULT_CAPACITY = 255 * 255;

    private final PageHeader pageHeader = new PageHeader();
    private final ParsableByteArray payload = new ParsableByteArray(new byte[DEFAULT_CAPACITY], 0);
    /** Next lacing value of the current page, or -1 when the next page must be read. */
    private int segmentIndex = -1;
    private boolean packetComplete;

    public void reset() {
        pageHeader.reset();
        payload.reset(0);
        segmentIndex = -1;
        packetComplete = false;
    }

    /**
     * Reads the next whole packet into getPayload(). Returns false at the end of the input.
     */
    public boolean populate(ExtractorInput input) throws IOException {
        if (packetComplete) {
            packetComplete = false;
            payload.reset(0);
        }
        while (!packetComplete) {
            if (segmentIndex < 0) {
                if (!pageHeader.skipToNextPage(input, -1) || !pageHeader.populate(input, true)) {
                    return false;
                }
                input.skipFully(pageHeader.headerSize);
                segmentIndex = 0;
                if ((pageHeader.type & 0x01) != 0 && payload.limit() == 0) {
                    // The packet started on a page that was not read (e.g. after a seek): drop its rest.
                    int skip = 0;
                    while (segmentIndex < pageHeader.pageSegmentCount) {
                        int lace = pageHeader.laces[segmentIndex++];
                        skip += lace;
                        if (lace != 255) {
                            break;
                        }
                    }
                    input.skipFully(skip);
                    if (segmentIndex == pageHeader.pageSegmentCount) {
                        segmentIndex = -1;
                        continue;
                    }
                }
            }
            int size = collectPacketSegments();
            if (size > 0) {
                int limit = payload.limit();
                if (payload.capacity() < limit + size) {
                    payload.reset(Arrays.copyOf(payload.getData(), limit + size), limit);
                }
                input.readFully(payload.getData(), limit, size);
                payload.setLimit(limit + size);
            }
            if (segmentIndex == pageHeader.pageSegmentCount) {
                segmentIndex = -1;
            }
        }
        return true;
    }

    /** Consumes lacing values of the current page up to the end of a packet; returns their byte count. */
    private int collectPacketSegments() {
        int size = 0;
        while (segmentIndex < pageHeader.pageSegmentCount) {
            int lace = pageHeader.laces[segmentIndex++];
            size += lace;
            if (lace != 255) {
                packetComplete = true;
                break;
            }
        }
        return size;
    }

    public PageHeader getPageHeader() {
        return pageHeader;
    }

    public ParsableByteArray getPayload() {
        return payload;
    }

    /** Drops the spare capacity a large header packet left behind. */
    public void trimPayload() {
        if (payload.getData().length == DEFAULT_CAPACITY) {
            return;
        }
        payload.reset(Arrays.copyOf(payload.getData(), Math.max(DEFAULT_CAPACITY, payload.limit())), payload.limit());
    }
}

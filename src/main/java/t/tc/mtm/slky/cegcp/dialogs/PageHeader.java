package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;

/**
 * The header of one Ogg page (RFC 3533): "OggS", version 0, header type flags (0x01 continued
 * packet, 0x02 first page, 0x04 last page), granule position, serial and sequence numbers,
 * checksum and the segment (lacing) table. The body that follows is bodySize bytes.
 */
public final class PageHeader {
    /** 27 fixed bytes, up to 255 lacing values and 255 segments of 255 bytes. */
    public static final int MAX_PAGE_SIZE = 27 + 255 + 255 * 255;
    private static final long CAPTURE_PATTERN = 0x4f676753L; // "OggS"

    public int revision;
    public int type;
    public long granulePosition;
    public long streamSerialNumber;
    public long pageSequenceNumber;
    public long pageChecksum;
    public int pageSegmentCount;
    public int headerSize;
    public int bodySize;
    public final int[] laces = new int[255];

    private final ParsableByteArray scratch = new ParsableByteArray(255);

    public void reset() {
        revision = 0;
        type = 0;
        granulePosition = 0;
        streamSerialNumber = 0;
        pageSequenceNumber = 0;
        pageChecksum = 0;
        pageSegmentCount = 0;
        headerSize = 0;
        bodySize = 0;
    }

    /**
     * Reads the header at the input's position by peeking, so the input stays where it was. With
     * quiet, a missing or malformed header gives false instead of an exception.
     */
    public boolean populate(ExtractorInput input, boolean quiet) throws IOException {
        reset();
        scratch.reset(27);
        if (!peek(input, 27, quiet) || scratch.readUnsignedInt() != CAPTURE_PATTERN) {
            if (quiet) {
                return false;
            }
            throw new ParserException("Expected an Ogg page at " + input.getPosition());
        }
        revision = scratch.readUnsignedByte();
        if (revision != 0) {
            if (quiet) {
                return false;
            }
            throw new ParserException("Unsupported Ogg revision " + revision);
        }
        type = scratch.readUnsignedByte();
        granulePosition = scratch.readLittleEndianLong();
        streamSerialNumber = scratch.readLittleEndianUnsignedInt();
        pageSequenceNumber = scratch.readLittleEndianUnsignedInt();
        pageChecksum = scratch.readLittleEndianUnsignedInt();
        pageSegmentCount = scratch.readUnsignedByte();
        headerSize = 27 + pageSegmentCount;
        scratch.reset(pageSegmentCount);
        if (!peek(input, pageSegmentCount, quiet)) {
            return false;
        }
        for (int i = 0; i < pageSegmentCount; i++) {
            laces[i] = scratch.readUnsignedByte();
            bodySize += laces[i];
        }
        input.resetPeekPosition();
        return true;
    }

    /**
     * Moves the input to the next "OggS" capture pattern, not past limit (-1: no limit). Returns
     * false, with the input at the limit or the end, when there is none.
     */
    public boolean skipToNextPage(ExtractorInput input, long limit) throws IOException {
        input.resetPeekPosition();
        while ((limit == -1 || input.getPosition() + 4 <= limit)) {
            scratch.reset(4);
            if (!input.peekFully(scratch.getData(), 0, 4, true)) {
                break;
            }
            input.resetPeekPosition();
            if (scratch.readUnsignedInt() == CAPTURE_PATTERN) {
                return true;
            }
            input.skipFully(1);
        }
        while ((limit == -1 || input.getPosition() < limit) && input.skip(1) != -1) {
            // Skip to the limit or the end of the input.
        }
        return false;
    }

    private boolean peek(ExtractorInput input, int length, boolean quiet) throws IOException {
        try {
            return input.peekFully(scratch.getData(), 0, length, quiet);
        } catch (EOFException e) {
            if (quiet) {
                return false;
            }
            throw e;
        }
    }
}

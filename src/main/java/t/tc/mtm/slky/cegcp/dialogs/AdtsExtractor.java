/*
 * Extracts AAC audio from a raw ADTS stream for ExoPlayer. sniff confirms the format, init
 * declares the track, and each read pushes up to 2048 bytes into an AdtsReader that splits frames
 * and emits samples. When flag bit 1 is set and the input length is known, the first read peeks at
 * up to 1000 frame headers to get an average frame size, and a constant-bitrate seek map is built
 * from it. Otherwise the output gets an unseekable map. seek clears the packet state so the next
 * read restarts the reader at the new time offset.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.ConstantBitrateSeekMap;
import com.google.android.exoplayer2.extractor.ts.AdtsReader;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;

public final class AdtsExtractor implements Extractor {
    /**
     * Builds a new extractor per request with flags 0, so constant-bitrate seeking stays off.
     */
    public static final ExtractorsFactory FACTORY = () -> newExtractors();
    public final AdtsReader adtsReader;
    /**
     * Stays at -1 unless calculateAverageFrameSize counts at least one frame.
     */
    public int averageFrameSize;
    public final int flags;
    /**
     * Set once the average has been attempted, including after a malformed-stream failure, so the
     * scan is never repeated.
     */
    public boolean hasCalculatedBitrate;
    public boolean hasOutputSeekMap;
    /**
     * Wraps headerScratch's backing array, so bytes peeked into headerScratch can be read bit by
     * bit.
     */
    public final ParsableBitArray headerBits;
    public final ParsableByteArray headerScratch;
    /**
     * Holds the byte count of leading ID3 tags from the first skipId3Tag call, and -1 before that
     * call. The seek map uses it as the position where audio data starts.
     */
    public long id3TagSize;
    public boolean isPacketStarted;
    public ExtractorOutput output;
    public final ParsableByteArray packetBuffer;
    public long timeOffsetUs;

    public AdtsExtractor() {
        this(0);
    }

    /**
     * Divides bits per frame by the frame duration, scaled from microseconds to seconds. Example:
     * 400-byte frames lasting 23220 µs give 3200 × 1000000 / 23220 = 137812 bits per second.
     */
    private static int calculateBitrate(int averageFrameSize, long durationTimeUs) {
        return (int) ((((long) (averageFrameSize * 8)) * 1000000) / durationTimeUs);
    }

    private SeekMap createSeekMap(long inputLength) {
        return new ConstantBitrateSeekMap(inputLength, this.id3TagSize, calculateBitrate(this.averageFrameSize, this.adtsReader.getSampleDurationUs()), this.averageFrameSize);
    }

    private static Extractor[] newExtractors() {
        return new Extractor[]{new AdtsExtractor()};
    }

    @Override
    public void seek(long offset, long timeUs) {
        this.isPacketStarted = false;
        this.adtsReader.seek();
        this.timeOffsetUs = timeUs;
    }

    /**
     * Only peeks, and resets the peek position on exit, so the input position is unchanged and
     * read consumes the same bytes afterwards.
     */
    public final void calculateAverageFrameSize(ExtractorInput input) throws IOException {
        if (this.hasCalculatedBitrate) {
            return;
        }
        this.averageFrameSize = -1;
        input.resetPeekPosition();
        long totalFrameSize = 0;
        if (input.getPosition() == 0) {
            skipId3Tag(input);
        }
        int frameCount = 0;
        try {
            while (input.peekFully(this.headerScratch.getData(), 0, 2, true)) {
                this.headerScratch.setPosition(0);
                if (!AdtsReader.isAdtsSyncWord(this.headerScratch.readUnsignedShort())) {
                    // Not an ADTS stream: no usable average frame size
                    frameCount = 0;
                    break;
                } else if (!input.peekFully(this.headerScratch.getData(), 0, 4, true)) {
                    break;
                } else {
                    // The second peek fetched the four bytes after the sync word, so bit 14 here
                    // is bit 30 of the header, where the 13-bit frame length sits.
                    this.headerBits.setPosition(14);
                    int frameSize = this.headerBits.readBits(13);
                    // The frame length includes the six header bytes already peeked, so a length
                    // of six or less could never advance.
                    if (frameSize <= 6) {
                        this.hasCalculatedBitrate = true;
                        throw new ParserException("Malformed ADTS stream");
                    }
                    totalFrameSize += (long) frameSize;
                    frameCount++;
                    // Skips the rest of the frame; for example, a length of 372 advances 366
                    // bytes. The scan stops after 1000 frames or when the input ends inside a
                    // frame.
                    if (frameCount == 1000 || !input.advancePeekPosition(frameSize - 6, true)) {
                        break;
                    }
                }
            }
        } catch (EOFException unused) {
        }
        input.resetPeekPosition();
        // Example: frames of 370, 372 and 374 bytes give 1116 / 3 = 372. No frames, or a non-ADTS
        // start, leaves -1.
        if (frameCount > 0) {
            this.averageFrameSize = (int) (totalFrameSize / ((long) frameCount));
        } else {
            this.averageFrameSize = -1;
        }
        this.hasCalculatedBitrate = true;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
        this.adtsReader.createTracks(output, new TsPayloadReader.TrackIdGenerator(0, 1));
        output.endTracks();
    }

    /**
     * Returns true once four consecutive sync words are seen and the frames before the last one
     * total more than 188 bytes. Example: 200-byte frames pass at the fourth sync word, with 600
     * bytes counted. A failed sync check restarts the count one byte further on, giving up 8192
     * bytes past the ID3 data. A frame length of six or less fails at once.
     */
    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        int startPosition = skipId3Tag(input);
        int scanPosition = startPosition;
        // Move forward one byte at a time until enough consecutive ADTS frames are found
        while (true) {
            int validFramesCount = 0;
            int validFramesSize = 0;
            while (true) {
                // peekFully without end-of-input allowance throws at the end of data, so a short
                // input ends sniffing with an exception rather than false.
                input.peekFully(this.headerScratch.getData(), 0, 2);
                this.headerScratch.setPosition(0);
                if (!AdtsReader.isAdtsSyncWord(this.headerScratch.readUnsignedShort())) {
                    input.resetPeekPosition();
                    scanPosition++;
                    if (scanPosition - startPosition >= 8192) {
                        return false;
                    }
                    input.advancePeekPosition(scanPosition);
                    break;
                } else {
                    validFramesCount++;
                    if (validFramesCount >= 4 && validFramesSize > 188) {
                        return true;
                    }
                    input.peekFully(this.headerScratch.getData(), 0, 4);
                    this.headerBits.setPosition(14);
                    int frameSize = this.headerBits.readBits(13);
                    if (frameSize <= 6) {
                        return false;
                    }
                    input.advancePeekPosition(frameSize - 6);
                    validFramesSize += frameSize;
                }
            }
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        Assertions.checkNotNull(this.output);
        long inputLength = input.getLength();
        int flags = this.flags;
        // Flag bit 1 enables constant bitrate seeking
        int useConstantBitrate = 1;
        // A length of -1 (unknown) rules out constant-bitrate seeking even when flag bit 1 is set.
        if ((flags & 1) == 0 || inputLength == -1) {
            useConstantBitrate = 0;
        }
        if (useConstantBitrate != 0) {
            calculateAverageFrameSize(input);
        }
        int read = input.read(this.packetBuffer.getData(), 0, 2048);
        boolean endOfInput = read == -1;
        // Runs before the end-of-input return, so a seek map is still output on the final read.
        maybeOutputSeekMap(inputLength, useConstantBitrate != 0, endOfInput);
        if (endOfInput) {
            // -1 signals end of input; 0 asks the caller to read again.
            return -1;
        }
        this.packetBuffer.setPosition(0);
        this.packetBuffer.setLimit(read);
        if (!this.isPacketStarted) {
            this.adtsReader.packetStarted(this.timeOffsetUs, 4);
            this.isPacketStarted = true;
        }
        this.adtsReader.consume(this.packetBuffer);
        return 0;
    }

    /**
     * Outputs a seek map at most once. It waits while the average frame size is usable but the
     * sample duration is still unknown (C.TIME_UNSET), unless input has ended. The map is
     * seekable only when both values are known.
     */
    public final void maybeOutputSeekMap(long inputLength, boolean hasCalculatedAverageFrameSize, boolean endOfInput) {
        if (this.hasOutputSeekMap) {
            return;
        }
        boolean useConstantBitrateSeeking = hasCalculatedAverageFrameSize && this.averageFrameSize > 0;
        // Example: with flags 0 the first read outputs an unseekable map. With bit 1 set, reads
        // keep waiting until the reader knows its sample duration.
        if (!useConstantBitrateSeeking || this.adtsReader.getSampleDurationUs() != C.TIME_UNSET || endOfInput) {
            if (!useConstantBitrateSeeking || this.adtsReader.getSampleDurationUs() == C.TIME_UNSET) {
                this.output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
            } else {
                this.output.seekMap(createSeekMap(inputLength));
            }
            this.hasOutputSeekMap = true;
        }
    }

    @Override
    public void release() {
    }

    public AdtsExtractor(int flags) {
        this.flags = flags;
        this.adtsReader = new AdtsReader(true);
        this.packetBuffer = new ParsableByteArray(2048);
        this.averageFrameSize = -1;
        this.id3TagSize = -1L;
        ParsableByteArray parsableByteArray = new ParsableByteArray(10);
        this.headerScratch = parsableByteArray;
        this.headerBits = new ParsableBitArray(parsableByteArray.getData());
    }

    /**
     * Walks back-to-back ID3 tags, adding each tag's ten-byte header plus its synchsafe body
     * length. When the next ten bytes are not a tag, the peek is left at the total, which is
     * returned. Example: one tag with a 2038-byte body returns 2048.
     */
    public final int skipId3Tag(ExtractorInput input) throws IOException {
        int i = 0;
        while (true) {
            input.peekFully(this.headerScratch.getData(), 0, 10);
            this.headerScratch.setPosition(0);
            // 4801587 is the "ID3" tag header
            if (this.headerScratch.readUnsignedInt24() == 4801587) {
                this.headerScratch.skipBytes(3);
                int length = this.headerScratch.readSynchSafeInt();
                i += length + 10;
                input.advancePeekPosition(length);
            } else {
                input.resetPeekPosition();
                input.advancePeekPosition(i);
                // Only the first result is kept, so later calls never move the data start used by
                // the seek map.
                if (this.id3TagSize == -1) {
                    this.id3TagSize = i;
                }
                return i;
            }
        }
    }
}

/*
 * Page-based audio extractor skeleton for ExoPlayer. processInput is a state machine: it scans
 * header packets through processSample until one is not a header, publishes the format and chooses
 * a seek helper, then emits each later packet as one key-frame sample timed from a running sample
 * count. Seeking goes through a StreamSeeker that can request byte positions or report a granule
 * position. Subclasses supply header parsing and per-packet durations, and init must be called
 * before processInput.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

import java.io.IOException;

public abstract class StreamExtractor {
   public final PacketReader scanner = new PacketReader();
   public TrackState holder = new TrackState();
   public TrackOutput trackOutput;
   public ExtractorOutput extractorOutput;
   public StreamSeeker seekMap;
   /**
    * Byte offset where the packet being scanned starts; after headers it is where sample data
    * begins, used by state 1 to skip headers on a rewind.
    */
   public long scanStartPosition;
   public int sampleRate;
   /**
    * Despite the name, this counts samples (granules), not microseconds; samplesToUs converts it.
    */
   public long processedTimeUs;
   /**
    * Seek target in samples, or -1 when no seek is pending.
    */
   public long seekTimeUs;
   public int state;
   public boolean formatWritten;
   public boolean outputInitialized;
   /**
    * Size of the last packet read during header scanning; nonzero means that packet is still
    * buffered and is emitted first by readSample.
    */
   public long sampleLength;

   public final void assertInitialized() {
      Assertions.checkStateNotNull(trackOutput);
      Util.castNonNull(extractorOutput);
   }

   public long samplesToUs(long sampleCount) {
      // Example: 96000 samples at 48000 Hz give 2,000,000 us. Until readHeader sets sampleRate it
      // is 0 and this long division throws ArithmeticException.
      return sampleCount * 1000000L / sampleRate;
   }

   public long usToSamples(long timeUs) {
      // Example: 500000 us at 44100 Hz gives 22050 samples.
      return (sampleRate * timeUs) / 1000000L;
   }

   public abstract long readSampleDuration(ParsableByteArray data);

   public abstract boolean processSample(
         ParsableByteArray data, long timeUs, TrackState holder)
         throws IOException;

   public void init(ExtractorOutput output, TrackOutput trackOutput) {
      this.extractorOutput = output;
      this.trackOutput = trackOutput;
      // A full reset clears header state, so each init restarts header parsing from byte zero.
      reset(true);
   }

   public void setCurrentPosition(long position) {
      processedTimeUs = position;
   }

   public final int processInput(ExtractorInput input, PositionHolder seekPosition)
         throws IOException {
      assertInitialized();
      // States: 0 read headers, 1 skip headers, 2 read samples, 3 end of input
      switch (state) {
         case 0:
            return readHeader(input);
         case 1:
            // Reached after reset(false): header bytes are already known, so they are skipped
            // instead of parsed again.
            input.skipFully((int) scanStartPosition);
            state = 2;
            return 0;
         case 2:
            Util.castNonNull(seekMap);
            return readSample(input, seekPosition);
         case 3:
            return -1;
         default:
            throw new IllegalStateException();
      }
   }

   public final int readHeader(ExtractorInput input) throws IOException {
      // Input ended while still in headers; scanSamples has already moved to state 3.
      if (!scanSamples(input)) {
         return -1;
      }
      // Read and process the sample to retrieve the mapping from granule to timestamp.
      TrackState holder = this.holder;
      sampleRate = holder.format.sampleRate;
      if (!formatWritten) {
         trackOutput.format(holder.format);
         formatWritten = true;
      }
      // A seek helper built by processSample wins; otherwise unknown length means no seeking, and
      // known length uses the first page's size and granule for the default seeker.
      if (this.holder.seekMap != null) {
         seekMap = this.holder.seekMap;
      } else if (input.getLength() == -1L) {
         seekMap = new UnseekableSeekMap();
      } else {
         PageHeader firstPayload = scanner.getPageHeader();
         // Bit 0x04 of the page type is read as the last-page flag.
         boolean isLastPage = (firstPayload.type & 0x04) != 0;
         seekMap =
               new DefaultStreamSeeker(
                     this,
                     scanStartPosition,
                     input.getLength(),
                     firstPayload.headerSize + firstPayload.bodySize,
                     firstPayload.granulePosition,
                     isLastPage);
      }
      state = 2;
      scanner.trimPayload();
      return 0;
   }

   public final boolean scanSamples(ExtractorInput input) throws IOException {
      // Each packet that processSample accepts as a header moves scanStartPosition past it. The
      // first one it rejects returns true, leaving that packet buffered with its start and size
      // recorded.
      while (scanner.populate(input)) {
         sampleLength = input.getPosition() - scanStartPosition;
         if (!processSample(scanner.getPayload(), scanStartPosition, holder)) {
            return true;
         }
         scanStartPosition = input.getPosition();
      }
      state = 3;
      return false;
   }

   public final int readSample(ExtractorInput input, PositionHolder seekPosition)
         throws IOException {
      // A result of 0 or more is a byte position to seek to, returned as 1. -1 means keep reading,
      // and below -1 encodes a granule as -(p + 2). Example: -7 sets position 5.
      long position = seekMap.read(input);
      if (position >= 0) {
         seekPosition.position = position;
         return 1;
      }
      if (position < -1) {
         setCurrentPosition(-(position + 2));
      }
      // The ExoPlayer SeekMap is published once, after the first seek-helper call.
      if (!outputInitialized) {
         SeekMap seekMap =
               Assertions.checkStateNotNull(this.seekMap.createSeekMap());
         extractorOutput.seekMap(seekMap);
         outputInitialized = true;
      }
      if (sampleLength > 0 || scanner.populate(input)) {
         sampleLength = 0;
         ParsableByteArray payload = scanner.getPayload();
         long granuleDistance = readSampleDuration(payload);
         // Packets ending before the seek target are dropped. Example: count 1000, duration 500,
         // target 1600: 1500 < 1600, so it is skipped, but the count still advances.
         if (granuleDistance >= 0 && processedTimeUs + granuleDistance >= seekTimeUs) {
            long sampleTimeUs = samplesToUs(processedTimeUs);
            trackOutput.sampleData(payload, payload.limit());
            // Flag 1 is C.BUFFER_FLAG_KEY_FRAME; each packet is one key-frame sample with no
            // encryption data.
            trackOutput.sampleMetadata(sampleTimeUs, 1, payload.limit(), 0, null);
            seekTimeUs = -1;
         }
         processedTimeUs += granuleDistance;
         return 0;
      }
      state = 3;
      return -1;
   }

   public void reset(boolean headerData) {
      if (headerData) {
         holder = new TrackState();
         scanStartPosition = 0;
         state = 0;
      } else {
         state = 1;
      }
      seekTimeUs = -1;
      // Clearing the pending seek and the sample count here means every reset restarts timing at
      // zero.
      processedTimeUs = 0;
   }

   public final void seek(long position, long timeUs) {
      scanner.reset();
      if (position == 0) {
         // Rewinding to byte 0 reparses headers only if the output was never initialized;
         // otherwise state 1 skips them.
         reset(!outputInitialized);
      } else if (state != 0) {
         seekTimeUs = usToSamples(timeUs);
         Util.castNonNull(seekMap).startSeek(seekTimeUs);
         state = 2;
      }
   }

   public static class TrackState {
      public Format format;
      public StreamSeeker seekMap;
   }

   /**
    * For inputs of unknown length. read returns -1 so reading simply continues, and the duration
    * is C.TIME_UNSET, ExoPlayer's unset time.
    */
   public static final class UnseekableSeekMap implements StreamSeeker {

      @Override
      public long read(ExtractorInput input) {
         return -1;
      }

      @Override
      public SeekMap createSeekMap() {
         return new SeekMap.Unseekable(C.TIME_UNSET);
      }

      @Override
      public void startSeek(long timeUs) {
      }
   }
}

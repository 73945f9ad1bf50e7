/*
 * Loads one media chunk through an ExoPlayer ChunkExtractor, reading from the DataSource until the
 * extractor reports no more data or the load is canceled, and it can resume a partial load. On the
 * first load the chunk output gets the track offset and the extractor is initialized with the clip
 * bounds. A later load reopens the source at the byte offset already reached. cancelLoad may run
 * on another thread and is seen through a volatile flag, and isLoadCompleted reports whether the
 * last load ended without a cancel.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.exoplayer2.source.chunk.BaseMediaChunk;
import com.google.android.exoplayer2.source.chunk.BaseMediaChunkOutput;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public class MediaChunkLoader extends BaseMediaChunk {
   public final int chunkIndex;
   public final long trackOffsetUs;
   public final ChunkExtractor chunkOutput;

   public volatile boolean loadCanceled;
   /**
    * Bytes already consumed, counted from the start of dataSpec; zero means the extractor has not
    * been initialized yet.
    */
   public long loadPosition;
   public boolean loadFinished;

   public MediaChunkLoader(
         DataSource dataSource,
         DataSpec dataSpec,
         Format trackFormat,
         int trackSelectionReason,
         Object trackSelectionData,
         long startTimeUs,
         long endTimeUs,
         long clockStartTimeUs,
         long clockEndTimeUs,
         long chunkDurationUs,
         int chunkIndex,
         long trackOffsetUs,
         ChunkExtractor chunkExtractorWrapper) {
      super(
            dataSource,
            dataSpec,
            trackFormat,
            trackSelectionReason,
            trackSelectionData,
            startTimeUs,
            endTimeUs,
            clockStartTimeUs,
            clockEndTimeUs,
            chunkDurationUs);
      this.chunkIndex = chunkIndex;
      this.trackOffsetUs = trackOffsetUs;
      this.chunkOutput = chunkExtractorWrapper;
   }

   @Override
   public final void load() throws IOException {
      // Initialization happens only while nothing has been read, so a resumed load keeps the
      // extractor's parse state instead of starting it over.
      if (loadPosition == 0) {
         // Configure the output and set it as the target for the extractor wrapper.
         BaseMediaChunkOutput output = getOutput();
         output.setSampleOffsetUs(trackOffsetUs);
         // Clip bounds move into the extractor's timeline by subtracting trackOffsetUs. The unset
         // value C.TIME_UNSET passes through unshifted.
         chunkOutput.init(
               mapChunkOutput(output),
               clippedStartTimeUs == C.TIME_UNSET ? C.TIME_UNSET : (clippedStartTimeUs - trackOffsetUs),
               clippedEndTimeUs == C.TIME_UNSET ? C.TIME_UNSET : (clippedEndTimeUs - trackOffsetUs));
      }

      try {
         // Create and open the input.
         DataSpec loadDataSpec = dataSpec.subrange(loadPosition);
         ExtractorInput input =
               new DefaultExtractorInput(
                     dataSource, loadDataSpec.position, dataSource.open(loadDataSpec));
         // Load and decode the sample data.
         try {
            // The empty loop body is intended: each read call pushes data to the output, and the
            // loop ends when read returns false or a cancel is seen.
            while (!loadCanceled && chunkOutput.read(input)) {
            }
         } finally {
            // Runs even when read throws, so a retry resumes where reading stopped. Example:
            // dataSpec.position 1000 and an input position of 1500 give loadPosition 500, and the
            // next subrange starts 500 bytes into the spec.
            loadPosition = input.getPosition() - dataSpec.position;
         }
      } finally {
         // The source is closed on every exit path, including a failed open or read, and close
         // errors are swallowed.
         Util.closeQuietly(dataSource);
      }
      // A canceled load leaves this false, so the chunk is reported as not completed.
      loadFinished = !loadCanceled;
   }

   @Override
   public final void cancelLoad() {
      loadCanceled = true;
   }

   @Override
   public long getNextChunkIndex() {
      // Adds this class's chunkIndex field to the inherited field of the same name, which it
      // hides.
      return super.chunkIndex + chunkIndex;
   }

   @Override
   public boolean isLoadCompleted() {
      return loadFinished;
   }

   /**
    * Subclasses can override this to wrap the output; by default the chunk output itself provides
    * the tracks.
    */
   public ChunkExtractor.TrackOutputProvider mapChunkOutput(BaseMediaChunkOutput output) {
      return output;
   }
}

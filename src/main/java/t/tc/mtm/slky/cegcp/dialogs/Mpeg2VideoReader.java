package t.tc.mtm.slky.cegcp.dialogs;

import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

import java.util.Arrays;
import java.util.Collections;

/**
 * Reads H.262/MPEG-2 Part-2 video elementary stream data.
 */
public final class Mpeg2VideoReader implements ElementaryStreamReader {

  /**
   * Each value is the byte after a 00 00 01 prefix and selects how that start code is handled.
   */
  private static final int START_PICTURE = 0x00;
  private static final int START_USER_DATA = 0xB2;
  private static final int START_SEQUENCE = 0xB3;
  private static final int START_SEQUENCE_EXT = 0xB5;
  private static final int START_GROUP = 0xB8;

  /**
   * Indexed by the sequence header's frame-rate code minus one, so code 1 gives 24000/1001 and
   * code 8 gives 60.
   */
  public static final double[] FRAME_RATES = {
      23.976023976023978,
      24,
      25,
      29.97002997002997,
      30,
      50,
      59.94005994005994,
      60
  };


  public final StartCodeBuffer userDataBuffer;
  public final boolean[] startCodeFlags;
  public final ParsableByteArray userDataArray;
  public final UserDataReader userDataReader;
  public final SequenceHeaderBuffer sequenceHeader;

  public String formatId;
  public TrackOutput output;

  public long pendingTimeUs;
  public boolean groupStart;

  public long frameDurationUs;
  public boolean formatSent;

  public boolean hasFrame;
  public boolean prevPictureStart;
  public long frameTimeUs;
  public long lastStartPosition;
  public long bytesRead;

  /**
   * Constructor without user data.
   */
  public Mpeg2VideoReader() {
    this(/* userDataReader= */ null);
  }

  /**
   * Constructor with user data.
   *
   * @param userDataReader optional reader of user data
   */
  public Mpeg2VideoReader(UserDataReader userDataReader) {
    this.userDataReader = userDataReader;
    startCodeFlags = new boolean[4];
    sequenceHeader = new SequenceHeaderBuffer(128);
    // Only configure user data buffers if we have a reader to consume it.
    if (userDataReader != null) {
      userDataBuffer = new StartCodeBuffer(START_USER_DATA, 128);
      userDataArray = new ParsableByteArray();
    } else {
      userDataBuffer = null;
      userDataArray = null;
    }
  } 

  @Override
  public void seek() {
    NalUnitUtil.clearPrefixFlags(startCodeFlags);
    sequenceHeader.reset();
    if (userDataBuffer != null) {
      userDataBuffer.reset();
    }
    bytesRead = 0;
    hasFrame = false;
  }

  @Override
  public void packetStarted(long pesTime, int flags) {
    pendingTimeUs = pesTime;
  }

  @Override
  public void consume(ParsableByteArray data) {
    Assertions.checkStateNotNull(output);
    int offset = data.getPosition();
    int limit = data.limit();
    byte[] dataArray = data.getData();

    // The whole chunk is written to the output before scanning, so sample sizes are later worked
    // out from total bytes read rather than from this chunk.
    bytesRead += data.bytesLeft();
    output.sampleData(data, data.bytesLeft());

    while (true) {
      int startCodeOffset = NalUnitUtil.findNalUnit(dataArray, offset, limit, startCodeFlags);
      if (startCodeOffset == limit) {
        // We've scanned to the end of the data without finding another start code.
        break;
      }

      int startCodeValue = data.getData()[startCodeOffset + 3] & 0xFF;
      // Negative when the start code's prefix began in an earlier chunk; those bytes are already
      // in the buffers.
      int lengthToStartCode = startCodeOffset - offset;

      if (!formatSent) {
        if (lengthToStartCode > 0) {
          sequenceHeader.append(dataArray, offset, startCodeOffset);
        }
        int bytesAlreadyPassed = 0;
        if (lengthToStartCode < 0) {
          bytesAlreadyPassed = -lengthToStartCode;
        }
        if (sequenceHeader.onStartCode(startCodeValue, bytesAlreadyPassed)) {
          Pair<Format, Long> result = parseSequenceHeader(sequenceHeader, Assertions.checkNotNull(formatId));
          output.format(result.first);
          frameDurationUs = result.second;
          formatSent = true;
        }
      }

      if (userDataBuffer != null) {
        int bytesAlreadyPassed = 0;
        if (lengthToStartCode > 0) {
          userDataBuffer.appendToNalUnit(dataArray, offset, startCodeOffset);
        } else {
          bytesAlreadyPassed = -lengthToStartCode;
        }
        if (userDataBuffer.endNalUnit(bytesAlreadyPassed)) {
          int unescapedLength =
              NalUnitUtil.unescapeStream(userDataBuffer.nalData, userDataBuffer.nalLength);
          Util.castNonNull(userDataArray).reset(userDataBuffer.nalData, unescapedLength);
          Util.castNonNull(userDataReader).consume(frameTimeUs, userDataArray);
        }
        if (startCodeValue == START_USER_DATA) {
          int secondByte = data.getData()[startCodeOffset + 2];
          if (secondByte == 0x01) {
            userDataBuffer.startNalUnit(startCodeValue);
          }
        }
      }

      switch (startCodeValue) {
        case START_PICTURE:
        case START_SEQUENCE:
          // Bytes from this start code to the chunk end belong to the next sample, so they are
          // taken off this sample's size and passed as its trailing offset.
          int bytesWrittenPastStartCode = limit - startCodeOffset;
          // If a frame is pending and the format has been sent, output the sample.
          if (hasFrame && prevPictureStart && formatSent) {
            
            @C.BufferFlags int flags = groupStart ? C.BUFFER_FLAG_KEY_FRAME : 0;
            // For example, bytesRead 1000, lastStartPosition 200 and 100 bytes past the code give
            // a sample of 700 bytes.
            int size = (int) (bytesRead - lastStartPosition) - bytesWrittenPastStartCode;
            
                output.sampleMetadata(
                 frameTimeUs, flags, size, bytesWrittenPastStartCode, /* cryptoData= */ null);
          }
          // It's now time to start a new frame.
          if (!hasFrame || prevPictureStart) { 
            
            // The new sample starts at the start code itself, not at the start of the chunk.
            lastStartPosition = bytesRead - bytesWrittenPastStartCode;
            // Use the pending PES timestamp if it has come from the packet header, or derive the
            // timestamp from the previous frame timestamp and the frame duration.
            frameTimeUs =
                pendingTimeUs != C.TIME_UNSET
                    ? pendingTimeUs
                    : hasFrame ? (frameTimeUs + frameDurationUs) : 0;
            // A group start code seen after this point makes the frame being built a key frame
            // when it is output.
            groupStart = false;
            pendingTimeUs = C.TIME_UNSET;
            hasFrame = true;
          }
          prevPictureStart = startCodeValue == START_PICTURE;
          break;
        case START_GROUP:
          groupStart = true;
          break;
      }

      // Skipping only the 00 00 01 prefix leaves the value byte as the first byte appended to the
      // buffers next.
      offset = startCodeOffset + 3;
    }

    // The tail after the last start code is still kept; the buffers ignore it unless they are
    // filling.
    if (!formatSent) {
      sequenceHeader.append(dataArray, offset, limit);
    }
    if (userDataBuffer != null) {
      userDataBuffer.appendToNalUnit(dataArray, offset, limit);
    }
  }

  /** Returns a constructed format and frame duration from the given {@link SequenceHeaderBuffer}. */
  public static Pair<Format, Long> parseSequenceHeader(
      SequenceHeaderBuffer sequenceHeader, String formatId) {
    // Trimmed to length so spare capacity is not sent as codec initialization data.
    byte[] sequenceHeaderData = Arrays.copyOf(sequenceHeader.data, sequenceHeader.length);
    int firstByte = (int) sequenceHeaderData[4] & 0xFF;
    int secondByte = (int) sequenceHeaderData[5] & 0xFF;
    int thirdByte = (int) sequenceHeaderData[6] & 0xFF;
    
    // Width and height are 12 bits each, packed into bytes 4 to 6 after the start code: 0x2D 0x02
    // 0x40 gives width 720 and height 576.
    int width = (firstByte << 4) | (secondByte >> 4);
    
    int height = ((secondByte & 0x0F) << 8) | thirdByte;

    // Codes 2 to 4 are display aspect ratios (4:3, 16:9, 2.21:1) turned into pixel ratios; at
    // 720x576 code 2 gives 576*4/(720*3) ≈ 1.067. Other codes keep 1.
    float pixelWidthHeightRatio = 1;
    int aspectRatioInfo = (sequenceHeaderData[7] & 0xF0) >> 4;
    switch (aspectRatioInfo) {
      case 2:
        pixelWidthHeightRatio = height * 4 / (width * 3f);
        break;
      case 3:
        pixelWidthHeightRatio = height * 16 / (width * 9f);
        break;
      case 4:
        pixelWidthHeightRatio = height * 121 / (width * 100f);
        break;
      default:
        break;
    }

    Format format = new Format.Builder()
            .setId(formatId)
            .setSampleMimeType("video/mpeg2")
            .setWidth(width)
            .setHeight(height)
            .setPixelWidthHeightRatio(pixelWidthHeightRatio)
            .setInitializationData(Collections.singletonList(sequenceHeaderData))
            .build();
    long frameDurationUs = 0;
    // Code 0 becomes -1 and fails the range check, leaving a frame duration of 0.
    int frameRateCode = (sequenceHeaderData[7] & 0x0F) - 1;
    if (frameRateCode >= 0 && frameRateCode < FRAME_RATES.length) {
      double frameRate = FRAME_RATES[frameRateCode];
      // These bits are read from the sequence extension, located by the marked length; the rate is
      // scaled by (N+1)/(D+1), so N=1, D=0 doubles 30 to 60.
      int frameRateExtensionN = (sequenceHeaderData[sequenceHeader.markedLength + 9] & 0x60) >> 5;
      int frameRateExtensionD = (sequenceHeaderData[sequenceHeader.markedLength + 9] & 0x1F);
      if (frameRateExtensionN != frameRateExtensionD) {
        frameRate *= (frameRateExtensionN + 1.0) / (frameRateExtensionD + 1);
      }
      // For example, 25 fps gives 40000 us per frame.
      frameDurationUs = (long) (C.MICROS_PER_SECOND / frameRate);
    }
    return Pair.create(format, frameDurationUs);
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
    idGenerator.generateNewId();
    formatId = idGenerator.getFormatId();
    output = extractorOutput.track(idGenerator.getTrackId(), C.TRACK_TYPE_VIDEO);
    if (userDataReader != null) {
      userDataReader.createTracks(extractorOutput, idGenerator);
    }
  }

  @Override
  public void packetFinished() {
    // Do nothing.
  }

  /**
   * Collects the MPEG-2 sequence header and its extension from start-code delimited chunks.
   *
   * <p>Filling starts at a sequence start code. The buffer length at the start of the first
   * sequence extension is marked, and filling stops at the next start code after that.
   */
  public static final class SequenceHeaderBuffer {

    /**
     * Put back at each start code because the scan step consumes the prefix, and the value byte
     * arrives with the next append.
     */
    public static final byte[] START_CODE_PREFIX = new byte[] {0, 0, 1};

    public boolean isFilling;

    /** The number of bytes currently in the buffer. */
    public int length;
    /**
     * The buffer length at which the sequence extension started, or 0 if none has been seen yet.
     */
    public int markedLength;
    public byte[] data;

    /**
     * Creates an instance.
     *
     * @param initialCapacity The initial capacity of the buffer, in bytes.
     */
    public SequenceHeaderBuffer(int initialCapacity) {
      data = new byte[initialCapacity];
    }

    /** Appends data from {@code input[offset]} until {@code limit}. */
    public void append(byte[] input, int offset, int limit) {
      if (!isFilling) {
        return;
      }

      int readLength = limit - offset;
      if (data.length < length + readLength) {
        // Grows to twice the needed size: 120 bytes held plus 20 new gives a 280-byte array.
        data = Arrays.copyOf(data, (length + readLength) * 2);
      }
      System.arraycopy(input, offset, data, length, readLength);
      length += readLength;
    }

    /**
     * At each start code value, signals if the sequence header is complete.
     *
     * @param startCodeValue The value of the start code.
     * @param bytesAlreadyPassed The passed bytes of the start code that have already been
     *     appended.
     * @return Whether this {@link SequenceHeaderBuffer} completed filling.
     */
    public boolean onStartCode(int startCodeValue, int bytesAlreadyPassed) {
      if (isFilling) {
        // Drops prefix bytes appended from an earlier chunk so the prefix below is not stored
        // twice.
        length -= bytesAlreadyPassed;
        // Only the first extension is marked; any other start code ends filling, and that code's
        // prefix is not appended.
        if (markedLength == 0 && startCodeValue == START_SEQUENCE_EXT) {
          markedLength = length;
        } else {
          isFilling = false;
          return true;
        }
      } else if (startCodeValue == START_SEQUENCE) {
        isFilling = true;
      }
      append(START_CODE_PREFIX, 0, START_CODE_PREFIX.length);
      return false;
    }

    /** Resets the buffer to its initial state. */
    public void reset() {
      isFilling = false;
      length = 0;
      markedLength = 0;
    }
  }
}

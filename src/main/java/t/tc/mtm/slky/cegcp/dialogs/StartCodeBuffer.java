package t.tc.mtm.slky.cegcp.dialogs;

import java.util.Arrays;

/**
 * Collects the bytes of one start-code delimited unit of the given type (e.g. MPEG-2 user data).
 * nalData holds the start code prefix (0, 0, 1), the type byte and the payload; nalLength counts
 * them once the unit is complete.
 */
public final class StartCodeBuffer {
    private final int targetType;
    private boolean isFilling;
    private boolean isCompleted;
    public byte[] nalData;
    public int nalLength;

    public StartCodeBuffer(int targetType, int initialCapacity) {
        this.targetType = targetType;
        nalData = new byte[3 + initialCapacity];
        nalData[2] = 1;
    }

    public void reset() {
        isFilling = false;
        isCompleted = false;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /** Starts collecting when the start code is of the target type. */
    public void startNalUnit(int type) {
        if (type == targetType) {
            isFilling = true;
            isCompleted = false;
            nalData[3] = (byte) type;
            nalLength = 4;
        }
    }

    public void appendToNalUnit(byte[] data, int offset, int limit) {
        if (!isFilling) {
            return;
        }
        int readLength = limit - offset;
        if (nalData.length < nalLength + readLength) {
            nalData = Arrays.copyOf(nalData, (nalLength + readLength) * 2);
        }
        System.arraycopy(data, offset, nalData, nalLength, readLength);
        nalLength += readLength;
    }

    /**
     * Ends the unit at the next start code; bytesAlreadyPassed of that start code were already
     * appended and are dropped. Returns whether a unit was completed.
     */
    public boolean endNalUnit(int bytesAlreadyPassed) {
        if (!isFilling) {
            return false;
        }
        nalLength -= bytesAlreadyPassed;
        isFilling = false;
        isCompleted = true;
        return true;
    }
}

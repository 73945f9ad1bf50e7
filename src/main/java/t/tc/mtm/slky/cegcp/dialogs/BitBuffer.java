package t.tc.mtm.slky.cegcp.dialogs;

import java.util.Arrays;

/**
 * A growable sequence of bits, written most significant bit first.
 */
public final class BitBuffer {
    private byte[] bytes = new byte[16];
    private int size;

    /** Appends the lowest numBits bits of value (0..32), highest first. */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        if ((size + numBits + 7) >> 3 > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, (size + numBits + 7) >> 3));
        }
        for (int bit = numBits - 1; bit >= 0; bit--) {
            if (((value >> bit) & 1) != 0) {
                bytes[size >> 3] |= (byte) (0x80 >> (size & 7));
            }
            size++;
        }
    }
}

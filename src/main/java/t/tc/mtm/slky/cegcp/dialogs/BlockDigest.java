package t.tc.mtm.slky.cegcp.dialogs;

/**
 * BlockDigest is a base class for digests that work a block at a time.
 */
public abstract class BlockDigest implements Digest {
    /** Holds input bytes until a full 4-byte block is collected. */
    public final byte[] buffer = new byte[4];

    /** How many bytes have been copied into the buffer. */
    public int bufferPos = 0;

    /** Counter of the number of bytes that have been written to the digest. */
    public long byteCount;

    @Override
    public void update(byte[] b, int bOff, int len) {
        // If we're carrying any bytes, copy them to buffer.
        len = Math.max(0, len);
        int copied = 0;
        // Top up carried bytes first. Once the buffer fills, break so the rest goes through the
        // whole-block path.
        if (bufferPos != 0) {
            while (copied < len) {
                buffer[bufferPos++] = b[copied++ + bOff];
                if (bufferPos == buffer.length) {
                    processBlock(buffer, 0);
                    bufferPos = 0;
                    break;
                }
            }
        }

        // Process input data in whole 4-byte blocks.
        int limit = ((len - copied) & ~(buffer.length - 1)) + copied;
        // Rounds the remainder down to a multiple of 4. With len 11 and copied 2, limit becomes
        // 10, leaving 1 byte to carry.
        for (; copied < limit; copied += buffer.length) {
            processBlock(b, bOff + copied);
        }

        // Copy any remaining bytes to the digest buffer.
        for (; copied < len; ++copied) {
            buffer[bufferPos++] = b[copied + bOff];
        }
        byteCount += len;
    }

    @Override
    public void updateByte(byte b) {
        buffer[bufferPos++] = b;
        if (bufferPos == buffer.length) {
            processBlock(buffer, 0);
            bufferPos = 0;
        }
        byteCount++;
    }

    public void finish() {
        // Length is captured before padding, so the padding bytes are not counted.
        final long bitCount = byteCount << 3;
        byte pad = (byte)0x80;
        // Appends 0x80, then zero bytes until the buffer is block-aligned. At least one byte is
        // always added.
        do {
            updateByte(pad);
            pad = 0x00;
        } while (bufferPos != 0);

        processLength(bitCount);
        computeDigest();
    }

    /**
     * Finalise computation of the digest.
     */
    public abstract void computeDigest();

    public abstract void processLength(long bitCount);

    public abstract void processBlock(byte[] buffer, int offset);

    public void reset() {
        byteCount = 0;
        bufferPos = 0;

        // Clears carried bytes so a reused digest starts from a zero buffer.
        for (int i = 0; i < buffer.length; ++i) {
            buffer[i] = 0;
        }
    }
}

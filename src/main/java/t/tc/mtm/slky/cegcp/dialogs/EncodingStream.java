package t.tc.mtm.slky.cegcp.dialogs;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes DER: identifier octets, definite length octets, contents.
 */
public class EncodingStream {
    private final OutputStream out;

    public EncodingStream(OutputStream out) {
        this.out = out;
    }

    /** The stream nested values are written to; DER writes them the same way. */
    public EncodingStream getSubStream() {
        return this;
    }

    public void write(int b) throws IOException {
        out.write(b);
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        out.write(bytes, offset, length);
    }

    /** Writes the identifier octets (flags are the class and constructed bits) when withTag. */
    public void writeIdentifier(boolean withTag, int flags, int tagNumber) throws IOException {
        if (!withTag) {
            return;
        }
        if (tagNumber < 31) {
            write(flags | tagNumber);
            return;
        }
        write(flags | 0x1f);
        byte[] stack = new byte[5];
        int pos = stack.length;
        stack[--pos] = (byte) (tagNumber & 0x7f);
        while (tagNumber > 127) {
            tagNumber >>>= 7;
            stack[--pos] = (byte) (tagNumber & 0x7f | 0x80);
        }
        write(stack, pos, stack.length - pos);
    }

    /** Writes a definite length: one byte below 128, else 0x80 + count followed by the length. */
    public void writeLength(int length) throws IOException {
        if (length < 128) {
            write(length);
            return;
        }
        int count = getLengthOctetCount(length) - 1;
        write(0x80 | count);
        for (int shift = (count - 1) * 8; shift >= 0; shift -= 8) {
            write(length >> shift);
        }
    }

    /** Writes a whole primitive encoding: identifier (when withTag), length and contents. */
    public void writeEncoded(boolean withTag, int identifier, byte[] contents) throws IOException {
        if (withTag) {
            write(identifier);
        }
        writeLength(contents.length);
        write(contents, 0, contents.length);
    }

    public static int getLengthOctetCount(int length) {
        int count = 1;
        if (length > 127) {
            int size = 1;
            int value = length;
            while ((value >>>= 8) != 0) {
                size++;
            }
            count += size;
        }
        return count;
    }

    public static int getIdentifierLength(int tagNumber) {
        int length = 1;
        if (tagNumber >= 31) {
            do {
                length++;
                tagNumber >>>= 7;
            } while (tagNumber != 0);
        }
        return length;
    }

    /** Byte count of writeEncoded with contentsLength bytes of contents. */
    public static int getEncodingLength(boolean withTag, int contentsLength) {
        return (withTag ? 1 : 0) + getLengthOctetCount(contentsLength) + contentsLength;
    }
}

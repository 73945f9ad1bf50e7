/*
 * Encodes a run of bytes from a shared text as a shifted segment, chained to the previous
 * EncodingToken, and prints its inclusive byte range.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class ShiftSegment extends EncodingToken {
    public final short start;
    public final short length;

    public ShiftSegment(EncodingToken previous, int start, int length) {
        super(previous);
        // The casts narrow both ints to 16 bits.
        this.start = (short) start;
        this.length = (short) length;
    }

    // Writes a shift marker with the segment length, then each byte of the segment in 8 bits.
    @Override
    public void appendTo(BitBuffer bits, byte[] text) {
        int count;
        int index = 0;
        while (true) {
            int limit = this.length;
            if (index < limit) {
                // Tracing lengths: 10 writes marker 31, then 10 in 5 bits, then the 10 bytes; 40
                // writes 31 and 31, then 31 bytes, then 31 and 9 before the last 9 bytes; 100
                // writes 31, then 69 in 16 bits, then all 100 bytes.
                if (index == 0 || (index == 31 && limit <= 62)) {
                    bits.appendBits(31, 5);
                    count = this.length;
                    if (count > 62) {
                        bits.appendBits(count - 31, 16);
                    } else if (index == 0) {
                        bits.appendBits(Math.min(count, 31), 5);
                    } else {
                        bits.appendBits(count - 31, 5);
                    }
                }
                bits.appendBits(text[this.start + index], 8);
                index++;
            } else {
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // The end is inclusive: start 5 and length 3 print "<5::7>".
        return "<" + ((int) this.start) + "::" + ((this.start + this.length) - 1) + '>';
    }
}

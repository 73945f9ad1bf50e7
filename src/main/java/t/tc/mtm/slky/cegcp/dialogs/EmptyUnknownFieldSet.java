/*
 * Encodes a null value as a primitive element with tag 5 and no content octets. INSTANCE and EMPTY
 * are shared single instances.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.io.IOException;

public class EmptyUnknownFieldSet extends NullValue {
    public static final EmptyUnknownFieldSet INSTANCE = new EmptyUnknownFieldSet();

    public static final byte[] EMPTY = new byte[0];

    @Override
    public void encode(EncodingStream output, boolean canonical) throws IOException {
        // Tag 5 with no contents.
        output.writeEncoded(canonical, 5, EMPTY);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength(boolean compatible) {
        // Computes the length for zero content, which matches the empty array that encode writes.
        return EncodingStream.getEncodingLength(compatible, 0);
    }
}

package t.tc.mtm.slky.cegcp.dialogs;

import java.io.IOException;

/**
 * A SEQUENCE written with a definite length around already encoded contents (the constructed
 * contents of a tagged object, see TaggedObject.rebuildConstructed).
 */
public class DefiniteLengthSequence extends SequenceValue {
    public final Primitive contents;

    public DefiniteLengthSequence(Primitive contents) {
        this.contents = contents;
    }

    @Override
    public int encodedLength(boolean withTag) throws IOException {
        int length = contents.encodedLength(true);
        return (withTag ? 1 : 0) + EncodingStream.getLengthOctetCount(length) + length;
    }

    @Override
    public void encode(EncodingStream out, boolean withTag) throws IOException {
        if (withTag) {
            out.write(IDENTIFIER);
        }
        out.writeLength(contents.encodedLength(true));
        contents.encode(out.getSubStream(), true);
    }
}

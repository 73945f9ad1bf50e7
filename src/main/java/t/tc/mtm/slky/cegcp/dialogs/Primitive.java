package t.tc.mtm.slky.cegcp.dialogs;

import java.io.IOException;

/**
 * An ASN.1 value in its DER encodable form: encode writes it (with its identifier octets when
 * withTag), encodedLength gives the byte count that encode writes.
 */
public abstract class Primitive implements Encodable {
    @Override
    public Primitive toPrimitive() {
        return this;
    }

    /** This value with definite-length encodings throughout. */
    public Primitive toDefiniteForm() {
        return this;
    }

    public abstract boolean isConstructed();

    public abstract int encodedLength(boolean withTag) throws IOException;

    public abstract void encode(EncodingStream out, boolean withTag) throws IOException;
}

package t.tc.mtm.slky.cegcp.dialogs;

import java.io.IOException;

/**
 * An ASN.1 value in encodable form; two values are equal when asn1Equals says so.
 */
public abstract class Asn1Primitive implements Asn1Encodable {
    @Override
    public Asn1Primitive toPrimitive() {
        return this;
    }

    /** The form with definite lengths (DL encoding). */
    public Asn1Primitive toDLObject() {
        return this;
    }

    /** The canonical (DER) form. */
    public Asn1Primitive toCanonicalObject() {
        return this;
    }

    public abstract boolean asn1Equals(Asn1Primitive other);

    public abstract void encode(Asn1OutputStream out, boolean withTag) throws IOException;

    public abstract boolean isConstructed();

    public abstract int encodedLength(boolean withTag) throws IOException;

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Asn1Encodable && asn1Equals(((Asn1Encodable) o).toPrimitive()));
    }

    @Override
    public abstract int hashCode();
}

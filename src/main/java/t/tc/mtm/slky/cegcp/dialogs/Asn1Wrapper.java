/*
 * Wraps an Asn1TaggedObject whose tag class must be 64 and presents it as a primitive. Encoding,
 * encoded length, the constructed flag and the hash all come from the wrapped object. Equality and
 * the DL or canonical conversions also go through it, and the converted objects are rewrapped in
 * DlTaggedWrapper or DerTaggedWrapper.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.io.IOException;

public abstract class Asn1Wrapper extends Asn1Primitive implements Asn1Encodable, Asn1Convertible {
    public final Asn1TaggedObject value;

    public Asn1Wrapper(Asn1TaggedObject value) {
        // The check runs before the field is set, so a wrong tag class throws
        // IllegalArgumentException and a null value throws NullPointerException.
        checkValue(value.getTagClass());
        this.value = value;
    }

    // Only tag class 64 is accepted.
    public static int checkValue(int value) {
        if (64 != value) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        return this;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public boolean asn1Equals(Asn1Primitive o) {
        Asn1TaggedObject that;
        // Another wrapper is compared through its wrapped object, so a wrapper and a bare tagged
        // object both reach taggedEquals the same way.
        if (o instanceof Asn1Wrapper) {
            that = ((Asn1Wrapper)o).value;
        } else if (o instanceof Asn1TaggedObject) {
            that = (Asn1TaggedObject)o;
        } else {
            return false;
        }
        return value.taggedEquals(that);
    }

    @Override
    public void encode(Asn1OutputStream out, boolean withTag) throws IOException {
        value.encode(out, withTag);
    }

    @Override
    public boolean isConstructed() {
        return value.isConstructed();
    }

    @Override
    public int encodedLength(boolean withTag) throws IOException {
        return value.encodedLength(withTag);
    }

    @Override
    public Asn1Primitive toDLObject() {
        return new DlTaggedWrapper((Asn1TaggedObject) value.toDLObject());
    }

    @Override
    public Asn1Primitive toCanonicalObject() {
        return new DerTaggedWrapper((Asn1TaggedObject) value.toCanonicalObject());
    }
}

package t.tc.mtm.slky.cegcp.dialogs;

/**
 * An ASN.1 tagged value: tag class (e.g. 0x40 application, 0x80 context-specific), tag number
 * and the tagged object.
 */
public abstract class Asn1TaggedObject extends Asn1Primitive {
    public final int tagClass;
    public final int tagNumber;
    public final boolean explicit;
    public final Asn1Encodable object;

    public Asn1TaggedObject(boolean explicit, int tagClass, int tagNumber, Asn1Encodable object) {
        this.explicit = explicit;
        this.tagClass = tagClass;
        this.tagNumber = tagNumber;
        this.object = object;
    }

    public int getTagClass() {
        return tagClass;
    }

    public int getTagNo() {
        return tagNumber;
    }

    /** Same tag class, tag number, explicitness and tagged object. */
    public boolean taggedEquals(Asn1TaggedObject other) {
        return other != null && tagClass == other.tagClass && tagNumber == other.tagNumber
                && explicit == other.explicit && object.toPrimitive().equals(other.object.toPrimitive());
    }

    @Override
    public boolean asn1Equals(Asn1Primitive other) {
        return other instanceof Asn1TaggedObject && taggedEquals((Asn1TaggedObject) other);
    }

    @Override
    public int hashCode() {
        return (tagClass * 7919) ^ tagNumber ^ (explicit ? 0x0F : 0xF0) ^ object.toPrimitive().hashCode();
    }
}

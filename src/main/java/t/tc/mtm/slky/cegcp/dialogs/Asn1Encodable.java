package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Anything that has an ASN.1 primitive form (see Asn1Primitive).
 */
public interface Asn1Encodable {
    Asn1Primitive toPrimitive();
}

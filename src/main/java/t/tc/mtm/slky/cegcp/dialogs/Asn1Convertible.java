package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Something convertible to its ASN.1 primitive form.
 */
public interface Asn1Convertible {
    Asn1Primitive toPrimitive();
}

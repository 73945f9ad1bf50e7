package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Anything that has an ASN.1 form (see Primitive).
 */
public interface Encodable {
    Primitive toPrimitive();
}

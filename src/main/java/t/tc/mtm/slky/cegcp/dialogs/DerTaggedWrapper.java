package t.tc.mtm.slky.cegcp.dialogs;

/**
 * An application-tagged value (see Asn1Wrapper) in its canonical (DER) form.
 */
public class DerTaggedWrapper extends Asn1Wrapper {
    public DerTaggedWrapper(Asn1TaggedObject value) {
        super(value);
    }
}

package t.tc.mtm.slky.cegcp.dialogs;

/**
 * An application-tagged value (see Asn1Wrapper) in its definite-length (DL) form.
 */
public class DlTaggedWrapper extends Asn1Wrapper {
    public DlTaggedWrapper(Asn1TaggedObject value) {
        super(value);
    }
}

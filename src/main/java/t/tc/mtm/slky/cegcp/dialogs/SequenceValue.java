package t.tc.mtm.slky.cegcp.dialogs;

/**
 * An ASN.1 SEQUENCE (universal tag 16, constructed).
 */
public abstract class SequenceValue extends Primitive {
    public static final int IDENTIFIER = 0x30;

    @Override
    public boolean isConstructed() {
        return true;
    }
}

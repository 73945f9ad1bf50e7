package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The ASN.1 NULL value (universal tag 5, no contents), e.g. EmptyUnknownFieldSet.
 */
public abstract class NullValue extends Primitive {
    public static final int TAG = 5;

    @Override
    public int hashCode() {
        return -1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NullValue;
    }

    @Override
    public String toString() {
        return "NULL";
    }
}

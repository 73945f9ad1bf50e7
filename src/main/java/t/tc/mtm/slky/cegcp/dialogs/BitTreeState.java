package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The LZMA coder state (which kinds of symbols came last) that an LzmaProbModel resets.
 */
public final class BitTreeState {
    /** 0: literal after literals, the state a fresh stream starts in. */
    public int state;

    public void reset() {
        state = 0;
    }
}

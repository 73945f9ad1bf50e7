package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The per-message input of a stream cipher: its nonce and the block counter it starts at.
 */
public abstract class CipherState {
    public final byte[] nonce;
    public final int counter;

    protected CipherState(byte[] nonce, int counter) {
        this.nonce = nonce.clone();
        this.counter = counter;
    }
}

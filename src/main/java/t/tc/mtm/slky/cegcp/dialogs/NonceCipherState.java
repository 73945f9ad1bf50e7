package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The CipherState of a StreamCipherKey: the caller's nonce as given.
 */
public final class NonceCipherState extends CipherState {
    public NonceCipherState(byte[] nonce, int counter) {
        super(nonce, counter);
    }
}

package t.tc.mtm.slky.cegcp.dialogs;

import java.security.InvalidKeyException;
import java.util.Arrays;

/**
 * A 256-bit stream cipher key (e.g. StreamCipherKey); each message gets its own CipherState from
 * its nonce and starting block counter.
 */
public abstract class CipherBase {
    public static final int KEY_SIZE_IN_BYTES = 32;

    public final byte[] key;

    public CipherBase(byte[] key) throws InvalidKeyException {
        if (key.length != KEY_SIZE_IN_BYTES) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.key = Arrays.copyOf(key, key.length);
    }

    public abstract CipherState createState(byte[] nonce, int counter) throws InvalidKeyException;
}

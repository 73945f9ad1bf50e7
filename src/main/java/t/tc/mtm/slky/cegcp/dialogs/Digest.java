package t.tc.mtm.slky.cegcp.dialogs;

/**
 * A message digest fed with bytes, e.g. BlockDigest.
 */
public interface Digest {
    void update(byte[] in, int inOff, int len);

    void updateByte(byte in);
}

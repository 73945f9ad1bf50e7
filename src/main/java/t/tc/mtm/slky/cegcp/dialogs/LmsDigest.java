/*
 * Forwards every Bouncy Castle Digest method to a wrapped digest, and carries LMS data beside it:
 * tree params, signature params, a seed and an authentication path. Callers feed data through
 * update, then call retrieveAndClear. That finishes the digest into a fixed 34-byte array and
 * drops the wrapped digest. After that, any forwarding method throws NullPointerException. The
 * getters return the stored arrays themselves, so changes made by a caller are visible to every
 * holder.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import org.bouncycastle.crypto.Digest;

import org.bouncycastle.pqc.crypto.lms.LMSigParameters;

public class LmsDigest
    implements Digest
{

    public final LmsTreeParams treeParams;
    public final LMSigParameters sigParameters;
    public final byte[] seed;
    public final byte[][] authPath;
    public final Object lock;

    /**
     * The wrapped digest; cleared once the final value has been taken.
     */
    public volatile Digest digest;

    public LmsDigest(LmsTreeParams treeParams, LMSigParameters sigParameters, Digest digest, byte[] seed, byte[][] authPath)
    {
        this.treeParams = treeParams;
        this.sigParameters = sigParameters;
        this.digest = digest;
        this.seed = seed;
        this.authPath = authPath;

        this.lock = null;
    }

    @Override
    public String getAlgorithmName()
    {
        return digest.getAlgorithmName();
    }

    @Override
    public int doFinal(byte[] out, int outOff)
    {
        return digest.doFinal(out, outOff);
    }

    @Override
    public void update(byte[] in, int inOff, int len)
    {
        digest.update(in, inOff, len);
    }

    @Override
    public void update(byte in)
    {
        digest.update(in);
    }

    @Override
    public int getDigestSize()
    {
        return digest.getDigestSize();
    }

    @Override
    public void reset()
    {
        digest.reset();
    }

    /**
     * Returns the array itself, not a copy.
     */
    public byte[] getSeed()
    {
        return seed;
    }

    public byte[][] getAuthPath()
    {
        return authPath;
    }

    public LmsTreeParams getTreeParams()
    {
        return treeParams;
    }

    /**
     * Finishes the wrapped digest into a 34-byte array and drops the digest.
     *
     * @return the finished value
     */
    public byte[] retrieveAndClear()
    {
        // Bytes past the wrapped digest's size stay zero. For example, a 32-byte digest leaves the
        // last two bytes zero.
        byte[] result = new byte[34];
        digest.doFinal(result, 0);
        // Once this is null, a second retrieveAndClear or any Digest call throws
        // NullPointerException.
        digest = null;
        return result;
    }

    public LMSigParameters getSigParameters()
    {
        return sigParameters;
    }



}

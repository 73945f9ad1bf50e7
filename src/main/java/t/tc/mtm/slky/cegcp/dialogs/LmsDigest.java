package t.tc.mtm.slky.cegcp.dialogs;

import org.bouncycastle.pqc.crypto.lms.LMSigParameters;

public class LmsDigest
    implements kl1
{

    public final LmsTreeParams treeParams;
    public final LMSigParameters sigParameters;
    public final byte[] seed;
    public final byte[][] authPath;
    public final Object lock;

    /**
     * The wrapped digest; cleared once the final value has been taken.
     */
    public volatile kl1 digest;

    public LmsDigest(LmsTreeParams treeParams, LMSigParameters sigParameters, kl1 digest, byte[] seed, byte[][] authPath)
    {
        this.treeParams = treeParams;
        this.sigParameters = sigParameters;
        this.digest = digest;
        this.seed = seed;
        this.authPath = authPath;

        // Always null here; no method of this class uses it.
        this.lock = null;
    }

    @Override
    public String a()
    {
        return digest.a();
    }

    @Override
    public int b(byte[] out, int outOff)
    {
        return digest.b(out, outOff);
    }

    @Override
    public void c(byte[] in, int inOff, int len)
    {
        digest.c(in, inOff, len);
    }

    @Override
    public void d(byte in)
    {
        digest.d(in);
    }

    @Override
    public int f()
    {
        return digest.f();
    }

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
        // The size is fixed at 34 and does not consult f().
        byte[] result = new byte[34];
        digest.b(result, 0);
        // Every forwarding method dereferences digest, so any call after this throws a
        // NullPointerException.
        digest = null;
        return result;
    }

    public LMSigParameters getSigParameters()
    {
        return sigParameters;
    }



}

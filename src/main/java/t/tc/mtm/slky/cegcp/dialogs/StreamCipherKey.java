/*
 * CipherBase keyed by the given secret; each createState call returns a new NonceCipherState built
 * from the given address bytes and counter.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.security.InvalidKeyException;

public final class StreamCipherKey extends CipherBase {
   public StreamCipherKey(byte[] secret) throws InvalidKeyException {
      super(secret);
   }

   @Override
   public CipherState createState(byte[] universalAddress, int counter) throws InvalidKeyException {
      return new NonceCipherState(universalAddress, counter);
   }
}

/*
 * Combines several MAC keys into one Mac for Tink's registry: register installs the wrapper, and
 * wrap turns a primitive set into a TinkMacPrimitive. Computing uses the primary key and prefixes
 * its identifier. Verifying first tries keys whose identifier matches the tag's first bytes, then
 * falls back to raw keys against the full tag.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.subtle.Bytes;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

public class MacKeyManager implements PrimitiveWrapper<Mac, Mac> {
  public static final Logger LOGGER = Logger.getLogger(MacKeyManager.class.getName());

  public static void register() throws GeneralSecurityException {
    Registry.registerPrimitiveWrapper(new MacKeyManager());
  }

  @Override
  public Class<Mac> getPrimitiveClass() {
    return Mac.class;
  }

  @Override
  public Class<Mac> getInputPrimitiveClass() {
    return Mac.class;
  }

  @Override
  public Mac wrap(PrimitiveSet<Mac> primitiveSet) throws GeneralSecurityException {
    return new TinkMacPrimitive(primitiveSet);
  }

  public static class TinkMacPrimitive implements Mac {
    public final PrimitiveSet<Mac> primitiveSet;
    // A byte array of length 1 with its only element being the 0 byte.
    public final byte[] legacySuffix = new byte[] {0};

    public TinkMacPrimitive(PrimitiveSet<Mac> primitiveSet) {
      this.primitiveSet = primitiveSet;
    }

    @Override
    public void verifyMac(final byte[] mac, final byte[] data) throws GeneralSecurityException {
      // The first 5 bytes of a tag are the key prefix.
      if (mac.length <= 5) {
        throw new GeneralSecurityException("tag too short");
      }
      final byte[] output = Arrays.copyOf(mac, 5);
      final byte[] macNoPrefix =
          Arrays.copyOfRange(mac, 5, mac.length);

      for (PrimitiveSet.Entry<Mac> entry : primitiveSet.getPrimitive(output)) {
        try {
          // LEGACY keys authenticate the data with a single zero byte appended, so both compute
          // and verify must add it.
          if (entry.getOutputPrefixType().equals(OutputPrefixType.LEGACY)) {
            entry.getPrimitive().verifyMac(macNoPrefix, Bytes.concat(data, legacySuffix));
          } else {
            entry.getPrimitive().verifyMac(macNoPrefix, data);
          }
          // The first key that accepts the tag ends verification; a failure only logs and moves to
          // the next candidate.
          return;
        } catch (GeneralSecurityException e) {
          LOGGER.info("tag prefix matches a key, but cannot verify: " + e);
          continue;
        }
      }

      // Raw keys carry no prefix, so they are checked against the whole tag and the unmodified
      // data.
      for (PrimitiveSet.Entry<Mac> entry : primitiveSet.getRawPrimitives()) {
        try {
          entry.getPrimitive().verifyMac(mac, data);
          return;
        } catch (GeneralSecurityException e) {
          continue;
        }
      }
      // Reached only when no prefixed or raw key accepted the tag.
      throw new GeneralSecurityException("invalid MAC");
    }

    @Override
    public byte[] computeMac(final byte[] data) throws GeneralSecurityException {
      byte[] output;
      if (primitiveSet.getPrimary().getOutputPrefixType().equals(OutputPrefixType.LEGACY)) {
        output = Bytes.concat(data, legacySuffix);
      } else {
        output = data;
      }
      byte[] mac = primitiveSet.getPrimary().getPrimitive().computeMac(output);
      // Example: a 5-byte identifier plus a 16-byte MAC gives a 21-byte tag, which verifyMac
      // splits back at index 5.
      return Bytes.concat(primitiveSet.getPrimary().getIdentifier(), mac);
    }
  }
}

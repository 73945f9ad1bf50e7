package t.tc.mtm.slky.cegcp.dialogs;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Holds a default singleton {@code DecoderRegistry} that contains supported decoders.
 */
public final class DecoderRegistry {

  public static final DecoderRegistry DEFAULT_REGISTRY =
      new DecoderRegistry(
          new Decoders.DecoderFactory(),
          Decoders.DecoderNoOp.INSTANCE
      );

  public final ConcurrentMap<String, Decoder> decoders = new ConcurrentHashMap<>();

  /**
   * Keyed by a(); a later decoder with the same key replaces an earlier one.
   */
  public DecoderRegistry(Decoder... decoders) {
    for (Decoder decoder : decoders) {
      this.decoders.put(decoder.getMessageEncoding(), decoder);
    }
  }

  /**
   * Returns the default decoder registry.
   */
  public static DecoderRegistry getDefault() {
    return DEFAULT_REGISTRY;
  }

  /**
   * Returns a decoder for a given codec id, or null if not found.
   * @param codecId codec id
   * @return decoder or null
   */
  public Decoder getDecoder(String codecId) {
    // Returns null for ids that were never registered.
    return decoders.get(codecId);
  }
}

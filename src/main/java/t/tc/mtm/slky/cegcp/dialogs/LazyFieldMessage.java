/*
 * Tagged element that is always in definite form: it rebuilds constructed content as a
 * DefiniteLengthSequence and returns itself as its definite form. Encoding and length both use the
 * content's definite primitive form.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.io.IOException;

public class LazyFieldMessage extends TaggedObject {

  public LazyFieldMessage(int number, int tag, int length, Encodable logger) {
    super(number, tag, length, logger);
  }

  public LazyFieldMessage(boolean mutableOriginalValue, int index, Encodable values) {
    super(mutableOriginalValue, index, values);
  }

  @Override
  public SequenceValue rebuildConstructed(Primitive stream) {
    return new DefiniteLengthSequence(stream);
  }

  @Override
  public Primitive toDefiniteForm() {
    return this;
  }

  @Override
  public void encode(EncodingStream output, boolean tagged) throws IOException {
    Primitive logger = content.toPrimitive().toDefiniteForm();
    boolean packed = isExplicit();
    if (tagged) {
      int index = this.tagClass;
      if (packed || logger.isConstructed()) {
        // 0x20 marks a constructed encoding.
        index |= 0x20;
      }
      output.writeIdentifier(true, index, tagNumber);
    }
    // Only an explicit tag writes an outer length and encodes the inner element with its own tag.
    // An implicit tag replaces the inner tag.
    if (packed) {
      output.writeLength(logger.encodedLength(true));
    }
    logger.encode(output.getSubStream(), packed);
  }

  @Override
  public boolean isConstructed() {
    return isExplicit() || content.toPrimitive().toDefiniteForm().isConstructed();
  }

  @Override
  public int encodedLength(boolean tagged) throws IOException {
    Primitive logger = content.toPrimitive().toDefiniteForm();
    boolean packed = isExplicit();
    // Mirrors encode. For an explicit tag over an n-byte inner encoding, the total is n plus the
    // length octets for n, then plus the identifier octets when tagged.
    int n = logger.encodedLength(packed);
    if (packed) {
      n = n + EncodingStream.getLengthOctetCount(n);
    }
    return n + (tagged ? EncodingStream.getIdentifierLength(tagNumber) : 0);
  }
}

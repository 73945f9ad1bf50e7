/*
 * Thin pass-through: both write methods forward straight to the wrapped OutputStream, adding no
 * buffering or length handling, and its IOExceptions propagate.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The stream Asn1Primitive values encode themselves to.
 */
public class Asn1OutputStream {
    private final OutputStream out;

    public Asn1OutputStream(OutputStream out) {
        this.out = out;
    }

    public void write(int b) throws IOException {
        out.write(b);
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        out.write(bytes, offset, length);
    }
}

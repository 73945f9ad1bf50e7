package t.tc.mtm.slky.cegcp.dialogs;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * The decoders of DecoderRegistry's default registry.
 */
public final class Decoders {
    private Decoders() {
    }

    /** Reads gzip-encoded messages. */
    public static final class DecoderFactory implements Decoder {
        @Override
        public String getMessageEncoding() {
            return "gzip";
        }

        @Override
        public InputStream decompress(InputStream is) throws IOException {
            return new GZIPInputStream(is);
        }
    }

    /** Messages that are not encoded at all. */
    public static final class DecoderNoOp implements Decoder {
        public static final DecoderNoOp INSTANCE = new DecoderNoOp();

        @Override
        public String getMessageEncoding() {
            return "identity";
        }

        @Override
        public InputStream decompress(InputStream is) {
            return is;
        }
    }
}

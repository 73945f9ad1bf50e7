package t.tc.mtm.slky.cegcp.dialogs;

import java.io.IOException;
import java.io.InputStream;

/**
 * Undoes one message encoding (e.g. "gzip"); DecoderRegistry finds decoders by that name.
 */
public interface Decoder {
    String getMessageEncoding();

    InputStream decompress(InputStream is) throws IOException;
}

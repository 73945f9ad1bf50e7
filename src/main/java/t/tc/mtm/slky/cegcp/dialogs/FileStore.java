/*
 * Opens a store over the given file by passing it unchanged to BaseFileStore.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.io.File;
import java.io.IOException;

public class FileStore extends BaseFileStore {

    public FileStore(File file) throws IOException {
        super(file);
    }
}

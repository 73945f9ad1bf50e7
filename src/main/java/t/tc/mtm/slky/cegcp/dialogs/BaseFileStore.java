package t.tc.mtm.slky.cegcp.dialogs;

import java.io.File;
import java.io.IOException;

/**
 * A store backed by one file, which is created (with its folders) when missing.
 */
public class BaseFileStore {
    public final File file;

    public BaseFileStore(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("Cannot create " + file);
        }
        this.file = file;
    }
}

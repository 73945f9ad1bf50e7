package t.tc.mtm.slky.cegcp.dialogs;

import java.io.File;

/**
 * The FileRecord made by FileRecord.create: a file downloaded from a URL, named by that URL.
 */
final class FileRecordImpl extends FileRecord {
    private final RecordSource source;
    private final String name;
    private final File file;

    FileRecordImpl(RecordSource source, String name, File file) {
        this.source = source;
        this.name = name;
        this.file = file;
    }

    @Override
    public RecordSource getSource() {
        return source;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public File getFile() {
        return file;
    }
}

/*
 * Describes a file record by source, name and File; the static factory always returns a
 * FileRecordImpl.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.io.File;

public abstract class FileRecord {
	public static FileRecord create(RecordSource source, String url, File file) {
		return new FileRecordImpl(source, url, file);
	}

	public abstract RecordSource getSource();

	public abstract String getName();

	public abstract File getFile();
}

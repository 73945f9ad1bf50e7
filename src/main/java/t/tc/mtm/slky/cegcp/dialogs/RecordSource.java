package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Where a FileRecord came from; FileRecord only hands it out.
 */
public interface RecordSource {
}

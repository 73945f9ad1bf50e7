package t.tc.mtm.slky.cegcp.dialogs;

/**
 * A stored document that a CompositeFilter is matched against; the filter uses no members.
 */
public interface Document {
}

package t.tc.mtm.slky.cegcp.dialogs;

/**
 * A key of a weak-keyed cache; entries made by a CacheEntryFactory refer to it weakly.
 */
public interface CacheKey {
}

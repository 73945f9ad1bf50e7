package t.tc.mtm.slky.cegcp.dialogs;

/**
 * An object an ObjectPool2 can keep for reuse; the pool uses no members.
 */
public interface Poolable {
}

package t.tc.mtm.slky.cegcp.dialogs

/**
 * Kinds of list items; Base is the root every kind extends.
 */
class ItemKind {
    abstract class Base
}

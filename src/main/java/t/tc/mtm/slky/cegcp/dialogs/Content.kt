package t.tc.mtm.slky.cegcp.dialogs

/**
 * Content shown by a view; Source is what it is made from (a label, a URI ...).
 */
class Content {
    abstract class Source
}

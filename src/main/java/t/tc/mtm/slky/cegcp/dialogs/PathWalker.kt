/*
 * Declares an empty open class with no members, which other classes may extend.
 */
package t.tc.mtm.slky.cegcp.dialogs


open class PathWalker

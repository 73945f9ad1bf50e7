/*
 * Empty open class with no members; any behaviour comes from subclasses.
 */
package t.tc.mtm.slky.cegcp.dialogs

open class StringIndentHelper

/*
 * Declares an empty abstract base type with no members of its own.
 */
package t.tc.mtm.slky.cegcp.dialogs

abstract class BaseHolder

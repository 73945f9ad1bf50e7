/*
 * Declares an abstract class with no members and no declared supertype.
 */
package t.tc.mtm.slky.cegcp.dialogs

abstract class EmptyBase

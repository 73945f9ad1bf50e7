/*
 * Declares an empty open class that other types may extend.
 */
package t.tc.mtm.slky.cegcp.dialogs

open class Placeholder

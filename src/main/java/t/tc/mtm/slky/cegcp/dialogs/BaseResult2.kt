/*
 * Declares an empty sealed base type, covariant in T, whose subclasses must share its package and
 * module.
 */
package t.tc.mtm.slky.cegcp.dialogs

sealed class BaseResult2<out T>

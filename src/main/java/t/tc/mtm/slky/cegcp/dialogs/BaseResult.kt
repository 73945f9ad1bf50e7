/*
 * Abstract BaseStatus subclass taking five type parameters, with no members besides an empty
 * companion.
 */
package t.tc.mtm.slky.cegcp.dialogs

abstract class BaseResult<T1, T2, R2, R1, E1> : BaseStatus() {

    companion object
}

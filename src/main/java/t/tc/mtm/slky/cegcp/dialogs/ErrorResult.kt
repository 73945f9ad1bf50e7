/*
 * Carries the Throwable of a failed read as a BaseResult2 for any result type T.
 */
package t.tc.mtm.slky.cegcp.dialogs

internal class ErrorResult<T> constructor(
    val readException: Throwable
) : BaseResult2<T>()

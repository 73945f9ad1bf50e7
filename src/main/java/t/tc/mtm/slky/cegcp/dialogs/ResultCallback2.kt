/*
 * Single-method callback that receives a nullable message and can be written as a Kotlin lambda.
 */
package t.tc.mtm.slky.cegcp.dialogs

public fun interface ResultCallback2 {
    public fun onResult(message: String?)
}

/*
 * Callback contract for a plain message, a status code with its message, and arbitrary data.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface ResponseListener {
    fun onMessage(message:String)
    fun onStatus(code:Int,message:String)
    fun onData(data: Any)
}

/*
 * Contract for sending or retrying string lists, reporting each through a string callback.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface ListConsumer {

    fun sendItems(items: List<String>, callback: (String) -> Unit)
    fun retryItems(items: List<String>, callback: (String) -> Unit)

}

/*
 * Declares a contract, contravariant in E, whose send returns Any and whose close takes an
 * optional cause and returns a Boolean.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface Channel<in E> {
    public fun send(element: E): Any
    public fun close(cause: Throwable?): Boolean
}

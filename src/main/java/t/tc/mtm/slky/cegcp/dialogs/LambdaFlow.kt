/*
 * A cold flow: each collection runs the stored lambda again, with the collector as its receiver.
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.flow.FlowCollector

import kotlinx.coroutines.flow.AbstractFlow

class LambdaFlow<T>(private val block: suspend FlowCollector<T>.() -> Unit) : AbstractFlow<T>() {
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        collector.block()
    }
}

package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.flow.AbstractFlow
import t.tc.mtm.slky.cegcp.dialogs.lf2

class LambdaFlow<T>(private val block: suspend lf2<T>.() -> Unit) : AbstractFlow<T>() {
    /**
     * Runs the block again for each collection, with the collector as its receiver.
     */
    override suspend fun b(collector: lf2<T>) {
        collector.block()
    }
}

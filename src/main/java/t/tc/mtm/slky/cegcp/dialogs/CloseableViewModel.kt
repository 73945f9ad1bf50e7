package t.tc.mtm.slky.cegcp.dialogs

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope

/**
 * Closeables are kept in a CloseableStore, and clear() hands them to it.
 */
abstract class CloseableViewModel {
    private val impl: CloseableStore?

    constructor() {
        impl = CloseableStore()
    }

    constructor(viewModelScope: CoroutineScope) {
        impl = CloseableStore(viewModelScope)
    }

    constructor(vararg closeables: AutoCloseable) {
        impl = CloseableStore(*closeables)
    }

    constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) {
        impl = CloseableStore(viewModelScope, *closeables)
    }

    @Deprecated("Use the AutoCloseable constructor instead.")
    constructor(vararg closeables: Closeable) {
        impl = CloseableStore(*closeables)
    }

    /**
     * The store is cleared before onCleared runs, so overrides run after that.
     */
    internal fun clear() {
        impl?.clear()
        onCleared()
    }

    open fun onCleared() {}

    /**
     * A keyed closeable can be fetched later with getCloseable.
     */
    fun addCloseable(key: String, closeable: AutoCloseable) {
        impl?.putCloseable(key, closeable)
    }

    open fun addCloseable(closeable: AutoCloseable) {
        impl?.addCloseable(closeable)
    }

    @Deprecated("Use addCloseable(AutoCloseable) instead.")
    open fun addCloseable(closeable: Closeable) {
        impl?.addCloseable(closeable)
    }

    fun <T : AutoCloseable> getCloseable(key: String): T? = impl?.getCloseable(key)
}

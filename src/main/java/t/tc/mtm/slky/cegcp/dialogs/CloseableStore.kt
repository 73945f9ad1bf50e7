package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Holds the closeables of a [CloseableViewModel]: keyed ones (fetched again with getCloseable) and
 * plain ones. clear() closes them all once; a closeable added after that is closed at once.
 */
internal class CloseableStore {
    private val lock = Any()
    private val keyToCloseables = mutableMapOf<String, AutoCloseable>()
    private val closeables = mutableSetOf<AutoCloseable>()

    @Volatile
    private var isCleared = false

    constructor()

    constructor(viewModelScope: CoroutineScope) {
        keyToCloseables[VIEW_MODEL_SCOPE_KEY] = AutoCloseable { viewModelScope.cancel() }
    }

    constructor(vararg closeables: AutoCloseable) {
        this.closeables += closeables
    }

    constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) {
        keyToCloseables[VIEW_MODEL_SCOPE_KEY] = AutoCloseable { viewModelScope.cancel() }
        this.closeables += closeables
    }

    fun clear() {
        if (isCleared) return
        isCleared = true
        synchronized(lock) {
            keyToCloseables.values.forEach { closeWithRuntimeException(it) }
            closeables.forEach { closeWithRuntimeException(it) }
            closeables.clear()
        }
    }

    /** Stores [closeable] under [key]; the one it replaces is closed. */
    fun putCloseable(key: String, closeable: AutoCloseable) {
        if (isCleared) {
            closeWithRuntimeException(closeable)
            return
        }
        val previous = synchronized(lock) { keyToCloseables.put(key, closeable) }
        closeWithRuntimeException(previous)
    }

    fun addCloseable(closeable: AutoCloseable) {
        if (isCleared) {
            closeWithRuntimeException(closeable)
            return
        }
        synchronized(lock) { closeables += closeable }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AutoCloseable> getCloseable(key: String): T? =
        synchronized(lock) { keyToCloseables[key] as T? }

    private fun closeWithRuntimeException(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    private companion object {
        const val VIEW_MODEL_SCOPE_KEY = "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"
    }
}

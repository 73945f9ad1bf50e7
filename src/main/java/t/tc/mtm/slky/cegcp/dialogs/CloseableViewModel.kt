package t.tc.mtm.slky.cegcp.dialogs

import androidx.lifecycle.ViewModel
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope

/**
 * The androidx ViewModel (so viewModelScope and ViewModelProvider work): it keeps the closeables,
 * clears them before onCleared runs, and hands out keyed ones with getCloseable.
 */
abstract class CloseableViewModel : ViewModel {

    constructor() : super()

    constructor(viewModelScope: CoroutineScope) : super(viewModelScope)

    constructor(vararg closeables: AutoCloseable) : super(*closeables)

    constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) : super(viewModelScope, *closeables)

    @Deprecated("Use the AutoCloseable constructor instead.")
    constructor(vararg closeables: Closeable) : super(*closeables)
}

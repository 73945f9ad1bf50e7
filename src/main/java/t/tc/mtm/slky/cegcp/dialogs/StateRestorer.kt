/*
 * Connects a saved-state registry to its owner's lifecycle and drives restore and save through it.
 * attach must run while the owner is still INITIALIZED. performRestore attaches lazily if needed
 * and rejects calls once the owner is STARTED or later. saveState writes the registry's state into
 * the given bundle.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.os.Bundle
import androidx.lifecycle.Lifecycle

class StateRestorer(private val owner: SavedStateOwner) {
    private var attached: Boolean = false
    val registry = SavedStateRegistry()

    fun attach() {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException(
                "Restarter must be created only during " +
                        "owner's initialization stage"
            )
        }

        lifecycle.addObserver(RecreateOnStop(owner))

        registry.performAttach(lifecycle)

        attached = true
    }

    fun performRestore(savedState: Bundle?) {
        // A later performRestore skips attach, which would otherwise throw once the owner has left
        // INITIALIZED.
        if (!attached) {
            attach()
        }

        val lifecycle = owner.lifecycle
        // CREATED still passes, so restoring during the owner's onCreate is allowed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException(
                "performRestore cannot be called when owner is ${lifecycle.currentState}"
            )
        }

        registry.performRestore(savedState)
    }

    fun saveState(outBundle: Bundle) {
        registry.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner): StateRestorer {
            return StateRestorer(owner)
        }
    }
}

package t.tc.mtm.slky.cegcp.dialogs

import androidx.work.impl.model.WorkSpec

object WorkGenerationalIds {
    /**
     * The id of the spec's current generation.
     */
    @JvmStatic
    fun fromSpec(spec: WorkSpec): WorkGenerationalId = WorkGenerationalId(spec.id, spec.generation)
}

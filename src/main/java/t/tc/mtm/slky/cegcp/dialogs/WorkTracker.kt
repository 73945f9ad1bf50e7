/*
 * Keeps one WorkToken per WorkGenerationalId under a single lock. It creates tokens on demand and
 * removes them either singly or for every generation of a spec id.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.work.impl.model.WorkSpec

internal class WorkTracker {
    private val lock = Any()
    private val workSpecs = linkedMapOf<WorkGenerationalId, WorkToken>()

    fun contains(id: WorkGenerationalId): Boolean = synchronized(lock) { id in workSpecs }

    fun removeByWorkSpecId(workSpecId: String): List<WorkToken> = synchronized(lock) {
        // Matches are collected first and removed afterwards, because removing from the map during
        // forEach would throw ConcurrentModificationException. The result keeps insertion order.
        val result = linkedMapOf<WorkGenerationalId, WorkToken>()
        workSpecs.forEach { (id, spec) ->
            if (id.workSpecId == workSpecId) { result[id] = spec }
        }
        result.keys.forEach { workSpecs.remove(it) }
        result.values.toList()
    }

    fun remove(id: WorkGenerationalId): WorkToken? = synchronized(lock) { workSpecs.remove(id) }

    fun getOrCreate(id: WorkGenerationalId): WorkToken = synchronized(lock) {
        workSpecs.getOrPut(id) { WorkToken(id) }
    }

    fun getOrCreateFromSpec(spec: WorkSpec): WorkToken = getOrCreate(WorkGenerationalIds.fromSpec(spec))
}

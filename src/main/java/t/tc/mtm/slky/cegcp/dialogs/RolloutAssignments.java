/*
 * Keeps a size-capped list of rollout assignments behind the object's lock and turns a snapshot of
 * it into crash-report rollout entries.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RolloutAssignments {
    public final List<RolloutAssignment> assignments;
    public final int maxAssignments;

    public RolloutAssignments(int limit) {
        // The cap is fixed at construction and bounds every later setAssignments call.
        this.assignments = new ArrayList();
        this.maxAssignments = limit;
    }

    public List<CrashReport.Session.CrashEvent.RolloutEntry> toRolloutKeys() {
        // Works on a copied snapshot, so the lock is not held while entries are converted.
        List<RolloutAssignment> assignments = getAssignments();
        ArrayList keys = new ArrayList();
        for (int i = 0; i < assignments.size(); i++) {
            keys.add(assignments.get(i).toReportEntry());
        }
        return keys;
    }

    public synchronized List<RolloutAssignment> getAssignments() {
        // Copies under the lock and wraps the copy, so callers cannot change the stored list.
        return Collections.unmodifiableList(new ArrayList(this.assignments));
    }

    /**
     * Replaces the whole list; with a cap of 128 and 130 entries, it warns "Ignored 2" and keeps
     * the first 128. The result is addAll's, so an empty input returns false.
     */
    public synchronized boolean setAssignments(List<RolloutAssignment> rolloutAssignments) {
        boolean added;
        this.assignments.clear();
        if (rolloutAssignments.size() > this.maxAssignments) {
            CrashLogger.getLogger().warn("Ignored " + (rolloutAssignments.size() - this.maxAssignments) + " entries when adding rollout assignments. Maximum allowable: " + this.maxAssignments);
            added = this.assignments.addAll(rolloutAssignments.subList(0, this.maxAssignments));
        } else {
            added = this.assignments.addAll(rolloutAssignments);
        }
        return added;
    }
}

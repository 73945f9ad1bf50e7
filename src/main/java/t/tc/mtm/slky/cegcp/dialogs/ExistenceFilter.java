/*
 * Holds a fixed count together with a Firestore BloomFilter message; the count is final, while the
 * filter field stays public and reassignable, and toString prints both.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class ExistenceFilter {
    public final int count;

    public com.google.firestore.v1.BloomFilter unchangedNames;

    public ExistenceFilter(int count, com.google.firestore.v1.BloomFilter unchangedNames) {
        this.count = count;
        this.unchangedNames = unchangedNames;
    }

    public int getCount() {
        return this.count;
    }

    public com.google.firestore.v1.BloomFilter getUnchangedNames() {
        return this.unchangedNames;
    }

    @Override
    public String toString() {
        return "ExistenceFilter{count=" + this.count + ", unchangedNames=" + this.unchangedNames + '}';
    }
}

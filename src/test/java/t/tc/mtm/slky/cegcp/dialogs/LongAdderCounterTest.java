package t.tc.mtm.slky.cegcp.dialogs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LongAdderCounterTest {

    /** What was added, by one and by larger steps, reads back as the total. */
    @Test
    public void sumIsTheTotalAdded() {
        LongAdderCounter counter = new LongAdderCounter();
        counter.add(1);
        counter.add(1);
        counter.add(40);
        assertEquals(42L, counter.sum());
    }
}

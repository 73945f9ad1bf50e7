/*
 * Tests the ArrivalStatusCalculator singleton. getArrivalStatus is given creation and delivery
 * times as UTC ISO-8601 strings. estimateArrivalStatus is a suspend function, run here through a
 * blocking helper with an epoch-millisecond or null creation time. Both calls use the same (30,
 * 10) pair.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.app.ridertrackinglibrary.entity.ArrivalStatus;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArrivalStatusCalculatorTest {
    private static final Pair<Integer, Integer> PROMISE_30_BUFFER_10 = new Pair<>(30, 10);
    private final ArrivalStatusCalculator calc = ArrivalStatusCalculator.INSTANCE;

    @Test
    public void deliveryAfterPromisePlusBufferIsDelayedAtItIsOnTimeBeforeItIsEarly() {
        String created = "2024-03-01T10:00:00Z";
        // At 45 minutes the order is past 30 + 10 = 40, so it is delayed. In each assert the
        // pair's second value is the elapsed minutes.
        assertEquals(new Pair<>(ArrivalStatus.DELAYED, 45),
                calc.getArrivalStatus(created, "2024-03-01T10:45:00Z", PROMISE_30_BUFFER_10));
        // Exactly 40 minutes still counts as on time, so the bound is inclusive.
        assertEquals(new Pair<>(ArrivalStatus.ON_TIME, 40),
                calc.getArrivalStatus(created, "2024-03-01T10:40:00Z", PROMISE_30_BUFFER_10));
        assertEquals(new Pair<>(ArrivalStatus.BEFORE_TIME, 35),
                calc.getArrivalStatus(created, "2024-03-01T10:35:00Z", PROMISE_30_BUFFER_10));
    }

    private ArrivalStatus estimate(Object createdAt, int promise, int buffer) throws InterruptedException {
        // Java calls the suspend function by passing runBlocking's continuation as its last
        // argument, and runBlocking holds this thread until the result arrives.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> calc.estimateArrivalStatus(createdAt, promise, buffer, PROMISE_30_BUFFER_10, cont));
    }

    @Test
    public void estimateComparesTheReceivedTimeWithWhatIsLeftOfTheStorePromise() throws Exception {
        // 40 promised, 15 elapsed: 25 minutes left
        long created = System.currentTimeMillis() - 15 * 60_000L - 5_000L;
        // With 25 minutes left, a received 20 plus 5 is on time, 25 plus 5 is delayed and 15 plus
        // 5 is early.
        assertEquals(ArrivalStatus.ON_TIME, estimate(created, 20, 5));
        assertEquals(ArrivalStatus.DELAYED, estimate(created, 25, 5));
        assertEquals(ArrivalStatus.BEFORE_TIME, estimate(created, 15, 5));
    }

    @Test
    public void anUnreadableCreationTimeCountsFromTheEpochAndIsDelayed() throws Exception {
        // A null creation time with zero promise and buffer yields delayed rather than throwing.
        assertEquals(ArrivalStatus.DELAYED, estimate(null, 0, 0));
    }
}

package t.tc.mtm.slky.cegcp.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.address.Store;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreOrderUtilsTest {

    @Test
    public void aStoreOpenPastMidnightIsOpenAfterMidnightBeforeItCloses() {
        if (App.getContext() == null) App.context = RuntimeEnvironment.getApplication();
        String zoneId = PrefManager.getInstance().getPlaceTimeZoneId();
        TimeZone zone = TimeZone.getTimeZone(zoneId == null || zoneId.trim().isEmpty() ? "Asia/Dubai" : zoneId);
        // Opens 3 minutes from now (so it opened the evening before) and closes 2 minutes from now
        // on the next day: the hours began yesterday and the store is open now. (In the last 3 minutes
        // before midnight the hours begin today, and the store is open as well.)
        Calendar now = Calendar.getInstance(zone);
        Calendar opens = (Calendar) now.clone();
        opens.add(Calendar.MINUTE, 3);
        Calendar closes = (Calendar) now.clone();
        closes.add(Calendar.MINUTE, 2);
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.ROOT);
        hhmm.setTimeZone(zone);
        Store store = new Gson().fromJson("{\"storeId\": 7, \"nextday\": 1,"
                + " \"startTime\": \"1970-01-01T" + hhmm.format(opens.getTime()) + ":00Z\","
                + " \"endTime\": \"1970-01-01T" + hhmm.format(closes.getTime()) + ":00Z\"}", Store.class);

        StoreOrderUtils.StoreOrderHelper.updateStoreStatus(store, RuntimeEnvironment.getApplication());

        assertEquals(2, store.getStoreStatusType());
    }
}

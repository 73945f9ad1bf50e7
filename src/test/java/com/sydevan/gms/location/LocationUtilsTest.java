/*
 * Checks that LocationUtils.getInstance returns the same helper when asked twice for the same
 * activity, so a stop call reaches the helper that started updates. It also checks that a newly
 * created activity gets a helper holding that new activity as its context.
 */
package com.sydevan.gms.location;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screens start and stop location updates through getInstance, each call on its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUtilsTest {

    @Test
    public void stopReachesTheHelperThatStartedUpdatesAndANewScreenGetsItsOwn() {
        // setup runs the activity through its create, start and resume steps.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationUtils started = LocationUtils.Companion.getInstance(activity);
        assertSame(started, LocationUtils.Companion.getInstance(activity));

        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper for the new activity carries that activity, not the first one.
        assertSame(recreated, LocationUtils.Companion.getInstance(recreated).getContext());
    }
}

/*
 * Abstract coroutine dispatcher that also implements Delay, an internal coroutines API, hence the
 * opt-in.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.Delay
import kotlinx.coroutines.CoroutineDispatcher

public abstract class ScheduledDispatcher() : CoroutineDispatcher(),
    Delay

@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.Delay as f
import kotlinx.coroutines.CoroutineDispatcher as BaseDispatcher

/**
 * Abstract, so subclasses supply whatever its supertypes leave abstract.
 */
public abstract class ScheduledDispatcher() : BaseDispatcher(),
    f

package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.f

/**
 * Abstract, so subclasses supply whatever its supertypes leave abstract.
 */
public abstract class ScheduledDispatcher() : BaseDispatcher(),
    f

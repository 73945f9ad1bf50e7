/*
 * Pairs a throwable with a coroutine context and delegates element lookups to that context.
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

public class ExceptionContext(
    @JvmField public val exception: Throwable,
    private val context: CoroutineContext,
) : CoroutineContext by context

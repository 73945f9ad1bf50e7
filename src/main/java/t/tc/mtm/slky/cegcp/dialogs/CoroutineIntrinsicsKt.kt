package t.tc.mtm.slky.cegcp.dialogs

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Marker value that signals a suspended coroutine.
fun coroutineSuspended(): Any = COROUTINE_SUSPENDED

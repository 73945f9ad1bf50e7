package t.tc.mtm.slky.cegcp.dialogs

import kotlin.io.path.PathsKt__PathRecursiveFunctionsKt

/**
 * Open so it can be subclassed. It adds no members of its own.
 */
open class PathWalker : PathsKt__PathRecursiveFunctionsKt()

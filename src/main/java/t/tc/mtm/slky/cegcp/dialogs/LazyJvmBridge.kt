package t.tc.mtm.slky.cegcp.dialogs

import kotlin.LazyKt__LazyJVMKt

// Open subclass of the stdlib's JVM lazy facade part.
open class LazyJvmBridge : LazyKt__LazyJVMKt()

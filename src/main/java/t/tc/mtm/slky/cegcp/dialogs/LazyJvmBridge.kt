package t.tc.mtm.slky.cegcp.dialogs


// Was a subclass of the stdlib JVM lazy facade part, which Kotlin source cannot name; now a plain open class.
open class LazyJvmBridge

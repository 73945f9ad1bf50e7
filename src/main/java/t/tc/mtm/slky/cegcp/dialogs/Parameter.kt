package t.tc.mtm.slky.cegcp.dialogs

/**
 * One value of a push template payload with the check it must pass, e.g. a title that must not be
 * empty; errorMessage says what is wrong when it fails.
 */
abstract class Parameter<T>(val value: T?, val errorMessage: String) {
    abstract fun isValid(): Boolean
}

/** True when every parameter passes its check (an empty list passes). */
fun List<Parameter<out Any>>.allValuesPresent(): Boolean = all { it.isValid() }

/** True when at least one parameter passes its check. */
fun List<Parameter<out Any>>.anyValuePresent(): Boolean = any { it.isValid() }

package t.tc.mtm.slky.cegcp.dialogs

/**
 * A check of a push-template value against an expected size; isValid tells whether it passes.
 */
abstract class Validator<T>(value: T, expectedSize: Int, errorMessage: String) {
    abstract fun isValid(): Boolean
}

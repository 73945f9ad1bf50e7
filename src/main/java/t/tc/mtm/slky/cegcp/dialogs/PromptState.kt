package t.tc.mtm.slky.cegcp.dialogs

/**
 * Validation of one template kind over its keyed parameters: subclasses pick the parameters that
 * must pass (dataItems, timerParameters).
 */
abstract class PromptState(keys: Map<String, Parameter<out Any>>) {
    val data: Map<String, Parameter<out Any>> = keys

    fun parameters(): Map<String, Parameter<out Any>> = data

    open val dataItems: List<Parameter<out Any>>
        get() = emptyList()

    open fun timerParameters(): List<Parameter<*>> = emptyList()

    fun isBaseValid(): Boolean = dataItems.allValuesPresent()

    open fun isValid(): Boolean = isBaseValid()

    open fun isTimerValid(): Boolean = timerParameters().all { it.isValid() } && isValid()
}

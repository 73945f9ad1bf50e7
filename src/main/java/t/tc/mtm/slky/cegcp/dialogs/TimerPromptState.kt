package t.tc.mtm.slky.cegcp.dialogs

class TimerPromptState(
    val validator: TimerPromptValidator
) : PromptState(validator.keys) {
    override fun timerParameters(): List<PromptItem<*>> {
        // Both keys must exist in parameters(), or !! throws NullPointerException. The threshold
        // comes first, then the end.
        return listOf(
            this.parameters()["PT_TIMER_THRESHOLD"]!!, this.parameters()["PT_TIMER_END"]!!
        )
    }

    // Valid only when both the validator and the base state are satisfied
    override fun isTimerValid(): Boolean {
        return validator.isSatisfied() && super.isValid()
    }
}

/*
 * Exposes only the feedback-input and actions entries, and throws if either is missing. It is
 * valid only when the key requirements and the base checks both pass.
 */
package t.tc.mtm.slky.cegcp.dialogs

internal class PromptValidationState(val validator: KeyRequirements) : PromptState(validator.keys) {

    override val dataItems: List<PromptItem<out Any>>
        get() = listOf(
            data["PT_INPUT_FEEDBACK"]!! as PromptItem<out Any>,
            data["PT_ACTIONS"]!! as PromptItem<out Any>
        )

    override fun isValid(): Boolean =
        validator.isSatisfied() && super.isBaseValid()
}

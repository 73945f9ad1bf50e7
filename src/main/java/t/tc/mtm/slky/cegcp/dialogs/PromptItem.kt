package t.tc.mtm.slky.cegcp.dialogs

/**
 * The prompt states call a template Parameter a PromptItem.
 */
typealias PromptItem<T> = Parameter<T>

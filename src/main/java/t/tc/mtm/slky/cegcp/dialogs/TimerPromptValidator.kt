package t.tc.mtm.slky.cegcp.dialogs

/**
 * The key requirements of a timer template.
 */
typealias TimerPromptValidator = KeyRequirements

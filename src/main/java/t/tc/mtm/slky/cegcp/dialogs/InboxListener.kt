package t.tc.mtm.slky.cegcp.dialogs

/**
 * Handed by the inbox view to its adapter, which keeps it until release(). The adapter reports row
 * events through ActionHandler, so this carries no callbacks of its own.
 */
class InboxListener

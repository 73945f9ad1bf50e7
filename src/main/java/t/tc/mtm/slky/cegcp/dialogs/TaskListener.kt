package t.tc.mtm.slky.cegcp.dialogs

/**
 * Listener for tasks (see TaskListenerBase); callers use no members.
 */
interface TaskListener

package t.tc.mtm.slky.cegcp.dialogs

/**
 * Abstract base for [TaskListener] implementations.
 */
abstract class TaskListenerBase : TaskListener

package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Filters stack traces.
 */
public interface StackTraceFilter {

  /**
   * Filters the stack trace.
   *
   * @param original original stack trace element array
   *
   * @return filtered stack trace element array
   */
  StackTraceElement[] filter(StackTraceElement[] original);
}

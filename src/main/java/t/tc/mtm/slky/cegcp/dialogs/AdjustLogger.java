/*
 * Contract for a leveled logger: set the level together with a production flag, reset, and log a
 * message with parameters at six severities, from verbose to assertion.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.adjust.sdk.LogLevel;

public interface AdjustLogger {
	    public void setLogLevel(LogLevel logLevel, boolean isProductionEnvironment);
	    public void reset();

	    public void verbose(String message, Object... parameters);
	    public void debug(String message, Object... parameters);
	    public void info(String message, Object... parameters);
	    public void warn(String message, Object... parameters);
	    public void error(String message, Object... parameters);
	    public void assertion(String message, Object... parameters);
}

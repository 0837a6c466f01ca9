/*
 * Every method has an empty body, so all messages and throwables passed here are dropped, and
 * logging costs only the call and its arguments.
 */
package space.shooter.wrap;

public class Log {

	public static void debug(String tag, String message) {}

	public static void debug(String tag, String message, Throwable e) {}

	public static void error(String tag, String message) {}

	public static void error(String tag, String message, Throwable e) {}

	public static void info(String tag, String message) {}

	public static void verbose(String tag, String message) {}

	public static void warn(String tag, String message) {}

	public static void warning(String tag, String message, Throwable e) {}

}

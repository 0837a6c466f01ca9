package space.shooter.wrap;

public class Logger {

	public static void debug(String tag, String message) {}

	public static void debug(String tag, String message, Throwable e) {}

	public static void error(String tag, String message) {}

	public static void error(String tag, String message, Throwable e) {}

	public static void info(String tag, String message) {}

}

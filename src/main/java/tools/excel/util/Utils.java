/*
 * Static string helpers: formatting through String.format, null-safe trimmed text, and a blank
 * test treating null and whitespace-only text alike.
 */
package tools.excel.util;

public class Utils {

	public Utils() {

	}

	public static String fmt(String pattern, Object... params) {
		return String.format(pattern, params);
	}

	public static String str(Object s) {
		if (s == null)
			return "";
		else
			return s.toString().trim();
	}

	public static boolean isBlank(Object s) {
		if (s == null || s.toString().matches("\\s*"))
			return true;
		else
			return false;
	}

}

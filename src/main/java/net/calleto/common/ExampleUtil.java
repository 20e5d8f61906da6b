/*
 * One static string check; since trim() strips every character up to U+0020, strings of only
 * spaces or control characters count as empty too.
 */
package net.calleto.common;

public class ExampleUtil {
	// null or blank
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}

/*
 * Escapes underscores with a backslash for LaTeX text; nothing else changes.
 */
package tools;

public class LaTeX {

	protected LaTeX() {}
	
	public static String makeSafe(String s) {
		return s.replace("_", "\\_");
	}

}

package matti.util;

import java.util.StringTokenizer;
import java.util.Vector;

public class MathUtil {

	public static int half(int i) {
		// Integer division truncates toward zero: half(-3) is -1.
		return i / 2;
	}

	public static int round(double d) {
		// Halves round up: 2.5 gives 3 and -2.5 gives -2.
		return (int) Math.round(d);
	}

	public static void printError(String message) {
		System.err.println(message);
	}

	/**
	 * Splits "r,g,b" at its commas; spaces around the parts are dropped.
	 */
	public static Vector split(String s) {
		Vector parts = new Vector();
		// Both comma and space are delimiters and empty parts vanish: "200,,0" gives two parts and
		// "1 2" gives two.
		for (StringTokenizer t = new StringTokenizer(s, ", "); t.hasMoreTokens();)
			parts.addElement(t.nextToken());
		return parts;
	}
}

/*
 * Converts between Excel A1-style coordinates and 0-based column and row indexes, and checks them
 * against fixed limits. getColAndRowIndex validates a coordinate against the letters-then-digits
 * pattern and then splits it with that same pattern.
 */
package tools.excel.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExcelUtil {

	private static final Pattern pattern = Pattern.compile("(\\p{Alpha}+)(\\d+)");

	public static final boolean isInColRange(String col) {
		return isInColRange(getColumnIndex(col));
	}

	/**
	 * Index 0 to 255 covers columns A through IV.
	 */
	public static final boolean isInColRange(int col) {

		if (col >= 0 && col <= 255)
			return true;
		else
			return false;
	}

	public static final boolean isInRowRange(String row) {
		return isInRowRange(Integer.parseInt(row));
	}

	/**
	 * Takes the 1-based row number as written in a coordinate, not a 0-based index.
	 */
	public static final boolean isInRowRange(int rowNum) {
		if (rowNum >= 1 && rowNum <= 65536)
			return true;
		else
			return false;
	}

	public static final boolean isCoord(String coord) {
		if (coord == null) {
			return false;
		} else {

			Matcher mch = ExcelUtil.pattern.matcher(coord);

			return mch.matches() && isInColRange(mch.group(1)) && isInRowRange(mch.group(2));
		}
	}

	public static final int getColumnIndex(String strIndex) {

		char[] chars = strIndex.toUpperCase().toCharArray();

		int value = 0;

		for (int i = 0; i < chars.length; i++) {
			// Letters are read as 1-based base-26 digits: "AB" gives 1, then 1*26+2 = 28, and the
			// final minus one returns 27.
			value = value * 26 + (chars[i] - 65) + 1;
		}

		return value - 1;
	}

	public static final int getRowIndex(String strIndex) {

		return Integer.parseInt(strIndex) - 1;
	}

	public static final String getColumnName(int index) {
		StringBuilder buf = new StringBuilder();
		// For 27 the lowest letter is 27 % 26 = 1, "B"; then 27 / 26 = 1, minus one gives 0, "A";
		// reversing yields "AB".
		int high = index;
		buf.append(((char) (65 + high % 26)));
		// higher letters are 1-based (A = 1 ... Z = 26)
		while ((high /= 26) > 0) {
			high--;
			int low = high % 26;
			buf.append(((char) (65 + low)));
		}

		return buf.reverse().toString();

	}

	public static void main(String[] args) {

		String index = "FXSHRXX";

		System.out.println(getColumnName(Integer.MAX_VALUE));
		// Round-trip check: name to index and back must give the input, otherwise both results are
		// printed.
		if (!index.equals(ExcelUtil.getColumnName(ExcelUtil.getColumnIndex(index)))) {
			System.out.println("Error");
			System.out.println(ExcelUtil.getColumnIndex(index));
			System.out.println(ExcelUtil.getColumnName(ExcelUtil.getColumnIndex(index)));
		}

	}

	public static int[] getColAndRowIndex(String coord) {

		ExcelUtil.checkCoord(coord);

		int[] indeces = new int[2];

		// The pattern matches the whole coordinate, so replaceAll keeps only group 1 or group 2,
		// e.g. "B3" gives "B" and "3".
		String col = coord.replaceAll(pattern.pattern(), "$1");
		String row = coord.replaceAll(pattern.pattern(), "$2");

		indeces[0] = ExcelUtil.getColumnIndex(col);
		indeces[1] = Integer.parseInt(row) - 1;

		return indeces;
	}

	public static void checkCoord(String coord) {
		if (!isCoord(coord))
			throw new IllegalArgumentException("Invalid Coordinate: [" + coord + "].");
	}

}

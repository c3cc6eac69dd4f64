package com.jacob.com;

/**
 * Stand-in for JACOB's SafeArray: the 2-D values of an Excel range, both bounds starting at 1.
 */
public class SafeArray {

	private final Object[][] values;

	public SafeArray(Object[][] values) {
		this.values = values;
	}

	public int getLBound(int dim) {
		// Always 1 here; JACOB reads the lower bound the array really has.
		return 1;
	}

	public int getUBound(int dim) {
		return dim == 1 ? values.length : values[0].length;
	}

	public Variant getVariant(int row, int col) {
		return new Variant(values[row - 1][col - 1]);
	}
}

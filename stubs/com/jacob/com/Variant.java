package com.jacob.com;

/**
 * Stand-in for JACOB's Variant: one value of the in-memory Excel in stubs/excel (null when empty).
 */
public class Variant {

	private final Object value;

	public Variant(int value) {
		this.value = value;
	}

	public Variant(double value) {
		this.value = value;
	}

	public Variant(Object value) {
		this.value = value;
	}

	public Object toJavaObject() {
		return value;
	}

	public String getString() {
		return (String) value;
	}

	public double getDouble() {
		return ((Number) value).doubleValue();
	}

	public boolean getBoolean() {
		return (Boolean) value;
	}

	public boolean isNull() {
		return value == null;
	}

	@Override
	public String toString() {
		if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
			return String.valueOf(((Double) value).longValue());
		}
		return String.valueOf(value);
	}
}

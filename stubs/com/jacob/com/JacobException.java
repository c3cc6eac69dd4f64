package com.jacob.com;

/**
 * Stand-in for JACOB's JacobException: a failed call on the in-memory Excel in stubs/excel.
 */
public class JacobException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JacobException(String message) {
		super(message);
	}
}

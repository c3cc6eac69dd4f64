package tools.excel.exception;

/**
 * Unchecked base of the library's exceptions; each subclass reports one of the ErrorCode values.
 */
public abstract class ExcelException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ExcelException() {

	}
	public ExcelException(String message, Throwable cause) {
		super(message, cause);
	}
	public ExcelException(String message) {
		super(message);
	}
	public ExcelException(Throwable cause) {
		super(cause);
	}

	/**
	 * Each subclass reports its own code here; the tests compare it with an ErrorCode constant.
	 */
	public abstract String getErrorCode();

}

/*
 * Signals a workbook that Excel could not open. Application.open rethrows any failure as this
 * exception, and getErrorCode always returns ErrorCode.FILE_INVALID.
 */
package tools.excel.exception;

public class ExcelFileInvalidException extends ExcelException {

	private static final long serialVersionUID = 1L;
	
	public ExcelFileInvalidException() {
		
	}
	public ExcelFileInvalidException(String message, Throwable cause) {
		super(message, cause);
	}
	public ExcelFileInvalidException(String message) {
		super(message);
	}
	public ExcelFileInvalidException(Throwable cause) {
		super(cause);
	}
	
	@Override
	public String getErrorCode() {
		return ErrorCode.FILE_INVALID;
	}

}

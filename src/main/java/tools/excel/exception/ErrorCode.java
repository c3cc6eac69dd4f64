/*
 * Holds string error codes; ExcelFileInvalidException reports FILE_INVALID.
 */
package tools.excel.exception;

public interface ErrorCode {
    public static final String FILE_INVALID = "E01";
}

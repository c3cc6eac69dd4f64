/*
 * Declares a class with no fields and no methods.
 */
package tools.excel.callback;

public class CellDealer {
}

/*
 * Callback that receives one row of range values with its row number and answers a boolean.
 */
package tools.excel.callback;

public interface RangeRowDealer {
	boolean deal(Object[] row, int rowNo);
}

/*
 * Callback that receives a Row and answers a boolean.
 */
package tools.excel.callback;

import tools.excel.Row;

public interface RowDealer {
    boolean deal(Row row);
}

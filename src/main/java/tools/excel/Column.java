/*
 * Whole-column operations: delete, clear, select, clipboard copy and paste, and cell lookup by
 * row.
 */
package tools.excel;

public interface Column {
    void delete();

    void clear();

    Cell getCellAt(int rowIndex);

    void paste();

    void select();

    void copy();
}

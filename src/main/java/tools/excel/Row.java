/*
 * Operations on one worksheet row: clipboard, insertion, deletion, hiding, colouring, and cell
 * lookup by column index or by column letters. In RowImpl the deprecated lookups take the same
 * path as the getCell overloads.
 */
package tools.excel;

public interface Row {
    void delete();

    void clear();

    @Deprecated
    Cell getCellByColIndex(int index);

    Cell getCell(int index);

    Cell getCell(String strIndex);

    @Deprecated
    Cell getCellByColName(String strIndex);

    int getRowIndex();

    Row select();

    Row copy();

    Row paste();

    Row setColor(int index);

    Row insert();

    Row hide();

    boolean isHidden();
}

/*
 * Operations on one worksheet. They cover lookup of cells, rows, columns and ranges by address or
 * index, visibility, tab colour, renaming, filtering, copying into another workbook, moving next
 * to another sheet, and inserting an image. Methods that return a Sheet can be chained; delete and
 * the move methods return nothing.
 */
package tools.excel;

import java.io.File;

public interface Sheet {

    String getName();

    Cell getCellAt(String cell);

    Row getRow(String rowIndex);

    Row getRow(int rowIndex);

    Column getColumn(String strIndex);

    Column getColumn(int index);

    Range getUsedRange();

    Range getRange(String addr);

    Sheet paste();

    Sheet select();

    boolean isVisible();

    Sheet setVisible(boolean visible);

    Sheet setTabColor(int colorIndex);

    Sheet renameTo(String newName);

    void delete();

    Sheet autoFilter();

    Sheet copyTo(Workbook book, int insertTo);

    void moveAfter(Sheet sheetAfter);

    void moveBefore(Sheet sheetBefore);

    Sheet insertImage(File file);
}

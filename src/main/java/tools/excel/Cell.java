/*
 * Single-cell operations: values, formulas, formats, comments, fonts, colours, sizes, borders,
 * merge spans and moving to neighbouring cells. Setters return a Cell so calls can be chained. In
 * CellImpl the row and column indices are zero-based.
 */
package tools.excel;

import java.util.Date;

public interface Cell extends Range{

    Cell copy();

    Cell paste();

    Cell setFormat(String format);

    Cell setValue(int value);

    Cell setValue(String value);

    Cell setValue(boolean value);

    Cell setValue(Date value);

    Cell setComment(String comment);

    String getText();

    Object getValue();

    String getValueAsString();

    Cell setColorIndex(int index);

    int getColorIndex();

    Cell select();

    Font getFont();

    Font getFont(String target);

    /**
     * In CellImpl, start is a zero-based character offset (inclusive) and end is exclusive.
     */
    Font getFont(int start, int end);

    Cell setFormula(String formula);

    double getWidth();

    double getHeight();
    
    int getWidthInPixel();
    
    int getHeightInPixel();

    Cell setWidth(double width);

    Cell setHeight(double height);
    
    String getAddress();

    boolean isMerged();

    int[] getColStartAndEnd();

    int[] getRowStartAndEnd();

    Cell setBorder(Border.LineStyle style, Border.Weight weight, Border.Direction... directions);

    boolean hasBorder(Border.Direction direction);

    /**
     * The row and column offsets are added to this cell's own indices.
     */
    Cell relative(int row, int col);

    int getRowIndex();

    int getColumnIndex();

    Row getRow();
}

/*
 * Adapts the COM range of one worksheet row to the Row interface and keeps the owning SheetImpl
 * for selection and for the cells it creates. Column lookups turn letters into an index through
 * ExcelUtil, then into Excel's 1-based Cells.Item, and wrap the result in a CellImpl.
 */
package tools.excel.jacob;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Variant;

import tools.excel.Cell;
import tools.excel.Row;
import tools.excel.util.ExcelUtil;

public class RowImpl implements Row {
    private ActiveXComponent row;
    /**
     * Handed to every CellImpl this row creates, and selected before the row is selected.
     */
    SheetImpl sheet;

    public RowImpl(ActiveXComponent row, SheetImpl sheet) {
        this.row = row;
        this.sheet = sheet;
    }

    @Override
    public void delete() {
        row.invoke("Delete");
    }

    @Override
    public void clear() {
        row.invoke("ClearContents");
    }

    @Override
    public Cell getCellByColIndex(int index) {
        return new CellImpl(getCellObj(index), this.sheet);
    }

    /**
     * Converts the zero-based column index to Excel's 1-based Item; index 0 is the row's first
     * cell.
     */
    private ActiveXComponent getCellObj(int index) {
        return row.invokeGetComponent("Cells").invokeGetComponent("Item", new Variant(index + 1));
    }

    /**
     * The column letters become an index through ExcelUtil.getColumnIndex, then the lookup follows
     * the index path.
     */
    @Override
    public Cell getCellByColName(String strIndex) {
        return this.getCellByColIndex(ExcelUtil.getColumnIndex(strIndex));
    }

    /**
     * Excel's Row is 1-based; this returns it zero-based.
     */
    @Override
    public int getRowIndex() {
        return row.getPropertyAsInt("Row") - 1;
    }

	/**
	 * Selects the sheet first, because Excel can only select a range on the active sheet.
	 */
	@Override
	public Row select() {
		sheet.select();
	    row.invoke("Select");
	    return this;
	}

	@Override
	public Row setColor(int index) {
	    row.invokeGetComponent("Interior").setProperty("ColorIndex", index);
	    return this;
	}

	/**
	 * Selects the row, then copies it to the clipboard.
	 */
	@Override
    public Row copy() {
        row.invoke("Select");
        row.invoke("Copy");
        return this;
    }

	/**
	 * Selects this row so it is the current selection when sheet.paste runs.
	 */
	@Override
    public Row paste() {
	    this.row.invoke("Select");
	    this.sheet.paste();
        return this;
    }

	/**
	 * Inserts cells at this row's position through Range.Insert.
	 */
	@Override
	public Row insert() {
	    this.row.invoke("Insert");
	    return this;
	}

	@Override
	public Cell getCell(int index) {
	    return new CellImpl(getCellObj(index), this.sheet);
    }

    /**
     * Follows the same path as the deprecated getCellByColName.
     */
    @Override
    public Cell getCell(String strIndex) {
        return this.getCellByColIndex(ExcelUtil.getColumnIndex(strIndex));
    }

    /**
     * Sets Hidden on the EntireRow; isHidden reads the same property back.
     */
    @Override
    public Row hide() {
        this.row.invokeGetComponent("EntireRow").setProperty("Hidden", true);
        return this;
    }

    @Override
    public boolean isHidden() {
        return this.row.invokeGetComponent("EntireRow").getPropertyAsBoolean("Hidden");
    }
}

/*
 * Wraps one Excel worksheet reached through JACOB COM automation and turns 0-based row and column
 * indexes and A1-style coordinates into calls on the sheet's COM object. Rows, columns, cells and
 * ranges come back as new wrapper objects around the COM objects Excel returns. Most actions that
 * change the sheet call select() first, which activates the owning workbook, so they depend on
 * Excel's current selection.
 */
package tools.excel.jacob;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Variant;

import java.io.File;

import tools.excel.Cell;
import tools.excel.Column;
import tools.excel.Range;
import tools.excel.Row;
import tools.excel.Sheet;
import tools.excel.Workbook;
import tools.excel.util.ExcelUtil;

public class SheetImpl implements Sheet {

	ActiveXComponent sheet;
	WorkbookImpl wb;

	public SheetImpl(ActiveXComponent sheet, WorkbookImpl wb) {
		this.sheet = sheet;
		this.wb = wb;
	}

	public String getName() {
		return sheet.getPropertyAsString("Name");
	}

	public Cell getCellAt(String coord) {

		// For "B3" the utility returns {1, 2}: column index first, then the 0-based row, so row 2
		// is fetched and its cell 1 is taken.
		int[] indeces = ExcelUtil.getColAndRowIndex(coord);

		Row row = new RowImpl(getRowObj(indeces[1]), this);
		return row.getCell(indeces[0]);
	}

	public Row getRow(String rowIndex) {
		return getRow(ExcelUtil.getRowIndex(rowIndex));
	}

	public Row getRow(int rowIndex) {

		return new RowImpl(getRowObj(rowIndex), this);

	}

	public Column getColumn(String colName) {
		return getColumn(ExcelUtil.getColumnIndex(colName));
	}

	public Column getColumn(int colIndex) {
		return new ColumnImpl(getColObj(colIndex), this);
	}



	public Range getUsedRange() {
		return new RangeImpl(sheet.invokeGetComponent("UsedRange"));
	}

	public Range getRange(String rangeStr) {

		return new RangeImpl(sheet.invokeGetComponent("Range", new Variant(rangeStr)));
	}

	public Sheet paste() {
		select();
		this.sheet.invoke("Paste");

		return this;
	}

	public Sheet select() {
		// Excel can only select a sheet in the active workbook, so the workbook is activated
		// first.
		wb.activate();

		sheet.invoke("Select");

		return this;
	}

	public Sheet setTabColor(int colorIndex) {

		sheet.invokeGetComponent("Tab").setProperty("ColorIndex", colorIndex);

		return this;
	}

	public Sheet renameTo(String name) {

		select();
		sheet.setProperty("Name", name);

		return this;
	}

	public void delete() {

		select();
		this.sheet.invoke("Delete");
	}

	public Sheet autoFilter() {

		ActiveXComponent cells = sheet.invokeGetComponent("Cells");

		// Excel only lets a range be selected on the active sheet, so the sheet is selected before
		// its cells.
		select();
		cells.invoke("Select");
		cells.invoke("AutoFilter");

		return this;

	}

	/**
	 * Inserts a sheet with this sheet's name, copies all cells through the clipboard into it, then
	 * selects its A1 to replace the whole-sheet selection left by the paste; the source sheet, not
	 * the copy, is returned.
	 */
	public Sheet copyTo(Workbook wb, int index) {

		Sheet sheet = wb.insertSheet(this.getName(), index);

		this.copyAll();
		sheet.paste();

		sheet.getRow(0).getCell(0).select();
		return this;
	}

	public void moveAfter(Sheet s) {
		SheetImpl other = (SheetImpl) s;

		// Putting this before s and then s before this leaves s directly in front of this sheet.
		this.moveBefore(s);
		other.moveBefore(this);

		this.select();
	}

	public void moveBefore(Sheet s) {

		SheetImpl other = (SheetImpl) s;

		this.select();
		this.sheet.invoke("Move", new Variant(other.sheet));
	}

	private Sheet copyAll() {
		select();

		ActiveXComponent cells = this.sheet.invokeGetComponent("Cells");
		cells.invoke("Select");
		cells.invoke("Copy");

		return this;
	}

	/**
	 * Excel collections are 1-based, so 0-based row 0 is Item 1.
	 */
	private ActiveXComponent getRowObj(int rowIndex) {
		return sheet.invokeGetComponent("Rows")
				.invokeGetComponent("Item", new Variant(rowIndex + 1));
	}

	private ActiveXComponent getColObj(int colNum) {

		return sheet.invokeGetComponent("Columns")
				.invokeGetComponent("Item", new Variant(colNum + 1));
	}

	public Sheet setVisible(boolean isVisible) {
		sheet.setProperty("Visible", isVisible);
		return this;
	}

	public boolean isVisible() {
		// Excel reports a visible sheet as -1 (xlSheetVisible)
		if (sheet.getPropertyAsInt("Visible") == -1)
			return true;
		return false;
	}

	public Sheet insertImage(File image) {
		if (!image.isFile())
			return this;

		try {
			// The canonical path means the picture is found whatever the JVM working directory; a
			// path that is not a regular file returns early above.
			sheet.invokeGetComponent("Pictures").invoke("Insert", image.getCanonicalPath());
			return this;

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

/*
 * Wraps the COM range for one worksheet column together with its SheetImpl. Each method forwards
 * to the matching COM call on that range. getCellAt passes the sheet to each CellImpl it creates,
 * so the cell can select its sheet and look up its neighbours.
 */
package tools.excel.jacob;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Variant;

import tools.excel.Cell;
import tools.excel.Column;

public class ColumnImpl implements Column {
	private ActiveXComponent col;
	/**
	 * Handed to every CellImpl this column creates.
	 */
	SheetImpl sheet;

	public ColumnImpl(ActiveXComponent col, SheetImpl sheet) {
		this.col = col;
		this.sheet = sheet;
	}

	@Override
	public void delete() {
		col.invoke("Delete");
	}

	@Override
	public void clear() {
		col.invoke("ClearContents");
	}

	@Override
	public Cell getCellAt(int index) {
		// Converts the zero-based index to Excel's 1-based Cells.Item, as RowImpl.getCellObj does.
		ActiveXComponent cellObj = col.invokeGetComponent("Cells").invokeGetComponent("Item", new Variant(index + 1));
		return new CellImpl(cellObj, this.sheet);
	}

	@Override
	public void paste() {
		col.invoke("Paste");
	}

	@Override
	public void select() {
		col.invoke("Select");
	}

	@Override
	public void copy() {
		col.invoke("Copy");
	}
}

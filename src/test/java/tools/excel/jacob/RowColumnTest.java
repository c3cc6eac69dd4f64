/*
 * Tests rows and columns on a grid where each cell of A1:C3 holds its own address, so a value
 * shows where a cell ended up after deleting, inserting, clearing, copying, pasting or copying a
 * sheet to another workbook.
 */
package tools.excel.jacob;

import static org.junit.Assert.*;

import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

import tools.excel.Cell;
import tools.excel.Color;
import tools.excel.Column;
import tools.excel.Row;
import tools.excel.Sheet;
import tools.excel.Workbook;

public class RowColumnTest extends ExcelTestBase {

	private Workbook wb;
	private Sheet sheet;

	/**
	 * A1:C3 hold their own addresses as text.
	 */
	@Before
	public void openGrid() {
		wb = app.open();
		sheet = wb.getSheet(0);
		for (String row : new String[] { "1", "2", "3" }) {
			for (String col : new String[] { "A", "B", "C" }) {
				sheet.getCellAt(col + row).setValue(col + row);
			}
		}
	}

	private Object value(String coord) {
		return sheet.getCellAt(coord).getValue();
	}

	@Test
	public void rowCells() {
		Row row = sheet.getRow(1);
		// Row and cell indices are zero-based: row 1 is the second row, cell 1 its B cell.
		assertEquals("B2", row.getCell(1).getValue());
		assertEquals("C2", row.getCell("C").getValue());
		assertEquals("B2", row.getCellByColIndex(1).getValue());
		assertEquals("C2", row.getCellByColName("C").getValue());
	}

	@Test
	public void rowDeleteInsertAndClear() {
		// Deleting the first row shifts the rest up: the old A2 lands in A1 and row 3 is left
		// empty.
		sheet.getRow(0).delete();
		assertEquals("A2", value("A1"));
		assertEquals("C3", value("C2"));
		assertNull(value("A3"));

		// Inserting pushes the rows down again, leaving row 1 empty; clear empties a row without
		// shifting row 3.
		sheet.getRow(0).insert();
		assertNull(value("A1"));
		assertEquals("A2", value("A2"));

		sheet.getRow(1).clear();
		assertNull(value("B2"));
		assertEquals("B3", value("B3"));
	}

	@Test
	public void rowHideColourAndSelect() throws Exception {
		Row row = sheet.getRow(1).hide();
		assertTrue(row.isHidden());
		assertFalse(sheet.getRow(0).isHidden());
		row.setColor(Color.GREEN);
		assertEquals(Color.GREEN, sheet.getCellAt("B2").getColorIndex());
		// The row colour covers the whole row, Z2 included, not only the filled cells.
		assertEquals(Color.GREEN, sheet.getCellAt("Z2").getColorIndex());
		assertEquals(-4142, sheet.getCellAt("B3").getColorIndex());
		sheet.getRow(2).select();
		// Selecting the third row makes its first cell, A3, the active cell.
		assertEquals(new CellAddress("A3"), saved(wb).getSheetAt(0).getActiveCell());
	}

	@Test
	public void rowCopyAndPaste() {
		sheet.getRow(0).copy();
		// Row index 0 is pasted into row index 4, which is row 5.
		sheet.getRow(4).paste();
		assertEquals("A1", value("A5"));
		assertEquals("C1", value("C5"));
	}

	@Test
	public void columnDeleteClearAndCells() throws Exception {
		Column b = sheet.getColumn("B");
		assertEquals("$B$1", b.getCellAt(0).getAddress());
		Cell b2 = sheet.getCellAt("B2");
		assertEquals("B2", sheet.getColumn(1).getCellAt(b2.getRowIndex()).getValue());

		// Deleting column B shifts C left, so C1's value is now in B1 and column C is empty.
		b.delete();
		assertEquals("C1", value("B1"));
		assertNull(value("C3"));
		sheet.getColumn(0).clear();
		assertNull(value("A2"));
		assertEquals("C2", value("B2"));
		sheet.getColumn(1).select();
		assertEquals(new CellAddress("B1"), saved(wb).getSheetAt(0).getActiveCell());
	}

	@Test
	public void columnCopyAndPaste() {
		sheet.getColumn("A").copy();
		sheet.getColumn("E").paste();
		assertEquals("A1", value("E1"));
		assertEquals("A3", value("E3"));
	}

	@Test
	public void cellCopyAndPaste() {
		sheet.getCellAt("D1").setValue(1234).setFormat("#,##0.00").copy();
		Cell target = sheet.getCellAt("F6").paste();
		assertEquals(1234.0, target.getValue());
		assertEquals("1,234.00", target.getText());
	}

	@Test
	public void copyToAnotherWorkbook() throws Exception {
		sheet.renameTo("Data");
		Workbook other = app.open();
		other.insertSheet("Last", 1);
		// copyTo returns the same sheet object and puts the copy at index 1, between Sheet1 and
		// the inserted "Last".
		assertSame(sheet, sheet.copyTo(other, 1));
		XSSFWorkbook saved = saved(other);
		assertEquals("Data", saved.getSheetName(1));
		assertEquals("C3", saved.getSheetAt(1).getRow(2).getCell(2).getStringCellValue());
		assertEquals("Last", saved.getSheetName(2));
	}
}

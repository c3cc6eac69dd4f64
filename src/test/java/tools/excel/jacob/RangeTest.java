/*
 * Tests ranges on a blank sheet: values as a row-by-column matrix, addresses, text, clearing,
 * hiding columns and intersection.
 */
package tools.excel.jacob;

import static org.junit.Assert.*;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import tools.excel.Range;
import tools.excel.Sheet;
import tools.excel.Workbook;

public class RangeTest extends ExcelTestBase {

	@Test
	public void valuesTextAndAddress() throws Exception {
		Workbook wb = app.open();
		Sheet sheet = wb.getSheet(0);
		// An empty sheet's used range is just A1; it grows to A1:B2 once B2 holds a value.
		assertEquals("$A$1", sheet.getUsedRange().getAddress());
		sheet.getCellAt("A1").setValue("a");
		sheet.getCellAt("B2").setValue(2);
		RangeImpl range = (RangeImpl) sheet.getRange("A1:B2");
		// Rows come first and empty cells give null; a single empty cell gives an empty matrix.
		assertArrayEquals(new Object[][] { { "a", null }, { null, 2.0 } }, range.getValueAsMatrix());
		assertEquals("$A$1:$B$2", sheet.getUsedRange().getAddress());
		assertEquals("$A$1:$B$2", range.getAddress());
		assertEquals("Sheet1", range.getSheetName());
		assertEquals("a", range.getText());
		assertArrayEquals(new Object[][] { { 2.0 } }, ((RangeImpl) sheet.getRange("B2")).getValueAsMatrix());
		assertEquals(0, ((RangeImpl) sheet.getRange("C3")).getValueAsMatrix().length);

		range.clear().hide();
		assertNull(sheet.getCellAt("B2").getValue());
		XSSFWorkbook saved = saved(wb);
		// Hiding A1:B2 hides columns A and B, indices 0 and 1.
		assertTrue(saved.getSheetAt(0).isColumnHidden(0));
		assertTrue(saved.getSheetAt(0).isColumnHidden(1));
	}

	@Test
	public void intersect() {
		Workbook wb = app.open();
		Sheet sheet = wb.getSheet(0);
		Range overlap = wb.intersect(sheet.getRange("A1:B3"), sheet.getRange("B2:C4"));
		// A1:B3 and B2:C4 share column B and rows 2 to 3; ranges that share no cell give null.
		assertEquals("$B$2:$B$3", overlap.getAddress());
		assertNull(wb.intersect(sheet.getRange("A1:A2"), sheet.getRange("C3:C4")));
	}
}

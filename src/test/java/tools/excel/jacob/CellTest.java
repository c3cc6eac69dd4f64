/*
 * Tests single-cell behaviour on a blank workbook opened before each test: addressing, values and
 * formulas, number formats, comments, fill colour, strikethrough spans, size, merged areas,
 * borders, clearing and hiding, checking some results through a copy saved and read back with POI.
 */
package tools.excel.jacob;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

import com.jacob.com.JacobException;

import tools.excel.Border.Direction;
import tools.excel.Border.LineStyle;
import tools.excel.Border.Weight;
import tools.excel.Cell;
import tools.excel.Color;
import tools.excel.Sheet;
import tools.excel.Workbook;

public class CellTest extends ExcelTestBase {

	private Workbook wb;
	private Sheet sheet;

	@Before
	public void openBlank() {
		wb = app.open();
		sheet = wb.getSheet(0);
	}

	@Test
	public void addressing() {
		// Indices are zero-based while addresses are absolute, so B3 is row 2, column 1 and
		// "$B$3".
		Cell b3 = sheet.getCellAt("B3");
		assertEquals("$B$3", b3.getAddress());
		assertEquals(2, b3.getRowIndex());
		assertEquals(1, b3.getColumnIndex());
		assertEquals("Sheet1", b3.getSheetName());
		assertEquals(2, b3.getRow().getRowIndex());
		assertEquals("$B$3", sheet.getRow(2).getCell(1).getAddress());
		assertEquals("$B$3", sheet.getRow("3").getCell("B").getAddress());
		// relative(1, 2) moves one row down and two columns right: row 2+1 = 3 is row 4, column
		// 1+2 = 3 is D, giving $D$4.
		assertEquals("$D$4", b3.relative(1, 2).getAddress());
		try {
			// Row numbers start at 1, so B0 is no coordinate.
			sheet.getCellAt("B0");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void valuesFormulasAndFormats() {
		Date date = new GregorianCalendar(2026, Calendar.JANUARY, 2, 3, 4).getTime();
		Cell a1 = sheet.getCellAt("A1").setValue(21);
		assertEquals(21.0, a1.getValue());
		// A whole number is read back as a double but renders without a decimal part.
		assertEquals("21", a1.getValueAsString());
		assertEquals("text", sheet.getCellAt("A2").setValue("text").getValue());
		assertEquals(Boolean.TRUE, sheet.getCellAt("A3").setValue(true).getValue());
		Cell a4 = sheet.getCellAt("A4").setValue(date);
		assertEquals(date, a4.getValue());
		assertEquals("2026-01-02", a4.setFormat("yyyy-mm-dd").getText());
		assertEquals("null", sheet.getCellAt("A5").getValueAsString());

		Cell b1 = sheet.getCellAt("B1").setFormula("=A1*2");
		assertEquals(42.0, b1.getValue());
		assertEquals("42", b1.getText());
		assertEquals("1,234.00", sheet.getCellAt("B2").setValue(1234).setFormat("#,##0.00").getText());
	}

	@Test
	public void commentColourAndSelectionAreSaved() throws Exception {
		Cell b2 = sheet.getCellAt("B2").setComment("check this");
		try {
			// A cell that already has a comment rejects a second one with JacobException.
			b2.setComment("again");
			fail();
		} catch (JacobException expected) {
		}
		// An uncoloured cell reports -4142 before any colour is set.
		assertEquals(-4142, b2.getColorIndex());
		assertEquals(Color.YELLOW, b2.setColorIndex(Color.YELLOW).getColorIndex());
		sheet.getCellAt("C3").select();
		XSSFSheet saved = saved(wb).getSheetAt(0);
		assertEquals("check this", saved.getCellComment(new CellAddress("B2")).getString().getString());
		assertEquals(new CellAddress("C3"), saved.getActiveCell());
	}

	@Test
	public void strikethroughOfTheCellAndOfSpans() {
		Cell cell = sheet.getCellAt("A1").setValue("hello world");
		cell.getFont().setStrikethrough(true);
		assertTrue(cell.getFont().isStrikethrough());
		cell.getFont().setStrikethrough(false);
		// "world" occupies characters 6 to 10 of "hello world", so only that part is struck.
		cell.getFont("world").setStrikethrough(true);
		assertTrue(cell.getFont("world").isStrikethrough());
		// A span starting inside "world" reports true; spans starting in "hello" reach plain text
		// and report false, as does the whole cell.
		assertTrue(cell.getFont(7, 9).isStrikethrough());
		assertFalse(cell.getFont(0, 5).isStrikethrough());
		assertFalse(cell.getFont(4, 8).isStrikethrough());
		assertFalse(cell.getFont().isStrikethrough());
		assertNull(cell.getFont("absent"));
	}

	@Test
	public void widthAndHeight() {
		Cell cell = sheet.getCellAt("B2").setWidth(10).setHeight(30);
		assertEquals(10, cell.getWidth(), 0.01);
		assertEquals(30, cell.getHeight(), 0.01);
		// These pixel values pin the conversion for width 10 and height 30; a width of 0.5 still
		// gives 7 pixels.
		assertEquals(85, cell.getWidthInPixel());
		assertEquals(40, cell.getHeightInPixel());
		assertEquals(7, cell.setWidth(0.5).getWidthInPixel());
	}

	@Test
	public void mergedBlockAndPlainCell() throws Exception {
		Sheet merged = app.open(xlsx(book -> book.createSheet().addMergedRegion(CellRangeAddress.valueOf("A1:C2"))))
				.getSheet(0);
		Cell b2 = merged.getCellAt("B2");
		assertTrue(b2.isMerged());
		// B2 lies in the merged area A1:C2, so it reports columns 0 to 2 and rows 0 to 1; the
		// unmerged D5 reports its own column and row for both ends.
		assertArrayEquals(new int[] { 0, 2 }, b2.getColStartAndEnd());
		assertArrayEquals(new int[] { 0, 1 }, b2.getRowStartAndEnd());
		Cell d5 = merged.getCellAt("D5");
		assertFalse(d5.isMerged());
		assertArrayEquals(new int[] { 3, 3 }, d5.getColStartAndEnd());
		assertArrayEquals(new int[] { 4, 4 }, d5.getRowStartAndEnd());

		merged.getCellAt("A1").setBorder(LineStyle.continuous, Weight.medium, Direction.bottom);
		// A border set through A1 shows on B2 in the same merged area, and clearing it through C2
		// removes it there too.
		assertTrue(b2.hasBorder(Direction.bottom));
		assertFalse(b2.hasBorder(Direction.top));
		merged.getCellAt("C2").setBorder(LineStyle.none, Weight.thin, Direction.bottom);
		assertFalse(b2.hasBorder(Direction.bottom));
	}

	@Test
	public void bordersOnAllEdgesOrOne() {
		// Without a direction the border goes on every edge; with one it goes only on that edge.
		Cell b2 = sheet.getCellAt("B2").setBorder(LineStyle.continuous, Weight.thin);
		Cell d4 = sheet.getCellAt("D4").setBorder(LineStyle.continuous, Weight.thin, Direction.top);
		for (Direction direction : Direction.values()) {
			assertTrue(b2.hasBorder(direction));
			assertEquals(direction == Direction.top, d4.hasBorder(direction));
		}
		b2.setBorder(LineStyle.none, Weight.thin, Direction.left);
		assertFalse(b2.hasBorder(Direction.left));
		assertTrue(b2.hasBorder(Direction.right));
	}

	@Test
	public void clearKeepsTheFormatAndHideHidesTheColumn() throws Exception {
		Cell cell = sheet.getCellAt("C2").setValue(5).setFormat("0.00");
		cell.clear();
		assertNull(cell.getValue());
		// clear removes the value but keeps the "0.00" format, so a new value 3 shows as "3.00".
		assertEquals("3.00", cell.setValue(3).getText());
		cell.hide();
		XSSFWorkbook saved = saved(wb);
		// Hiding C2 hides its whole column, index 2, and leaves column B visible.
		assertTrue(saved.getSheetAt(0).isColumnHidden(2));
		assertFalse(saved.getSheetAt(0).isColumnHidden(1));
	}
}

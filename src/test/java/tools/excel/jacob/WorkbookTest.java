/*
 * Tests a workbook's sheets on three-sheet files A, B, C written with POI and on blank workbooks:
 * lookup by index and name, insertion, renaming, selecting, hiding, tab colour, deletion, moving,
 * named ranges, autofilter and images.
 */
package tools.excel.jacob;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import com.jacob.com.JacobException;

import tools.excel.Color;
import tools.excel.Range;
import tools.excel.Sheet;
import tools.excel.Workbook;

public class WorkbookTest extends ExcelTestBase {

	/**
	 * Sheet names joined by commas in workbook order, so an order check is one string comparison.
	 */
	private static String names(Workbook wb) {
		StringBuilder names = new StringBuilder();
		for (Sheet sheet : wb.getAllSheets()) {
			names.append(names.length() == 0 ? "" : ",").append(sheet.getName());
		}
		return names.toString();
	}

	private Workbook threeSheets() throws Exception {
		return app.open(xlsx(wb -> {
			wb.createSheet("A");
			wb.createSheet("B");
			wb.createSheet("C");
		}));
	}

	@Test
	public void sheetsByIndexAndName() throws Exception {
		Workbook wb = threeSheets();
		assertEquals(3, wb.getSheetNum());
		assertEquals("B", wb.getSheet(1).getName());
		assertEquals("C", wb.getSheet("C").getName());
		assertEquals("A,B,C", names(wb));
		try {
			// A missing sheet name fails with JacobException.
			wb.getSheet("D");
			fail();
		} catch (JacobException expected) {
		}
	}

	@Test
	public void insertSheetAtTheFrontInTheMiddleAndAtTheEnd() {
		Workbook wb = app.open();
		// A new sheet without a position goes in front of the active Sheet1.
		assertEquals("Sheet2", wb.insertSheet().getName());
		assertEquals("Sheet2,Sheet1", names(wb));
		wb.insertSheet("Front", 0);
		// After Front at 0 the order is Front,Sheet2,Sheet1, so End at 3 goes last and Mid at 2
		// lands before Sheet1.
		wb.insertSheet("End", 3);
		wb.insertSheet("Mid", 2);
		assertEquals("Front,Sheet2,Mid,Sheet1,End", names(wb));
		try {
			// With five sheets, 5 is the last valid position, so 6 fails.
			wb.insertSheet("Past", 6);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void renameSelectHideColourAndDelete() throws Exception {
		Workbook wb = threeSheets();
		// Opening another workbook means wb is no longer the last one opened when its sheet is
		// selected below.
		app.open();
		wb.getSheet(0).renameTo("First");
		wb.getSheet(1).select();
		Sheet c = wb.getSheet("C");
		c.setVisible(false).setTabColor(Color.RED);
		assertFalse(c.isVisible());
		assertTrue(wb.getSheet(1).isVisible());
		XSSFWorkbook saved = saved(wb);
		assertEquals("First", saved.getSheetName(0));
		// Selecting index 1 made it the active sheet; sheet C is saved hidden with a red tab.
		assertEquals(1, saved.getActiveSheetIndex());
		assertTrue(saved.isSheetHidden(2));
		assertEquals(IndexedColors.RED.getIndex(), saved.getSheetAt(2).getTabColor().getIndex());

		wb.getSheet("B").delete();
		assertEquals("First,C", names(wb));
	}

	@Test
	public void moveBeforeAndAfter() throws Exception {
		Workbook wb = threeSheets();
		// C before A gives C,A,B; C after B restores A,B,C; C after A gives A,C,B.
		wb.getSheet("C").moveBefore(wb.getSheet("A"));
		assertEquals("C,A,B", names(wb));
		wb.getSheet("C").moveAfter(wb.getSheet("B"));
		assertEquals("A,B,C", names(wb));
		wb.getSheet("C").moveAfter(wb.getSheet("A"));
		assertEquals("A,C,B", names(wb));
	}

	@Test
	public void namedRanges() throws Exception {
		Workbook wb = app.open(xlsx(book -> {
			book.createSheet("Data");
			book.createSheet("Other");
			Name prices = book.createName();
			prices.setNameName("Prices");
			prices.setRefersToFormula("Data!$B$2:$C$4");
			Name total = book.createName();
			total.setNameName("Total");
			total.setRefersToFormula("Other!$A$1");
		}));
		Map<String, Range> names = wb.getNamedRanges();
		assertEquals(2, names.size());
		// Each name maps to its range; the address carries no sheet, which is reported separately.
		assertEquals("$B$2:$C$4", names.get("Prices").getAddress());
		assertEquals("Data", names.get("Prices").getSheetName());
		assertEquals("$A$1", names.get("Total").getAddress());
		assertEquals("Other", names.get("Total").getSheetName());
	}

	@Test
	public void autoFilterAndImage() throws Exception {
		Workbook wb = app.open();
		Sheet sheet = wb.getSheet(0);
		sheet.getCellAt("A1").setValue("name");
		sheet.getCellAt("B3").setValue(3);
		File png = tmp.newFile("dot.png");
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		app.open();
		// A missing image file leaves the chain going and adds no picture, so one picture is
		// saved; the filter covers A1 to B3, the filled area.
		sheet.autoFilter().insertImage(png).insertImage(new File(tmp.getRoot(), "missing.png"));
		XSSFWorkbook saved = saved(wb);
		XSSFSheet filtered = saved.getSheetAt(0);
		assertEquals("A1:B3", filtered.getCTWorksheet().getAutoFilter().getRef());
		assertEquals(1, saved.getAllPictures().size());
	}
}

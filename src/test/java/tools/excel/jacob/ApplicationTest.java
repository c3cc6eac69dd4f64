/*
 * Tests that the application opens blank and file-based workbooks, rejects a missing or
 * non-spreadsheet file and an ended application, and saves workbooks to disk, checking the saved
 * files by reading them back with POI.
 */
package tools.excel.jacob;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import tools.excel.Workbook;
import tools.excel.exception.ErrorCode;
import tools.excel.exception.ExcelFileInvalidException;

public class ApplicationTest extends ExcelTestBase {

	@Test
	public void openGivesABlankWorkbookAndEndReleasesExcel() {
		Workbook wb = app.open();
		assertEquals("Book1", wb.getName());
		assertEquals(1, wb.getSheetNum());
		// A second blank workbook takes the next number, so the names count up within one
		// application.
		assertEquals("Book2", app.open().getName());

		Application other = Application.start();
		other.end();
		// Once ended, the application no longer opens workbooks and reports that as
		// ExcelFileInvalidException.
		try {
			other.open();
			fail();
		} catch (ExcelFileInvalidException expected) {
		}
	}

	@Test
	public void openReadsAFile() throws Exception {
		File file = xlsx(wb -> {
			wb.createSheet("Data").createRow(1).createCell(1).setCellValue(5);
			wb.createSheet("Other");
		});
		Workbook byFile = app.open(file);
		assertEquals(2, byFile.getSheetNum());
		assertEquals(5.0, byFile.getSheet("Data").getCellAt("B2").getValue());
		assertEquals(file.getAbsolutePath(), byFile.getPath());
		// Sheet indices are zero-based: index 1 is the second sheet, "Other".
		assertEquals("Other", app.open(file.getPath()).getSheet(1).getName());
	}

	@Test
	public void openFailsOnAMissingFileOrOneThatIsNoSpreadsheet() throws Exception {
		File text = tmp.newFile("notes.xlsx");
		Files.write(text.toPath(), "no spreadsheet".getBytes("UTF-8"));
		for (File file : new File[] { new File(tmp.getRoot(), "missing.xlsx"), text }) {
			try {
				app.open(file);
				fail();
			} catch (ExcelFileInvalidException e) {
				assertEquals(ErrorCode.FILE_INVALID, e.getErrorCode());
			}
		}
	}

	@Test
	public void saveAsThenSaveWriteTheFile() throws Exception {
		Workbook wb = app.open();
		wb.activate();
		wb.getSheet(0).getCellAt("A1").setValue("first");
		File file = new File(tmp.getRoot(), "out.xlsx");
		wb.saveAs(file.getPath());
		// After saveAs the workbook takes the file's name, and save below writes to that same
		// path.
		assertEquals("out.xlsx", wb.getName());
		try (XSSFWorkbook read = new XSSFWorkbook(file)) {
			assertEquals("first", read.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
		}

		wb.getSheet(0).getCellAt("A1").setValue("second");
		wb.save();
		wb.close();
		// The value read back is "second", so save wrote over the file that saveAs created.
		try (XSSFWorkbook read = new XSSFWorkbook(new File(wb.getPath()))) {
			assertEquals("second", read.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
		}
	}
}

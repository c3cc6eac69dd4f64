package tools.excel.jacob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import tools.excel.Workbook;

/**
 * Starts the application (on the stand-in in stubs/) before each test and ends it after.
 */
public abstract class ExcelTestBase {

	/**
	 * Files made here are deleted after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected Application app;

	@Before
	public void startExcel() {
		// A new application for each test, so workbook numbering starts again at Book1.
		app = Application.start();
	}

	@After
	public void endExcel() {
		app.end();
	}

	/**
	 * An .xlsx file written with POI.
	 */
	protected File xlsx(Consumer<XSSFWorkbook> content) throws IOException {
		// The file exists, empty, before POI writes into it.
		File file = tmp.newFile();
		try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
			content.accept(wb);
			wb.write(out);
		}
		return file;
	}

	/**
	 * The workbook saved to a new file and read back with POI.
	 */
	protected XSSFWorkbook saved(Workbook wb) throws IOException {
		// nanoTime gives each call its own file, so a test can save more than once.
		File file = new File(tmp.getRoot(), "saved" + System.nanoTime() + ".xlsx");
		// This also moves the workbook's own path to the new file.
		wb.saveAs(file.getPath());
		try (InputStream in = new FileInputStream(file)) {
			return new XSSFWorkbook(in);
		}
	}
}

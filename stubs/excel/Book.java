package excel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.IdentityHashMap;
import java.util.Map;

import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.AreaReference;
import org.apache.poi.ss.util.CellReference;

/**
 * Stand-in for an Excel Workbook with its Sheets and Names, over one Apache POI workbook.
 */
public class Book {

	final ExcelApp app;
	final Workbook wb;
	private String fullName;
	private int sheetsMade;
	private final Map<Sheet, Worksheet> worksheets = new IdentityHashMap<>();

	Book(ExcelApp app, Workbook wb, String fullName) {
		this.app = app;
		this.wb = wb;
		this.fullName = fullName;
		this.sheetsMade = wb.getNumberOfSheets();
	}

	Worksheet worksheet(Sheet sheet) {
		return worksheets.computeIfAbsent(sheet, s -> new Worksheet(this, s));
	}

	public Sheets Sheets() {
		return new Sheets();
	}

	public Names Names() {
		return new Names();
	}

	public String Name() {
		return new File(fullName).getName();
	}

	public String FullName() {
		return fullName;
	}

	/**
	 * Excel also brings the workbook's window forward; this stub only records the book as active.
	 */
	public void Activate() {
		app.active = this;
	}

	public void SaveAs(String path) throws IOException {
		try (OutputStream out = new FileOutputStream(path)) {
			wb.write(out);
		}
		fullName = new File(path).getAbsolutePath();
	}

	/**
	 * Only the POI workbook is closed: app.active may still point at this book, whereas Excel
	 * drops a closed workbook from its open books.
	 */
	public void Close() throws IOException {
		wb.close();
	}

	public class Sheets {

		public int Count() {
			return wb.getNumberOfSheets();
		}

		public Worksheet Item(Object key) {
			Sheet sheet = key instanceof String ? wb.getSheet((String) key) : wb.getSheetAt((Integer) key - 1);
			if (sheet == null) {
				throw new IllegalArgumentException("No sheet " + key);
			}
			return worksheet(sheet);
		}

		/**
		 * Adds a sheet just before the active one, and makes it the active sheet.
		 */
		public Worksheet Add() {
			String sheetName;
			do {
				sheetName = "Sheet" + ++sheetsMade;
			} while (wb.getSheet(sheetName) != null);
			int at = wb.getActiveSheetIndex();
			Sheet sheet = wb.createSheet(sheetName);
			wb.setSheetOrder(sheetName, at);
			wb.setActiveSheet(at);
			return worksheet(sheet);
		}
	}

	public class Names {

		public int Count() {
			return wb.getAllNames().size();
		}

		public NameItem Item(int index) {
			return new NameItem(wb.getAllNames().get(index - 1));
		}
	}

	public class NameItem {

		private final Name definedName;

		NameItem(Name definedName) {
			this.definedName = definedName;
		}

		public String Name() {
			return definedName.getNameName();
		}

		public XlRange RefersToRange() {
			AreaReference area = new AreaReference(definedName.getRefersToFormula(), SpreadsheetVersion.EXCEL2007);
			CellReference first = area.getFirstCell(), last = area.getLastCell();
			return new XlRange(worksheet(wb.getSheet(first.getSheetName())), first.getRow(), first.getCol(),
					last.getRow(), last.getCol());
		}
	}
}

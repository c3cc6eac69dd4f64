package excel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFSheet;

/**
 * Stand-in for an Excel Worksheet over one Apache POI sheet, with its selection (A1 until
 * something on it is selected).
 */
public class Worksheet {

	final Book book;
	final Sheet sheet;
	XlRange selection;

	Worksheet(Book book, Sheet sheet) {
		this.book = book;
		this.sheet = sheet;
		this.selection = new XlRange(this, 0, 0, 0, 0);
	}

	int index() {
		return book.wb.getSheetIndex(sheet);
	}

	public String Name() {
		return sheet.getSheetName();
	}

	public void Name(String name) {
		book.wb.setSheetName(index(), name);
	}

	public void Select() {
		if (book.app.active != book) {
			throw new IllegalStateException("Select fails on a sheet of an inactive workbook");
		}
		book.wb.setActiveSheet(index());
	}

	/**
	 * No check keeps the last visible sheet here, while Excel refuses to delete it.
	 */
	public void Delete() {
		book.wb.removeSheetAt(index());
	}

	public void Move(Worksheet before) {
		int to = before.index();
		book.wb.setSheetOrder(Name(), index() < to ? to - 1 : to);
	}

	/**
	 * Only 0 or -1 come back here; Excel also reports very hidden sheets with a value of their
	 * own.
	 */
	public int Visible() {
		return book.wb.isSheetHidden(index()) ? 0 : -1;
	}

	/**
	 * The stub adds no check for hiding the last visible sheet, which Excel rejects.
	 */
	public void Visible(boolean visible) {
		book.wb.setSheetHidden(index(), !visible);
	}

	public Tab Tab() {
		return new Tab();
	}

	public Lines Rows() {
		return new Lines(true);
	}

	public Lines Columns() {
		return new Lines(false);
	}

	public XlRange Cells() {
		return new XlRange(this, 0, 0, XlRange.LAST_ROW, XlRange.LAST_COL);
	}

	public XlRange UsedRange() {
		int r1 = XlRange.LAST_ROW, c1 = XlRange.LAST_COL, r2 = 0, c2 = 0;
		for (Row row : sheet) {
			for (Cell cell : row) {
				r1 = Math.min(r1, cell.getRowIndex());
				r2 = Math.max(r2, cell.getRowIndex());
				c1 = Math.min(c1, cell.getColumnIndex());
				c2 = Math.max(c2, cell.getColumnIndex());
			}
		}
		return r1 > r2 || c1 > c2 ? new XlRange(this, 0, 0, 0, 0) : new XlRange(this, r1, c1, r2, c2);
	}

	public XlRange Range(String address) {
		CellRangeAddress area = CellRangeAddress.valueOf(address);
		return new XlRange(this, area.getFirstRow(), area.getFirstColumn(), area.getLastRow(), area.getLastColumn());
	}

	public void Paste() {
		selection.pasteClipboard();
	}

	public Pictures Pictures() {
		return new Pictures();
	}

	public class Tab {

		public void ColorIndex(int index) {
			((XSSFSheet) sheet).setTabColor(new XSSFColor(IndexedColors.fromInt(index + 7), null));
		}
	}

	public class Lines {

		private final boolean rows;

		Lines(boolean rows) {
			this.rows = rows;
		}

		public XlRange Item(int n) {
			return rows ? new XlRange(Worksheet.this, n - 1, 0, n - 1, XlRange.LAST_COL)
					: new XlRange(Worksheet.this, 0, n - 1, XlRange.LAST_ROW, n - 1);
		}
	}

	public class Pictures {

		public void Insert(String path) throws IOException {
			Workbook wb = book.wb;
			int type = path.toLowerCase().endsWith(".png") ? Workbook.PICTURE_TYPE_PNG : Workbook.PICTURE_TYPE_JPEG;
			int picture = wb.addPicture(Files.readAllBytes(Paths.get(path)), type);
			ClientAnchor anchor = wb.getCreationHelper().createClientAnchor();
			anchor.setRow1(selection.r1);
			anchor.setCol1(selection.c1);
			sheet.createDrawingPatriarch().createPicture(anchor, picture).resize();
		}
	}
}

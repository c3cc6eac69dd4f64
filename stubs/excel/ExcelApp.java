package excel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Stand-in for Excel's Application, for machines without Excel: its workbooks are in-memory
 * Apache POI workbooks, and it holds the clipboard that Copy fills and Paste reads.
 */
public class ExcelApp {

	XlRange clipboard;
	Book active;
	private int booksMade;

	/**
	 * These setters and Quit ignore their arguments and change nothing, whereas Excel applies each
	 * setting and Quit closes the application.
	 */
	public void Visible(boolean visible) {
	}

	public void DisplayAlerts(boolean display) {
	}

	public void AutomationSecurity(int security) {
	}

	public void AlertBeforeOverwriting(boolean alert) {
	}

	public void AskToUpdateLinks(boolean ask) {
	}

	public void FeatureInstall(int install) {
	}

	public void Quit() {
	}

	public Workbooks Workbooks() {
		return new Workbooks();
	}

	public XlRange Intersect(XlRange a, XlRange b) {
		int r1 = Math.max(a.r1, b.r1), c1 = Math.max(a.c1, b.c1);
		int r2 = Math.min(a.r2, b.r2), c2 = Math.min(a.c2, b.c2);
		if (a.ws != b.ws || r1 > r2 || c1 > c2) {
			return null;
		}
		return new XlRange(a.ws, r1, c1, r2, c2);
	}

	public class Workbooks {

		public Book Add() {
			XSSFWorkbook wb = new XSSFWorkbook();
			wb.createSheet("Sheet1");
			return active = new Book(ExcelApp.this, wb, "Book" + ++booksMade);
		}

		public Book Add(String template) throws IOException {
			try (InputStream in = new FileInputStream(template)) {
				return active = new Book(ExcelApp.this, WorkbookFactory.create(in), "Book" + ++booksMade);
			}
		}
	}
}

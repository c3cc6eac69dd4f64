/*
 * Wraps one open Excel workbook and the Excel application that owns it, handing out SheetImpl and
 * RangeImpl wrappers over the COM objects it looks up. The Sheets and Names collections are
 * fetched once in the constructor and reused. The path field is the location that save, saveAs and
 * getName work from. Sheet indexes are 0-based here and shifted by one for Excel's 1-based Item
 * lookups.
 */
package tools.excel.jacob;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Variant;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import tools.excel.Range;
import tools.excel.Sheet;
import tools.excel.Workbook;

public class WorkbookImpl implements Workbook {

	private ActiveXComponent wbObj;
	private ActiveXComponent sheetsObj;
	private ActiveXComponent namesObj;
	private ActiveXComponent appObj;
	private String path;
	private boolean isClosed = false;

	public WorkbookImpl(ActiveXComponent app, ActiveXComponent wb, String path) {
		this.appObj = app;
		this.wbObj = wb;
		this.sheetsObj = wb.invokeGetComponent("Sheets");
		this.namesObj = wb.invokeGetComponent("Names");

		if (path == null) {
			// With no path, the workbook's FullName is where Excel keeps the file; a workbook never
			// saved has only its Name, which resolves against the JVM working directory.
			this.path = new File(wbObj.getPropertyAsString("FullName")).getAbsolutePath();
		} else {
			this.path = path;
		}

	}

	public void activate() {
		wbObj.invoke("Activate");
	}

	@Override
	public void saveAs(String path) {

		wbObj.invoke("SaveAs", new Variant(path));
		// The path is stored only after SaveAs returns, so a failing save leaves save() and
		// getName() on the old location.
		this.path = path;
	}

	@Override
	public void save() {
		saveAs(path);
	}

	@Override
	public String getName() {
		return new File(path).getName();
	}

	@Override
	public int getSheetNum() {
		return sheetsObj.getPropertyAsInt("Count");
	}

	public Sheet getSheet(int index) {

		return new SheetImpl(sheetsObj.invokeGetComponent("Item", new Variant(index + 1)), this);

	}

	public Sheet getSheet(String name) {
		return new SheetImpl(sheetsObj.invokeGetComponent("Item", new Variant(name)), this);
	}

	public Sheet[] getAllSheets() {

		int sheetNum = getSheetNum();
		Sheet[] sheets = new Sheet[sheetNum];

		for (int i = 0; i < sheetNum; i++) {
			ActiveXComponent sheet = sheetsObj.invokeGetComponent("Item", new Variant(i + 1));
			sheets[i] = new SheetImpl(sheet, this);
		}

		return sheets;
	}

	public Sheet insertSheet() {
		return new SheetImpl(sheetsObj.invokeGetComponent("Add"), this);
	}

	public Sheet insertSheet(String name, int index) {

		int sheetNum = getSheetNum();

		// Sheets.Add inserts before the active sheet, so selecting the sheet now at index makes
		// the new sheet take that position.
		if (index < sheetNum) {
			getSheet(index).select();
			return insertSheet().renameTo(name);
		} else if (index == sheetNum) {
			Sheet sheet = insertSheet().renameTo(name);
			// After Add the count is sheetNum + 1, so 0-based sheetNum is the last sheet; with 3
			// sheets and index 3, the new sheet is moved after Item 4 and ends up fourth.
			Sheet last = getSheet(sheetNum);

			sheet.moveAfter(last);

			return sheet;
		} else {
			// An index above the current count throws.
			throw new IndexOutOfBoundsException();
		}

	}

	public String getPath() {
		return path;
	}

	@Override
	public void close() {
		// The flag makes repeated calls invoke Excel's Close only once.
		if (!isClosed) {
			wbObj.invoke("Close");
			isClosed = true;
		}
	}

	@Override
	public Range intersect(Range range1, Range range2) {

		RangeImpl r1 = (RangeImpl) range1;
		RangeImpl r2 = (RangeImpl) range2;

		ActiveXComponent result = appObj.invokeGetComponent("Intersect", new Variant(r1.rangeObj),
				new Variant(r2.rangeObj));

		// reading the address fails when the ranges do not intersect
		try {
			result.getPropertyAsString("Address");
			return new RangeImpl(result);

		} catch (Exception e) {
			// A null result means the two ranges share no cells.
			return null;
		}
	}

	@Override
	public Map<String, Range> getNamedRanges() {

		// LinkedHashMap keeps the order of Excel's Names collection; each defined name maps to the
		// range it refers to.
		Map<String, Range> map = new LinkedHashMap<String, Range>();
		int count = namesObj.getPropertyAsInt("Count");

		for (int i = 0; i < count; i++) {
			ActiveXComponent name = namesObj.invokeGetComponent("Item", new Variant(i + 1));
			String strName = name.getPropertyAsString("Name");
			Range range = new RangeImpl(name.invokeGetComponent("RefersToRange"));
			map.put(strName, range);
		}
		return map;
	}

}

/*
 * Imitates Excel's Range over an Apache POI sheet: each method acts on the worksheet behind the
 * bounds the range holds, and the nested classes act on those same bounds.
 */
package excel;

import com.jacob.com.SafeArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellCopyContext;
import org.apache.poi.ss.usermodel.CellCopyPolicy;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellUtil;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;

/**
 * Stand-in for an Excel Range: a rectangle of one worksheet, with rows and columns counted from 0
 * as in POI (Excel's numbers from 1 only at Item, Row and Column). A whole row or column spans the
 * sheet, and only the cells in use of it are touched.
 */
public class XlRange {

	static final int LAST_ROW = SpreadsheetVersion.EXCEL2007.getLastRowIndex();
	static final int LAST_COL = SpreadsheetVersion.EXCEL2007.getLastColumnIndex();

	final Worksheet ws;
	final int r1, c1, r2, c2;

	XlRange(Worksheet ws, int r1, int c1, int r2, int c2) {
		this.ws = ws;
		this.r1 = r1;
		this.c1 = c1;
		this.r2 = r2;
		this.c2 = c2;
	}

	private boolean wholeRows() {
		return c1 == 0 && c2 == LAST_COL;
	}

	private boolean wholeColumns() {
		return r1 == 0 && r2 == LAST_ROW;
	}

	private Workbook wb() {
		return ws.book.wb;
	}

	private FormulaEvaluator evaluator() {
		return wb().getCreationHelper().createFormulaEvaluator();
	}

	private Cell cell(int r, int c) {
		Row row = ws.sheet.getRow(r);
		return row == null ? null : row.getCell(c);
	}

	private Cell first() {
		return CellUtil.getCell(CellUtil.getRow(r1, ws.sheet), c1);
	}

	/**
	 * The cell's own style, else its row's, else its column's, else the workbook's default.
	 */
	private CellStyle styleAt(int r, int c) {
		Cell cell = cell(r, c);
		Row row = ws.sheet.getRow(r);
		if (cell != null) {
			return cell.getCellStyle();
		} else if (row != null && row.isFormatted()) {
			return row.getRowStyle();
		}
		CellStyle column = ws.sheet.getColumnStyle(c);
		return column != null ? column : wb().getCellStyleAt(0);
	}

	/**
	 * The cells in use of the range, or with make all of them, made where missing; a whole row or
	 * column never gets new cells.
	 */
	List<Cell> cells(boolean make) {
		List<Cell> cells = new ArrayList<>();
		if (make && !wholeRows() && !wholeColumns()) {
			for (int r = r1; r <= r2; r++) {
				for (int c = c1; c <= c2; c++) {
					cells.add(CellUtil.getCell(CellUtil.getRow(r, ws.sheet), c));
				}
			}
			return cells;
		}
		for (Row row : ws.sheet) {
			for (Cell cell : row) {
				if (row.getRowNum() >= r1 && row.getRowNum() <= r2 && cell.getColumnIndex() >= c1
						&& cell.getColumnIndex() <= c2) {
					cells.add(cell);
				}
			}
		}
		return cells;
	}

	private void style(String property, Object value) {
		for (Cell cell : cells(true)) {
			CellUtil.setCellStyleProperty(cell, property, value);
		}
	}

	CellRangeAddress area() {
		return new CellRangeAddress(r1, r2, c1, c2);
	}

	public XlRange Cells() {
		return this;
	}

	/**
	 * The n-th cell, from 1, left to right and then down.
	 */
	public XlRange Item(int n) {
		int width = c2 - c1 + 1;
		int r = r1 + (n - 1) / width, c = c1 + (n - 1) % width;
		return new XlRange(ws, r, c, r, c);
	}

	public String Address() {
		return area().formatAsString(null, true);
	}

	public int Row() {
		return r1 + 1;
	}

	public int Column() {
		return c1 + 1;
	}

	public Worksheet Parent() {
		return ws;
	}

	public Object Value() {
		if (r1 == r2 && c1 == c2) {
			return value(cell(r1, c1));
		}
		Object[][] values = new Object[r2 - r1 + 1][c2 - c1 + 1];
		for (int r = r1; r <= r2; r++) {
			for (int c = c1; c <= c2; c++) {
				values[r - r1][c - c1] = value(cell(r, c));
			}
		}
		return new SafeArray(values);
	}

	private Object value(Cell cell) {
		CellValue value = cell == null ? null : evaluator().evaluate(cell);
		if (value == null) {
			return null;
		}
		switch (value.getCellType()) {
		case NUMERIC:
			return isDate(cell) ? DateUtil.getJavaDate(value.getNumberValue()) : (Object) value.getNumberValue();
		case BOOLEAN:
			return value.getBooleanValue();
		case STRING:
			return value.getStringValue();
		default:
			return value.formatAsString();
		}
	}

	private static boolean isDate(Cell cell) {
		CellStyle style = cell.getCellStyle();
		return DateUtil.isADateFormat(style.getDataFormat(), style.getDataFormatString());
	}

	/**
	 * A date gets a date format, as in Excel, where the cell has none.
	 */
	public void Value(Object value) {
		for (Cell cell : cells(true)) {
			if (value instanceof Date) {
				cell.setCellValue((Date) value);
				if (!isDate(cell)) {
					CellUtil.setCellStyleProperty(cell, CellUtil.DATA_FORMAT, wb().createDataFormat().getFormat("yyyy/m/d h:mm"));
				}
			} else if (value instanceof Number) {
				cell.setCellValue(((Number) value).doubleValue());
			} else if (value instanceof Boolean) {
				cell.setCellValue((Boolean) value);
			} else {
				cell.setCellValue((String) value);
			}
		}
	}

	public String Text() {
		return new DataFormatter().formatCellValue(cell(r1, c1), evaluator());
	}

	/**
	 * A text without a leading equals sign still becomes a formula here, whereas Excel stores it
	 * as a constant value.
	 */
	public void Formula(String formula) {
		for (Cell cell : cells(true)) {
			cell.setCellFormula(formula.startsWith("=") ? formula.substring(1) : formula);
		}
	}

	public void NumberFormatLocal(String format) {
		style(CellUtil.DATA_FORMAT, wb().createDataFormat().getFormat(format));
	}

	public void ClearContents() {
		for (Cell cell : cells(false)) {
			cell.setBlank();
		}
	}

	public void Select() {
		if (ws.book.app.active != ws.book || ws.book.wb.getActiveSheetIndex() != ws.index()) {
			throw new IllegalStateException("Select fails on a range of an inactive sheet");
		}
		ws.selection = this;
		ws.sheet.setActiveCell(new CellAddress(r1, c1));
	}

	public void Copy() {
		ws.book.app.clipboard = this;
	}

	public void Paste() {
		pasteClipboard();
	}

	/**
	 * Copies each cell in use of the clipboard's range to the same offset from this range's first
	 * cell.
	 */
	void pasteClipboard() {
		XlRange from = ws.book.app.clipboard;
		CellCopyContext context = new CellCopyContext();
		for (Cell cell : from.cells(false)) {
			Row row = CellUtil.getRow(r1 + cell.getRowIndex() - from.r1, ws.sheet);
			CellUtil.copyCell(cell, CellUtil.getCell(row, c1 + cell.getColumnIndex() - from.c1), new CellCopyPolicy(),
					context);
		}
	}

	/**
	 * A range that is neither whole rows nor whole columns shifts whole columns of the sheet left
	 * here, while Excel shifts only the cells in the rows or columns the range covers.
	 */
	public void Delete() {
		Sheet sheet = ws.sheet;
		if (wholeRows()) {
			for (int r = r1; r <= r2; r++) {
				if (sheet.getRow(r) != null) {
					sheet.removeRow(sheet.getRow(r));
				}
			}
			shiftRows(r2 + 1, r1 - r2 - 1);
		} else {
			for (Cell cell : cells(false)) {
				cell.getRow().removeCell(cell);
			}
			shiftColumns(c2 + 1, c1 - c2 - 1);
		}
	}

	/**
	 * Insert likewise shifts whole columns right for any range but whole rows, where Excel moves
	 * only the cells in the range's own rows or columns.
	 */
	public void Insert() {
		if (wholeRows()) {
			shiftRows(r1, r2 - r1 + 1);
		} else {
			shiftColumns(c1, c2 - c1 + 1);
		}
	}

	private void shiftRows(int from, int n) {
		int last = ws.sheet.getLastRowNum();
		if (from <= last) {
			ws.sheet.shiftRows(from, last, n);
		}
	}

	private void shiftColumns(int from, int n) {
		int last = -1;
		for (Row row : ws.sheet) {
			last = Math.max(last, row.getLastCellNum() - 1);
		}
		if (from <= last) {
			ws.sheet.shiftColumns(from, last, n);
		}
	}

	public XlRange EntireRow() {
		return new XlRange(ws, r1, 0, r2, LAST_COL);
	}

	public XlRange EntireColumn() {
		return new XlRange(ws, 0, c1, LAST_ROW, c2);
	}

	public boolean Hidden() {
		Row row = ws.sheet.getRow(r1);
		return wholeRows() ? row != null && row.getZeroHeight() : ws.sheet.isColumnHidden(c1);
	}

	/**
	 * Excel refuses Hidden on a range that is neither whole rows nor whole columns, but this stub
	 * hides its columns instead.
	 */
	public void Hidden(boolean hidden) {
		for (int r = r1; wholeRows() && r <= r2; r++) {
			CellUtil.getRow(r, ws.sheet).setZeroHeight(hidden);
		}
		for (int c = c1; !wholeRows() && c <= c2; c++) {
			ws.sheet.setColumnHidden(c, hidden);
		}
	}

	public Interior Interior() {
		return new Interior();
	}

	/**
	 * The font reaches only the first cell, so on a range of several cells strikethrough is read
	 * and set on that cell alone, unlike Excel, which covers every cell.
	 */
	public Font Font() {
		return new Font(0, -1);
	}

	public Characters Characters(int start, int length) {
		return new Characters(start - 1, length);
	}

	/**
	 * Only the first column's width is read, where Excel gives null when the widths differ;
	 * RowHeight below likewise reads only the first row.
	 */
	public double ColumnWidth() {
		return ws.sheet.getColumnWidth(c1) / 256.0;
	}

	public void ColumnWidth(double width) {
		for (int c = c1; c <= c2; c++) {
			ws.sheet.setColumnWidth(c, (int) Math.round(width * 256));
		}
	}

	public double RowHeight() {
		Row row = ws.sheet.getRow(r1);
		return row != null ? row.getHeightInPoints() : ws.sheet.getDefaultRowHeightInPoints();
	}

	public void RowHeight(double height) {
		for (int r = r1; r <= r2; r++) {
			CellUtil.getRow(r, ws.sheet).setHeightInPoints((float) height);
		}
	}

	private CellRangeAddress merged() {
		for (CellRangeAddress area : ws.sheet.getMergedRegions()) {
			if (area.isInRange(r1, c1)) {
				return area;
			}
		}
		return null;
	}

	public boolean MergeCells() {
		return merged() != null;
	}

	public XlRange MergeArea() {
		CellRangeAddress area = merged();
		return area == null ? new XlRange(ws, r1, c1, r1, c1)
				: new XlRange(ws, area.getFirstRow(), area.getFirstColumn(), area.getLastRow(), area.getLastColumn());
	}

	/**
	 * Any edge number besides 7, 8 and 9 acts as the right edge here, though Excel also has inside
	 * and diagonal edges.
	 */
	public Border Borders(int edge) {
		return new Border(edge);
	}

	public void AddComment() {
		Cell cell = first();
		if (cell.getCellComment() != null) {
			throw new IllegalStateException(Address() + " has a comment already");
		}
		ClientAnchor anchor = wb().getCreationHelper().createClientAnchor();
		anchor.setRow1(r1);
		anchor.setCol1(c1 + 1);
		anchor.setRow2(r1 + 3);
		anchor.setCol2(c1 + 3);
		cell.setCellComment(ws.sheet.createDrawingPatriarch().createCellComment(anchor));
	}

	public Note Comment() {
		return new Note(cell(r1, c1).getCellComment());
	}

	/**
	 * A method, as in Excel, not a property that can be written.
	 */
	public void AutoFilter() {
		ws.sheet.setAutoFilter(ws.UsedRange().area());
	}

	public class Interior {

		public int ColorIndex() {
			CellStyle style = styleAt(r1, c1);
			return style.getFillPattern() == FillPatternType.NO_FILL ? -4142 : style.getFillForegroundColor() - 7;
		}

		/**
		 * On whole rows the colour becomes the row's style too, so that it holds for every cell.
		 */
		public void ColorIndex(int index) {
			FillPatternType pattern = index == -4142 ? FillPatternType.NO_FILL : FillPatternType.SOLID_FOREGROUND;
			short color = index == -4142 ? IndexedColors.AUTOMATIC.getIndex() : (short) (index + 7);
			Map<String, Object> fill = new HashMap<>();
			fill.put(CellUtil.FILL_PATTERN, pattern);
			fill.put(CellUtil.FILL_FOREGROUND_COLOR, color);
			for (Cell cell : cells(true)) {
				CellUtil.setCellStyleProperties(cell, fill);
			}
			for (int r = r1; wholeRows() && r <= r2; r++) {
				CellStyle style = wb().createCellStyle();
				style.setFillPattern(pattern);
				style.setFillForegroundColor(color);
				CellUtil.getRow(r, ws.sheet).setRowStyle(style);
			}
		}
	}

	public class Characters {

		private final int start, length;

		Characters(int start, int length) {
			this.start = start;
			this.length = length;
		}

		public Font Font() {
			return new Font(start, length);
		}
	}

	/**
	 * The font of the first cell, or of a span of its text (length below 0: all of it).
	 */
	public class Font {

		private final int start, length;

		Font(int start, int length) {
			this.start = start;
			this.length = length;
		}

		/**
		 * Null where the span mixes struck and plain text.
		 */
		public Boolean Strikethrough() {
			Cell cell = cell(r1, c1);
			boolean base = wb().getFontAt(styleAt(r1, c1).getFontIndex()).getStrikeout();
			if (cell == null || cell.getCellType() != CellType.STRING) {
				return base;
			}
			XSSFRichTextString text = (XSSFRichTextString) cell.getRichStringCellValue();
			int end = length < 0 ? text.length() : Math.min(start + length, text.length());
			Boolean struck = null;
			for (int i = start; i < end; i++) {
				XSSFFont font = text.getFontAtIndex(i);
				boolean each = font == null ? base : font.getStrikeout();
				if (struck != null && struck != each) {
					return null;
				}
				struck = each;
			}
			return struck == null ? base : struck;
		}

		public void Strikethrough(boolean on) {
			Cell cell = first();
			org.apache.poi.ss.usermodel.Font base = wb().getFontAt(cell.getCellStyle().getFontIndex());
			org.apache.poi.ss.usermodel.Font font = wb().createFont();
			font.setFontName(base.getFontName());
			font.setFontHeight(base.getFontHeight());
			font.setBold(base.getBold());
			font.setItalic(base.getItalic());
			font.setColor(base.getColor());
			font.setUnderline(base.getUnderline());
			font.setStrikeout(on);
			if (length < 0) {
				CellUtil.setCellStyleProperty(cell, CellUtil.FONT, font.getIndex());
			}
			if (cell.getCellType() == CellType.STRING) {
				RichTextString text = cell.getRichStringCellValue();
				if (length < 0) {
					text.clearFormatting();
				} else {
					text.applyFont(start, Math.min(start + length, text.length()), font);
				}
				cell.setCellValue(text);
			}
		}
	}

	/**
	 * One outer edge of the range: 7 left, 8 top, 9 bottom, 10 right.
	 */
	public class Border {

		private final int edge;
		private final XlRange line;
		private final String side;

		Border(int edge) {
			this.edge = edge;
			this.line = edge == 7 ? new XlRange(ws, r1, c1, r2, c1) : edge == 8 ? new XlRange(ws, r1, c1, r1, c2)
					: edge == 9 ? new XlRange(ws, r2, c1, r2, c2) : new XlRange(ws, r1, c2, r2, c2);
			this.side = edge == 7 ? CellUtil.BORDER_LEFT : edge == 8 ? CellUtil.BORDER_TOP
					: edge == 9 ? CellUtil.BORDER_BOTTOM : CellUtil.BORDER_RIGHT;
		}

		private BorderStyle of(CellStyle style) {
			return edge == 7 ? style.getBorderLeft() : edge == 8 ? style.getBorderTop()
					: edge == 9 ? style.getBorderBottom() : style.getBorderRight();
		}

		/**
		 * Every weight but medium gives a thin line here, so Excel's hairline and thick weights
		 * are lost.
		 */
		public void Weight(int weight) {
			line.style(side, weight == -4138 ? BorderStyle.MEDIUM : BorderStyle.THIN);
		}

		/**
		 * Only none or a continuous line is known here, so Excel's dashed, dotted and double
		 * styles are not kept apart.
		 */
		public void LineStyle(int lineStyle) {
			for (Cell cell : line.cells(true)) {
				BorderStyle now = of(cell.getCellStyle());
				CellUtil.setCellStyleProperty(cell, side,
						lineStyle == -4142 ? BorderStyle.NONE : now == BorderStyle.NONE ? BorderStyle.THIN : now);
			}
		}

		/**
		 * 1 continuous or -4142 none; null where the edge mixes both.
		 */
		public Integer LineStyle() {
			Integer seen = null;
			for (int r = line.r1; r <= line.r2; r++) {
				for (int c = line.c1; c <= line.c2; c++) {
					int each = of(styleAt(r, c)) == BorderStyle.NONE ? -4142 : 1;
					if (seen != null && seen != each) {
						return null;
					}
					seen = each;
				}
			}
			return seen;
		}
	}

	public class Note {

		private final Comment comment;

		Note(Comment comment) {
			this.comment = comment;
		}

		public void Visible(boolean visible) {
			comment.setVisible(visible);
		}

		public void Text(String text) {
			comment.setString(wb().getCreationHelper().createRichTextString(text));
		}
	}
}

/*
 * Adapts one Excel Range COM object, normally a single cell, to the Cell interface. Most methods
 * read or set a single COM property or invoke a COM method. Selection goes through the owning
 * SheetImpl first, so the sheet is active before the cell is selected. Excel's 1-based Row and
 * Column numbers become zero-based indices, and relative and getRow look cells up again through
 * the sheet using those indices. Borders and span queries work on the cell's MergeArea, so a
 * merged block is treated as a whole.
 */
package tools.excel.jacob;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Variant;

import java.util.Date;

import tools.excel.Border;
import tools.excel.Cell;
import tools.excel.Font;
import tools.excel.Row;
import tools.excel.util.ExcelUtil;

public class CellImpl implements Cell {

	/**
	 * COM Range this wrapper forwards every call to.
	 */
	private ActiveXComponent cell;
	/**
	 * Owning sheet, used to select the sheet first and to reach neighbouring rows and cells.
	 */
	private SheetImpl sheet;

	public CellImpl(ActiveXComponent cell, SheetImpl sheet) {
		this.cell = cell;
		this.sheet = sheet;
	}

	/**
	 * Selects the cell before copying, so the sheet is active when Copy puts the cell on the
	 * clipboard.
	 */
	@Override
	public Cell copy() {
		this.select();
		cell.invoke("Copy");
		return this;
	}

	/**
	 * Selects this cell first, so it is the current selection when sheet.paste runs.
	 */
	@Override
	public Cell paste() {
		this.select();
		sheet.paste();
		return this;
	}

	/**
	 * NumberFormatLocal takes format codes in the user's locale, not the English codes.
	 */
	@Override
	public Cell setFormat(String format) {
		cell.setProperty("NumberFormatLocal", format);
		return this;
	}

	@Override
	public Cell setValue(int value) {
		this.cell.setProperty("Value", value);
		return this;
	}
	
	@Override
	public Cell setValue(String value) {
	    this.cell.setProperty("Value", value);
	    return this;
	}
	
	@Override
	public Cell setValue(boolean value) {
	    this.cell.setProperty("Value", value);
	    return this;
	}
	
	/**
	 * The Date is wrapped in a Variant so that Excel receives a date value rather than text.
	 */
	@Override
	public Cell setValue(Date value) {
	    this.cell.setProperty("Value", new Variant(value));
	    return this;
	}

	/**
	 * Adds a new comment object to the cell, hides it so it shows only on hover, then sets its
	 * text through the comment's Text method.
	 */
	@Override
	public Cell setComment(String comment) {
		this.select();
		this.cell.invoke("AddComment");
		ActiveXComponent cmtObj = cell.getPropertyAsComponent("Comment");
		cmtObj.setProperty("Visible", false);
		cmtObj.invoke("Text", comment);

		return this;
	}

	/**
	 * Returns the text as displayed with formatting, unlike getValueAsString, which renders the
	 * underlying value.
	 */
	@Override
	public String getText() {
		Variant value = cell.getProperty("Text");
		return value.getString();
	}
	
	@Override
	public String getValueAsString() {
	    Variant value = cell.getProperty("Value");
	    return value.toString();
	}
	
	/**
	 * Converts the COM Variant to the matching Java object, such as a String, Double, Boolean or
	 * Date.
	 */
	@Override
	public Object getValue() {
	    Variant value = cell.getProperty("Value");
	    return value.toJavaObject();
	}
	
	@Override
	public Cell setColorIndex(int index) {
		cell.getPropertyAsComponent("Interior").setProperty("ColorIndex", index);
		return this;
	}

	public int getColorIndex() {
		return cell.getPropertyAsComponent("Interior").getPropertyAsInt("ColorIndex");
	}

	/**
	 * Excel can only select a range on the active sheet, so the sheet is selected first.
	 */
	@Override
	public Cell select() {
		this.sheet.select();
		cell.invoke("Select");
		return this;
	}
	
	@Override
	public Cell setFormula(String formula) {
	    this.cell.setProperty("Formula", formula);
	    return this;
	}

	@Override
	public Font getFont() {
		return new FontImpl(cell.invokeGetComponent("Font"));
	}

	/**
	 * Looks up the first occurrence of the string in the displayed text, not in the raw value, and
	 * returns null when it is absent. For example, text abcdef and the string cd give start 2 and
	 * end 4.
	 */
	@Override
	public Font getFont(String str) {
		int start = getText().indexOf(str);
		if (start < 0) {
			return null;
		}
		int end = start + str.length();
		return getFont(start, end);
	}
	
	/**
	 * Converts the zero-based, end-exclusive span to Excel's 1-based start and length. For
	 * example, start 2 and end 4 become Characters(3, 2).
	 */
	@Override
	public Font getFont(int start, int end) {
		return new FontImpl(cell.invokeGetComponent("Characters", new Variant(start+1), new Variant(end-start)).invokeGetComponent("Font"));
	}

	@Override
	public double getWidth() {
		return cell.getProperty("ColumnWidth").getDouble();
	}
	
	@Override
	public double getHeight() {
		return cell.getProperty("RowHeight").getDouble();
	}
	
	/**
	 * ColumnWidth is counted in characters, and the two branches scale it to pixels differently.
	 * For example, a width of 8.43 gives round(72.44) = 72, while a width of 0.5 gives round((20 -
	 * 0.4) / 3) = 7. A width of exactly 1 takes the second branch: round(39.6 / 3) = 13.
	 */
	@Override
	public int getWidthInPixel() {
		double width = this.getWidth();
		int result;
		// column width is measured in characters; below one character the scale changes
		if (width > 1) {
			result = (int) Math.round(width * 8 + 5);
		} else {
			final double pt2px = 40;
			result = (int) Math.round((width * pt2px - 0.4) / 3);
		}
		return result;
	}

	/**
	 * RowHeight is in points, and one point is 4/3 pixels, so 15 points give 20 pixels.
	 */
	@Override
	public int getHeightInPixel() {
		double height = this.getHeight();
		return (int) Math.round(height * 4 / 3);
	}

	/**
	 * ColumnWidth and RowHeight apply to the whole column or row that holds the cell.
	 */
	@Override
	public Cell setWidth(double value) {
		cell.setProperty("ColumnWidth", new Variant(value));
		return this;
	}

	@Override
	public Cell setHeight(double value) {
		cell.setProperty("RowHeight", new Variant(value));
		return this;
	}

	public boolean isMerged() {
		return cell.getPropertyAsBoolean("MergeCells");
	}

	/**
	 * Reads the merge area's address with the $ signs removed, for example B2:D3, and takes
	 * element 0 of ExcelUtil.getColAndRowIndex for each corner. An unmerged cell yields a single
	 * address such as B2, so start and end are equal.
	 */
	public int[] getColStartAndEnd() {
		int[] result = new int[2];

		String address = cell.invokeGetComponent("MergeArea").getPropertyAsString("Address").replaceAll("\\$", "");
		String[] tokens = address.split(":");
		if (tokens.length == 1) {
			result[0] = ExcelUtil.getColAndRowIndex(tokens[0])[0];
			result[1] = result[0];
		} else {
			int[] start = ExcelUtil.getColAndRowIndex(tokens[0]);
			int[] end = ExcelUtil.getColAndRowIndex(tokens[1]);
			result[0] = start[0];
			result[1] = end[0];
		}
		return result;
	}
	
	/**
	 * Same parsing as getColStartAndEnd, but it takes element 1 of each corner's index pair.
	 */
	@Override
	public int[] getRowStartAndEnd() {
		int[] result = new int[2];

		String address = cell.invokeGetComponent("MergeArea").getPropertyAsString("Address").replaceAll("\\$", "");
		String[] tokens = address.split(":");
		if (tokens.length == 1) {
			result[0] = ExcelUtil.getColAndRowIndex(tokens[0])[1];
			result[1] = result[0];
		} else {
			int[] start = ExcelUtil.getColAndRowIndex(tokens[0]);
			int[] end = ExcelUtil.getColAndRowIndex(tokens[1]);
			result[0] = start[1];
			result[1] = end[1];
		}
		return result;
	}

	/**
	 * With no directions given, all four Direction values are set. A direction listed twice is
	 * simply applied again.
	 */
	@Override
	public Cell setBorder(Border.LineStyle style, Border.Weight weight, Border.Direction... directions) {
		if (directions.length == 0) {
			for (Border.Direction direction : Border.Direction.values()) {
				setBorder(style, weight, direction);
			}
		} else {
			for(Border.Direction direction : directions) {
				setBorder(style, weight, direction);
			}
		}
		return this;
	}

	/**
	 * Borders are set on the MergeArea, so a merged block gets one outline instead of a border
	 * around only its top-left cell.
	 */
	private void setBorder(Border.LineStyle style, Border.Weight weight, Border.Direction direction) {
		ActiveXComponent border = cell.invokeGetComponent("MergeArea").invokeGetComponent("Borders", new Variant(direction.getCode()));
		border.setProperty("Weight", new Variant(weight.getCode()));
		border.setProperty("LineStyle", new Variant(style.getCode()));
	}

	/**
	 * A null style or the code of none means no border. Any other line style, not only continuous,
	 * counts as a border.
	 */
	@Override
	public boolean hasBorder(Border.Direction direction) {
		ActiveXComponent border = cell.invokeGetComponent("MergeArea").invokeGetComponent("Borders", new Variant(direction.getCode()));
		Object style = border.getProperty("LineStyle").toJavaObject();
		
		if (style==null||style.equals(Border.LineStyle.none.getCode())) {
			return false;
		}
		return true;
	}

	/**
	 * Offsets are added to the zero-based indices. For example, a cell at row 2, column 1 with
	 * relative(1, -1) gives row 3, column 0, which is A4.
	 */
	@Override
	public Cell relative(int row, int col) {
		int rowIndex = this.getRowIndex() + row;
		int colIndex = this.getColumnIndex() + col;
		return sheet.getRow(rowIndex).getCell(colIndex);
	}

	/**
	 * Excel's Row property is 1-based, so a cell in row 1 returns 0.
	 */
	@Override
	public int getRowIndex() {
		return cell.getPropertyAsInt("Row")-1;
	}

	@Override
	public int getColumnIndex() {
		return cell.getPropertyAsInt("Column")-1;
	}
	
	@Override
	public Row getRow() {
		return sheet.getRow(this.getRowIndex());
	}

	@Override
	public String getAddress() {
		return this.cell.getPropertyAsString("Address");
	}

	@Override
	public Cell clear() {
		this.cell.invoke("ClearContents");
		return this;
	}

	/**
	 * Hides the entire column containing the cell, not only the cell.
	 */
	@Override
	public Cell hide() {
		this.cell.invokeGetComponent("EntireColumn").setProperty("Hidden", true);
		return this;
	}

	/**
	 * A range's Parent is its worksheet, whose Name is returned.
	 */
	@Override
	public String getSheetName() {
		return this.cell.invokeGetComponent("Parent").getPropertyAsString("Name");
	}

}

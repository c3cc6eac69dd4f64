/*
 * Operations on an open workbook: activation, saving, closing, sheet access by position or name,
 * sheet insertion, named ranges keyed by their names, and the intersection of two ranges.
 */
package tools.excel;

import java.util.Map;

public interface Workbook {

    void activate();

    void save();

    void saveAs(String filepath);

    String getName();

    String getPath();

    int getSheetNum();

    Sheet getSheet(int i);

    Sheet getSheet(String sheetName);

    Sheet[] getAllSheets();

    Sheet insertSheet();

    Sheet insertSheet(String beforeName, int insertIndex);

    void close();

    Map<String, Range> getNamedRanges();

    Range intersect(Range range1, Range range2);
}

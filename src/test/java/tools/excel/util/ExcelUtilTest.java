/*
 * Tests the conversion between column letters and zero-based indices, the coordinate checks and
 * the small string helpers.
 */
package tools.excel.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ExcelUtilTest {

	@Test
	public void columnLettersToIndexAndBack() {
		assertEquals(0, ExcelUtil.getColumnIndex("A"));
		assertEquals(25, ExcelUtil.getColumnIndex("Z"));
		// Letters are case-insensitive: "aa" is 26, right after Z at 25.
		assertEquals(26, ExcelUtil.getColumnIndex("aa"));
		assertEquals("A", ExcelUtil.getColumnName(0));
		assertEquals("Z", ExcelUtil.getColumnName(25));
		assertEquals("AA", ExcelUtil.getColumnName(26));
		// The conversion round-trips even at Integer.MAX_VALUE.
		assertEquals("FXSHRXX", ExcelUtil.getColumnName(Integer.MAX_VALUE));
		assertEquals(Integer.MAX_VALUE, ExcelUtil.getColumnIndex("FXSHRXX"));
	}

	@Test
	public void isCoordKeepsToTheSheetLimits() {
		assertTrue(ExcelUtil.isCoord("B3"));
		assertTrue(ExcelUtil.isCoord("iv65536"));
		// Coordinates stop at column IV and row 65536, so IW1 and A65537 fail, as does row 0.
		assertFalse(ExcelUtil.isCoord("IW1"));
		assertFalse(ExcelUtil.isCoord("A65537"));
		assertFalse(ExcelUtil.isCoord("A0"));
		assertFalse(ExcelUtil.isCoord("A1B"));
		assertFalse(ExcelUtil.isCoord(null));
	}

	@Test
	public void coordinateGivesZeroBasedColumnAndRow() {
		assertArrayEquals(new int[] { 1, 2 }, ExcelUtil.getColAndRowIndex("B3"));
		try {
			ExcelUtil.checkCoord("3B");
			fail();
		} catch (IllegalArgumentException e) {
			// The message quotes the rejected coordinate in brackets.
			assertTrue(e.getMessage().contains("[3B]"));
		}
	}

	@Test
	public void utilsTrimBlankAndFormat() {
		assertEquals("", Utils.str(null));
		// str trims surrounding spaces and accepts null.
		assertEquals("a b", Utils.str("  a b "));
		assertTrue(Utils.isBlank(null));
		assertTrue(Utils.isBlank(" \t"));
		assertFalse(Utils.isBlank(" x "));
		assertEquals("B3=5", Utils.fmt("%s=%d", "B3", 5));
	}
}

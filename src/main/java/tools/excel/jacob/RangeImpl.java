/*
 * Adapts an Excel Range COM object of any size to the Range interface. getValueAsMatrix also turns
 * its Value into a rectangular Java array. The other methods forward to COM calls the way CellImpl
 * does, without selecting the sheet first.
 */
package tools.excel.jacob;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.SafeArray;
import com.jacob.com.Variant;

import tools.excel.Range;

public class RangeImpl implements Range {

	/**
	 * Package-private COM range this wrapper forwards to.
	 */
	ActiveXComponent rangeObj;
	
	RangeImpl(ActiveXComponent rangeObj) {
		this.rangeObj = rangeObj;
	}
	
	@Override
	public Range select() {
		this.rangeObj.invoke("Select");
		return this;
	}
	
	@Override
	public Range clear() {
	    this.rangeObj.invoke("ClearContents");
	    return this;
	}


    /**
     * A null Value gives a 0x0 array, a single value gives a 1x1 array, and a multi-cell range
     * gives one Java row per sheet row.
     */
    public Object[][] getValueAsMatrix() {
        return convert(this.rangeObj.invoke("Value"));
    }
	
	/**
	 * Hides every entire column the range spans.
	 */
	@Override
	public Range hide() {
	    this.rangeObj.invokeGetComponent("EntireColumn").setProperty("Hidden", true);
	    return this;
	}

    /**
     * Excel returns a scalar for one cell and a 2-D SafeArray for several cells.
     */
    private Object[][] convert(Variant range) {
        if (range.isNull()) {
            return new Object[0][0];
        }
        Object javaObj = range.toJavaObject();
        Object[][] result;
        if (javaObj instanceof SafeArray) {
            SafeArray array = (SafeArray) javaObj;
            // dimension 1 holds rows, dimension 2 holds columns
            int rows = array.getUBound(1) - array.getLBound(1) + 1;
            int cols = array.getUBound(2) - array.getLBound(2) + 1;
            result = new Object[rows][cols];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    // Excel's value arrays start at index 1, so element (i + 1, j + 1) fills
                    // result[i][j]. For example, range A1:C2 gives rows = 2 and cols = 3.
                    result[i][j] = array.getVariant(i + 1, j + 1).toJavaObject();
                }
            }
            return result;
        } else {
            result = new Object[1][1];
            result[0][0] = javaObj;
        }
        return result;
    }

    @Override
	public String getText() {
		Variant value = this.rangeObj.getProperty("Text");
		return value.getString();
	}
	
	@Override
    public Object getValue() {
        Variant value = this.rangeObj.getProperty("Value");
        return value.toJavaObject();
    }

	@Override
	public String getAddress() {
		return this.rangeObj.getPropertyAsString("Address");
	}

	@Override
	public String getSheetName() {
		return this.rangeObj.invokeGetComponent("Parent").getPropertyAsString("Name");
	}

}

/*
 * Wraps a COM Font object that CellImpl obtains either for a whole cell or for a run of
 * characters, and reads or sets its Strikethrough property.
 */
package tools.excel.jacob;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Variant;

import tools.excel.Font;

public class FontImpl implements Font {

	private ActiveXComponent font;

	FontImpl(ActiveXComponent font) {
		this.font = font;
	}

	/**
	 * A null Variant counts as not struck through, rather than being read as a boolean.
	 */
	@Override
	public boolean isStrikethrough() {
		Variant value = font.getProperty("Strikethrough");
		if (value.isNull() == false && value.getBoolean()) {
			return true;
		}
		return false;
	}

	@Override
	public void setStrikethrough(boolean isStrikethrough) {
		font.setProperty("Strikethrough", isStrikethrough);
	}

}

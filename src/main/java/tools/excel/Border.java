/*
 * Holds the integer codes that CellImpl passes to Excel's Borders collection. Each constant
 * carries its code, read through getCode, for the border side, line style or weight.
 */
package tools.excel;

public interface Border {

    public enum Direction {
        top(8), bottom(9), left(7), right(10);

        private int code;

        public int getCode() {
            return this.code;
        }

        private Direction(int code) {
            this.code = code;
        }

    }

    public enum LineStyle {
        /**
         * CellImpl.hasBorder compares a border's LineStyle with the code of none to decide that no
         * border is drawn.
         */
        continuous(1), none(-4142);

        private int code;

        public int getCode() {
            return this.code;
        }

        private LineStyle(int code) {
            this.code = code;
        }

    }

    public enum Weight {
        thin(2), medium(-4138);

        private int code;

        public int getCode() {
            return this.code;
        }

        private Weight(int code) {
            this.code = code;
        }

    }

}

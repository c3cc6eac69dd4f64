/*
 * Reads and sets the strikethrough attribute of a cell's or a character run's font.
 */
package tools.excel;

public interface Font {
    boolean isStrikethrough();

    void setStrikethrough(boolean isStrikethrough);
}

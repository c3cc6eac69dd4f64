/*
 * Integer constants naming eight colours by index, as setColorIndex and setTabColor take.
 */
package tools.excel;

public interface Color {
    int BLACK = 0x01;
    int WHITE = 0x02;
    int RED = 0x03;
    int GREEN = 0x04;
    int BLUE = 0x05;
    int YELLOW = 0x06;
    int MAGENTA = 0x07;
    int CYAN = 0x08;
}

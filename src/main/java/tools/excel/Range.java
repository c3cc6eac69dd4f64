/*
 * Operations shared by any block of cells. Cell extends this interface and narrows the return
 * types to Cell.
 */
package tools.excel;

public interface Range {

    Range select();
    
    Range clear();
    
    Range hide();
    
    String getText();
    
    String getSheetName();
    
    String getAddress();
    
    Object getValue();
}

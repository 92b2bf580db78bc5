/*
 * Declares the script operations on a table control, adding cell access, row counts, row lookup,
 * row selection, per-row check boxes and timed waits to what IControl and IScrollable already
 * provide. Rows and columns are addressed by index, starting at 0 in the examples. Several
 * operations come in two forms: one takes a row index and the other takes a text that identifies
 * the row. The wait methods block until the table reaches the stated state and throw
 * ScriptingException when the default timeout passes first.
 */
package com.ti.ccstudio.scripting.ui.control;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * Implementations keep these conventions. setChecked with the int form takes -1 as the row to act
 * on every row. In selectRow, deselectAll true clears the earlier selection, while false adds the
 * row to it. findRow gives back the index of the row whose given column holds the text, and that
 * index can then be passed to the index-based methods. selectRow reports an invalid row number or
 * text by throwing ScriptingException.
 */
public interface ITable extends IControl, IScrollable
{

    /**
     * Sets the column value from the selection row.
     * 
     * @param row the row index.
     * @param column the column index.
     * @param value the string to set.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Cells) Sets the column value from the selection row.
     * @script.example:
     *         Edit the column 2 of the first row.
     * 
     * @script
     *         /* (Cells) Sets the column value from the selection row.
     *         var row = 0
     *         var column = 2
     *         var value = "New value"
     *         context.getTable(1).setText(row, column, value);
     */
    public abstract void setText(int row, int column, String value) throws ScriptingException;

    /**
     * Gets the table cell text.
     * 
     * @param row the row index.
     * @param column the column index.
     * @return the table cell text.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Cells) Gets the table cell text.
     * @script.example:
     *         Gets the text from the row 0 and column 1.
     * 
     * @script
     *         /* (Cells) Gets the table cell text.
     *         var row = 0
     *         var column = 1
     *         var value = context.getTable(1).getText(row, column);
     */
    public abstract String getText(int row, int column) throws ScriptingException;

    /**
     * Wait until a cell has a text.
     * if the cell has not the required text, fails the test.
     * This method wait while the property default timeout is not reached.
     * 
     * @param row the table row.
     * @param column the table column index.
     * @param text the text to look for.
     * @throws ScriptingException if an error occurred.
     * 
     * 
     * @script.description (Cells) Wait until a cell has a text.
     * @script.example:
     *         Wait until the row index 0 and column index 2 contains a 'f'.
     * @script
     *         /* (Cells) Wait until a cell has a text.
     *         var row = 0
     *         var column = 2
     *         var text = "f"
     *         context.getTable(1).waitUntilCellHasText(row, column, text);
     */
    public abstract void waitUntilCellHasText(int row, int column, String text) throws ScriptingException;

    /**
     * Waits until the table is not empty.
     * 
     * @throws ScriptingException if a timeout occurred or an error occurred.
     * 
     * @script.description waits until the table is not empty.
     * @script.example waits until the table is not empty.
     * @script
     *         /* waits until the table is not empty.
     *         var table = context.getTable("Foo")
     *         table.waitUntilNotEmpty()
     */
    public abstract void waitUntilNotEmpty() throws ScriptingException;

    /**
     * Gets the table rows count.
     * 
     * @return the rows count.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Cells) Gets the table rows count.
     * @script.example:
     *         Gets the number of rows from the table 1.
     * @script
     *         /* (Cells) Gets the table rows count.
     *         var table = context.getTable(1);
     *         var rows = table.getRowCount();
     */
    public abstract int getRowCount() throws ScriptingException;

    /**
     * Gets the table columns count.
     * 
     * @return the columns count.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Cells) Gets the table columns count.
     * @script.example:
     *         Gets the number of columns from the table 1.
     * 
     * @script
     *         /* (Cells) Gets the table columns count.
     *         var table = context.getTable(1);
     *         var columns = table.getColumnCount();
     */
    public abstract int getColumnCount() throws ScriptingException;

    /**
     * Finds the row containing the text in the specified column.
     * 
     * @param text the text to compare..
     * @param columnIndex the column index to have the text.
     * @return the row number.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description find the row containing the text in the specified column.
     * @script.example:
     *         Finds the row containing the text 'MyName' in the first column.
     * 
     * @script
     *         /* find the row containing the text in the specified column.
     *         var column = 1;
     *         var table = context.getTable(1).findRow("MyName", column);
     */
    public abstract int findRow(String text, int columnIndex) throws ScriptingException;

    /**
     * Selects a row.
     * 
     * @param row the row number to select.
     * @param deselectAll if true, deselects previous selection; otherwise, keeps the previous row selections.
     * @throws ScriptingException if an error occurred or an invalid row number.
     * 
     * @script.description select a row.
     * @script.example Selects the first row of the table and deselect other rows.
     * @script
     *         /* Selects the first row of the table and deselect other rows.
     *         var row = 0
     *         var table = context.getTable(1).selectRow(row, true);
     */
    public abstract void selectRow(int row, boolean deselectAll) throws ScriptingException;

    /**
     * Selects a row.
     * 
     * @param deselectAll if true, deselects previous selection; otherwise, keeps the previous row selections.
     * @param text the string to compare the text of the first line in the matching.
     * @throws ScriptingException if an error occurred or an invalid text.
     * 
     * @script.description select a row.
     * @script.example Selects the first row containing the text 'MyName' of the table and deselect other rows.
     * @script
     *         /* Selects the first row containing the text 'MyName' of the table and deselect other rows.
     *         var text = "MyName";
     *         var table = context.getTable(1).selectRow(text, true);
     */
    public abstract void selectRow(String text, boolean deselectAll) throws ScriptingException;

    /**
     * Sets the checkbox to the specified state.
     * 
     * @param row the row number or -1 for all rows.
     * @param check the new checked state.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description sets the check box of a row.
     * @script.example checks all rows.
     * @script
     *         /* checks all rows.
     *         var table = context.getTable(1)
     *         table.setChecked(-1, true);
     */
    public abstract void setChecked(final int row, boolean check) throws ScriptingException;

    /**
     * Sets the checkbox to the specified state.
     * 
     * @param text the text identifying the row.
     * @param check the new checked state.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description sets the check box of a row.
     * @script.example checks the row containing the text 'A String'.
     * @script
     *         /* checks the row containing the text 'A String'.
     *         var table = context.getTable(1)
     *         table.setChecked("A String", true);
     */
    public abstract void setChecked(final String text, boolean check) throws ScriptingException;

    /**
     * Checks if the row is checked.
     * 
     * @param row the row number
     * @return true if checked.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description Checks if the row is checked.
     * @script.example checks if the row 5 is checked.
     * @script
     *         /* checks if the row 5 is checked.
     *         var row = 5;
     *         var table = context.getTable(1)
     *         if (table.isChecked(row)) {
     *             alert("The row is checked.");
     *         }
     */
    public abstract boolean isChecked(final int row) throws ScriptingException;

    /**
     * Checks if the row is checked.
     * 
     * @param text the text to check on.
     * @return true if checked.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description Checks if the row is checked.
     * @script.example checks if the row containing the text 'Row text' is checked.
     * @script
     *         /* checks if the row containing the text 'Row text' is checked.
     *         var table = context.getTable(1)
     *         if (table.isChecked("Row text")) {
     *             alert("The row is checked.");
     *         }
     */
    public abstract boolean isChecked(final String text) throws ScriptingException;

    /**
     * Waits until the row count of the table equals to a specified value.
     * 
     * @param nbRow row count to wait for.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description waits until the row count of the table equals to a specified value.
     * @script.example waits until the row count of the table equals to '4'.
     * 
     * @script
     *         /* waits until the row count of the table equals to '4'.
     *         context.getTable(1).waitUntilRowCountEquals(4);
     */
    public abstract void waitUntilRowCountEquals(int nbRow) throws ScriptingException;

}

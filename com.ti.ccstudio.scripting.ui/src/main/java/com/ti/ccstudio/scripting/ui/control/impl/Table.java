/*
 * Scripting wrapper for an SWT Table that reads and edits cell text, selects and checks rows,
 * scrolls, and waits for the content to settle. Widget access runs inside SafeRunnable objects on
 * the UI thread through the workbench display's syncExec, and a failure captured in the runnable
 * is rethrown afterwards through UIScripting.throwException. Most public methods first log and
 * call activateParent, and many then call waitUntilNotEmpty so they act only once the row count is
 * positive and stable. Lookups by text match a column with StringUtils.match, using column 0 for
 * whole-row lookups.
 */
package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.IException;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.ITable;
import com.ti.ccstudio.scripting.ui.internal.CommandExecutor;
import com.ti.ccstudio.scripting.ui.internal.FileUtils;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.StringUtils;
import com.ti.ccstudio.scripting.ui.internal.Waiter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

/**
 * Table control.
 */
public class Table extends Control implements ITable {

    /**
     * Constructor.
     * 
     * @param table
     *            {@link org.eclipse.swt.widgets.Table} instance
     * @param container
     *            instance of the parent object
     */
    public Table(org.eclipse.swt.widgets.Table table, IActivatable container) {
        super(table, container);
    }

    /**
     * The only constructor accepts an SWT Table, so the wrapped control is cast back to that type.
     */
    protected org.eclipse.swt.widgets.Table getSWTTable() throws ScriptingException {
        return (org.eclipse.swt.widgets.Table) getSWTControl();
    }

    /**
     * Replaces the text of one cell in the widget directly; unlike setChecked, the shown code
     * sends no event for the edit. A row outside the table's items makes getItem throw, and that
     * failure is rethrown.
     */
    @Override
    public void setText(final int row, final int col, final String newValue)
            throws ScriptingException {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                org.eclipse.swt.widgets.Table table = getSWTTable();
                // row counts from the top of the table, as findRow does, whatever the scroll
                // position.
                TableItem tableItem = table.getItem(row);
                tableItem.setText(col, newValue);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }
    }

    /**
     * Because this calls waitUntilNotEmpty first, each call, including each poll of
     * waitUntilCellHasText and each cell read by findRow and dumpContentToFile, waits again for
     * the row count to settle.
     */
    @Override
    public String getText(final int row, final int col) throws ScriptingException {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                org.eclipse.swt.widgets.Table table = getSWTTable();
                // Absolute rows, like setText, so the indices of dumpContentToFile and findRow read
                // the same rows whenever the table is scrolled.
                TableItem tableItem = table.getItem(row);
                result = tableItem.getText(col);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }

        return (String) runnable.result;
    }

    /**
     * Polls until the row count is positive and equal to the count seen on the previous poll, so
     * rows still being added are waited out. For example, counts 0, 5, 8, 8 on successive checks
     * succeed on the fourth. previousNumVisibleItems starts at -1, which no count can equal, so
     * the first check never succeeds.
     */
    @Override
    public void waitUntilNotEmpty() throws ScriptingException {
        UIScripting.log();
        activateParent();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {
            private int previousNumVisibleItems = -1;

            @Override
            public boolean check() throws Exception {
                int numVisibleItems = getRowCount();
                boolean hasChanged = (numVisibleItems != previousNumVisibleItems);
                previousNumVisibleItems = numVisibleItems;

                if ((numVisibleItems > 0) && !hasChanged) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Polls the cell's text until it matches the expected text under StringUtils.match. actualText
     * keeps the last value read so that fail can report both the expected and the actual text.
     */
    @Override
    public void waitUntilCellHasText(final int row, final int col, final String text)
            throws ScriptingException {
        UIScripting.log();
        activateParent();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {
            private String actualText;

            @Override
            public boolean check() throws Exception {
                actualText = getText(row, col);

                if (StringUtils.match(actualText, text)) {
                    return true;
                }

                return false;
            }

            @Override
            public void fail() throws ScriptingException {
                UIScripting.throwException("Expected text is '" + text + "', actual was '"
                        + actualText + "'");
            }
        });
    }

    /**
     * Writes every cell as text, each cell followed by a tab and each row by a newline: a 2 by 2
     * table holding a, b and c, d yields "a\tb\t\nc\td\t\n". The row and cell reads happen inside
     * the runnable on the UI thread. Any failure, whether in reading or writing, is reported as
     * WRITE_FAILED and the original exception is not passed on.
     */
    @Override
    public void dumpContentToFile(final String filename) throws ScriptingException {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                org.eclipse.swt.widgets.Table table = getSWTTable();
                String content = "";
                int colCount = table.getColumnCount();
                int count = getRowCount();

                for (int i = 0; i < count; i++) {
                    for (int j = 0; j < colCount; j++) {
                        content += getText(i, j) + "\t"; //$NON-NLS-1$
                    }

                    content += "\n"; //$NON-NLS-1$
                }

                FileUtils.writeContentsToFile(filename, content);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(IException.WRITE_FAILED);
        }
    }

    /**
     * Returns the table widget's own toString text, not its cell contents; getText(row, col) and
     * dumpContentToFile read cells.
     */
    @Override
    public String getText() throws ScriptingException {
        UIScripting.log();
        activateParent();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                result = getSWTTable().toString();
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }

        return (String) runnable.result;
    }

    /**
     * Logs the call, then reports METHOD_NOT_SUPPORTED without touching the widget.
     */
    @Override
    public void scrollHorizontally(int numOfLine) throws ScriptingException {
        UIScripting.log();
        // not supported
        UIScripting.throwException(IException.METHOD_NOT_SUPPORTED);
    }

    /**
     * Shifts the first visible row relative to the current one: with row 10 at the top and
     * numOfLine 3, setTopIndex receives 13; a negative count scrolls up. The table reference is
     * fetched on the calling thread before the runnable is built, and only the index read and
     * change run on the UI thread.
     */
    @Override
    public void scrollVertically(final int numOfLine) throws ScriptingException {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        final org.eclipse.swt.widgets.Table table = getSWTTable();
        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                table.setTopIndex(table.getTopIndex() + numOfLine);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }
    }

    /**
     * Index of the first visible row, boxed into result so it can be handed back from the UI
     * thread.
     */
    protected int getTopIndex() throws ScriptingException {
        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                result = new Integer(getSWTTable().getTopIndex());
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }

        return ((Integer) runnable.result).intValue();
    }

    /**
     * The runnable always throws, so failure is always set and passed to
     * UIScripting.throwException; no index is ever computed.
     */
    protected int getBottomIndex() throws ScriptingException {
        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                throw new RuntimeException("not supported");
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }

        return ((Integer) runnable.result).intValue();
    }

    /**
     * The int column count is autoboxed into result and unboxed after the failure check.
     */
    @Override
    public int getColumnCount() throws ScriptingException {
        UIScripting.log();
        activateParent();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                result = getSWTTable().getColumnCount();
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }

        return ((Integer) runnable.result).intValue();
    }

    /**
     * Counts all items in the table, not only the visible ones, and yields 0 when getSWTTable
     * returns null instead of failing.
     */
    @Override
    public int getRowCount() throws ScriptingException {
        UIScripting.log();
        activateParent();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                result = 0;
                org.eclipse.swt.widgets.Table table = getSWTTable();
                if (table != null) {
                    result = table.getItemCount();
                }
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }

        return ((Integer) runnable.result).intValue();
    }

    /**
     * Finds the first row, from the top, whose text in the given column matches; for rows a, b, b
     * and text b the result is 1. -1 marks no match inside the runnable and is turned into a
     * TEXT_NOT_FOUND error after it returns.
     */
    @Override
    public int findRow(final String text, final int col) throws ScriptingException {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                int count = getRowCount();
                result = -1;

                for (int i = 0; i < count; i++) {
                    String cellText = getText(i, col);

                    if (StringUtils.match(cellText, text)) {
                        result = i;
                        break;
                    }
                }
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }

        final int intResult = ((Integer) runnable.result).intValue();

        if (intResult == -1) {
            UIScripting.throwException(IException.TEXT_NOT_FOUND);
        }

        return intResult;
    }

    /**
     * The selection is changed directly with setSelection after
     * CommandExecutor.executeSelectCommand has been run on the table.
     */
    @Override
    public void selectRow(final int row, final boolean deselectAll) throws ScriptingException {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                org.eclipse.swt.widgets.Table table = getSWTTable();
                CommandExecutor.executeSelectCommand(table);
                // With deselectAll the old selection is replaced by this one row. Without it, the
                // row is added to the current selection indices; for example {1,3} plus row 5
                // gives {1,3,5}.
                int[] selIndices = new int[0];

                if (!deselectAll) {
                    selIndices = table.getSelectionIndices();
                }

                int[] newSelIndices = new int[selIndices.length + 1];

                for (int i = 0; i < selIndices.length; i++) {
                    newSelIndices[i] = selIndices[i];
                }

                newSelIndices[selIndices.length] = row;
                table.setSelection(newSelIndices);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }
    }

    /**
     * Uses the first row whose column 0 text matches, through findRow and the index overload,
     * which repeats the activate and wait steps.
     */
    @Override
    public void selectRow(final String text, final boolean deselectAll) throws ScriptingException {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        final int row = findRow(text, 0);
        selectRow(row, deselectAll);
    }

    /**
     * Each row in range is selected, its check box set, and a Selection event with detail CHECK
     * and the item's data is sent through CommandExecutor. With four rows and row -1, first is 0
     * and last is 3, so all four rows are handled in one UI-thread run.
     */
    @Override
    public void setChecked(final int row, final boolean checked) throws ScriptingException {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                org.eclipse.swt.widgets.Table table = getSWTTable();
                CommandExecutor.executeSelectCommand(table);
                // A row of -1 acts on every row.
                int first = (row == -1) ? 0 : row;
                int last = (row == -1) ? table.getItemCount() - 1 : row;
                for (int i = first; i <= last; i++) {
                    table.select(i);
                    TableItem tableItem = table.getItem(i);
                    tableItem.setChecked(checked);

                    // Notify the listeners of the check state change.
                    Event event = new Event();
                    event.type = SWT.Selection;
                    event.item = tableItem;
                    event.detail = SWT.CHECK;
                    event.data = tableItem.getData();
                    CommandExecutor.executeEventCommand(getSWTTable(), event);
                }
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }
    }

    /**
     * Unlike isChecked and selectRow by text, this acts on every row whose column 0 text matches,
     * not only the first. The row count is read once before the loop, and each match goes through
     * its own setChecked(int) call, with its own UI-thread run and event.
     */
    @Override
    public void setChecked(String pattern, boolean checked) throws ScriptingException {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        int count = getRowCount();

        for (int i = 0; i < count; i++) {
            String current = getText(i, 0);

            if (StringUtils.match(current, pattern)) {
                setChecked(i, checked);
            }
        }
    }

    /**
     * Selects the row as a side effect before reading its check state, so the table selection
     * changes even though the method only reports a value.
     */
    @Override
    public boolean isChecked(final int row) throws ScriptingException {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                org.eclipse.swt.widgets.Table table = getSWTTable();
                table.select(row);
                TableItem tableItem = table.getItem(row);
                result = Boolean.valueOf(tableItem.getChecked());
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }

        return ((Boolean) runnable.result).booleanValue();
    }

    /**
     * Reports the check state of the first row whose column 0 text matches.
     */
    @Override
    public boolean isChecked(String text) throws ScriptingException {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        final int row = findRow(text, 0);
        return isChecked(row);
    }

    /**
     * Polls the total row count until it equals numOfRow exactly; unlike waitUntilNotEmpty it
     * needs no repeated equal reading and no rows at all, so waiting for 0 rows can succeed.
     */
    @Override
    public void waitUntilRowCountEquals(final int numOfRow) throws ScriptingException {
        UIScripting.log();
        activateParent();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {
            public boolean check() throws Exception {
                if (getRowCount() == numOfRow) {
                    return true;
                }

                return false;
            }
        });
    }
}

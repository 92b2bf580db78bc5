/*
 * Adapts an SWT StyledText editor widget to the IText scripting interface. It reads the text,
 * selection, line count, caret line and top index, types text, sets the selection and top index,
 * and waits for line counts or line text. Each call activates the parent, runs its widget access
 * in a SafeRunnable on the UI thread with syncExec, and rethrows any recorded failure. The wait
 * methods run their conditions on the calling thread and reuse these getters, so each check makes
 * its own trip to the UI thread.
 */
package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.IException;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.control.IText;
import com.ti.ccstudio.scripting.ui.internal.CommandExecutor;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.StringUtils;
import com.ti.ccstudio.scripting.ui.internal.Waiter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.PlatformUI;

public class StyledText extends Control implements IText
{

    public StyledText(org.eclipse.swt.custom.StyledText text, IActivatable parent)
    {
        super(text, parent);
    }

    /**
     * Gets the internal widget implementation.
     * 
     * @return the text control widget from the SWT.
     */
    private org.eclipse.swt.custom.StyledText getStyledText()
    {
        return (org.eclipse.swt.custom.StyledText) getSWTControl();
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#getText()
     */
    public String getText() throws ScriptingException
    {
        UIScripting.log();
        // Activation comes before the UI access so the text read belongs to the editor as it is
        // brought forward.
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                result = getStyledText().getText();
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            //  Rethrows the SafeRunnable associated failure.
            UIScripting.throwException(r.failure);
        }
        return (String) r.result;
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#setText(java.lang.String)
     */
    public void setText(final String text) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                // Text is typed one character at a time, one KeyDown event each, so an empty
                // string sends no events at all.
                for (int i = 0; i < text.length(); i++) {
                    // The caret offset is taken from the current text length before each key. For
                    // example, typing "ab" into "xy" sends 'a' with start 2 and end 3, then, if
                    // 'a' was appended, 'b' with start 3 and end 4.
                    int caretOffset = getStyledText().getText().length();
                    Event keyEvent = new Event();
                    // The single character goes in both text and character, so listeners reading
                    // either field see it.
                    keyEvent.text = text.substring(i, i + 1);
                    keyEvent.type = SWT.KeyDown;
                    keyEvent.character = text.charAt(i);
                    keyEvent.start = caretOffset;
                    keyEvent.end = caretOffset + 1;
                    CommandExecutor.executeEventCommand(getStyledText(), keyEvent);
                }
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#getLineCount()
     */
    public int getLineCount() throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                // The count is boxed because the runnable's result field holds an object, and the
                // caller unboxes it after syncExec.
                result = new Integer(getStyledText().getLineCount());
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            //  Rethrows the SafeRunnable associated failure.
            UIScripting.throwException(r.failure);
        }
        return ((Integer) r.result).intValue();
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#getLineText(int)
     */
    public String getLineText(final int number) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                result = getStyledText().getLine(number);
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
        return (String) r.result;
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#getSelection()
     */
    public String getSelection() throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                // Returns only the selected portion of the text, which is empty when nothing is
                // selected.
                result = getStyledText().getSelectionText();
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            //  Rethrows the SafeRunnable associated failure.
            UIScripting.throwException(r.failure);
        }
        return (String) r.result;
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#getTopIndex()
     */
    public int getTopIndex() throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                result = new Integer(getStyledText().getTopIndex());
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            //  Rethrows the SafeRunnable associated failure.
            UIScripting.throwException(r.failure);
        }
        return ((Integer) r.result).intValue();
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#getCaretLine()
     */
    public int getCaretLine() throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                result = new Integer(getStyledText().getLineAtOffset(getStyledText().getCaretOffset()));
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
        return ((Integer) r.result).intValue();
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#setSelection(int, int, int)
     */
    public void setSelection(final int line, final int start, final int length) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            // For example, start 10 with length 5 selects offsets 10 up to 15, with the end
            // exclusive as StyledText defines it.
            protected void safeRun()
            {
                //  The line argument is ignored; start is an offset in the whole text.
                getStyledText().setSelection(start, start + length);
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#setTopIndex(int)
     */
    public void setTopIndex(final int number) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                // Scrolls so that the given line is the first one shown in the visible area.
                getStyledText().setTopIndex(number);
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#waitUntilLineCountEqual(int)
     */
    public void waitUntilLineCountEqual(final int numOfLine) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {

            // Holds the count read by the last check so that fail can report it.
            private int actualCount;

            /**
             * @see com.ti.ccstudio.scripting.ui.internal.Waiter.ICondition#check()
             */
            public boolean check() throws Exception
            {
                // getLineCount makes its own syncExec, so each check sees the widget's current
                // count.
                actualCount = getLineCount();
                return actualCount == numOfLine;
            }

            /**
             * @see com.ti.ccstudio.scripting.ui.internal.Waiter.ICondition#fail()
             */
            public void fail() throws ScriptingException
            {
                // For example, waiting for 5 lines when 3 are present at the end gives the message
                // "Expected count is '5', actual was '3'".
                UIScripting.throwException("Expected count is '" + numOfLine + "', actual was '" + actualCount + "'");
            }
        });
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#waitUntilLineHasText(int, java.lang.String)
     */
    public void waitUntilLineHasText(final int line, final String text) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {

            private String actualText;

            /**
             * @see com.ti.ccstudio.scripting.ui.internal.Waiter.ICondition#check()
             */
            public boolean check() throws Exception
            {
                // A line at or past the line count is treated as not there yet, so the check
                // returns false and the wait continues instead of failing on an out-of-range
                // index.
                if (line >= getLineCount()) {
                    return false;
                }
                actualText = getLineText(line);
                // Uses StringUtils.match, the same matcher that List uses for its items, and
                // actualText is kept so fail can report it.
                return StringUtils.match(actualText, text);
            }

            /**
             * @see com.ti.ccstudio.scripting.ui.internal.Waiter.ICondition#fail()
             */
            public void fail() throws ScriptingException
            {
                UIScripting.throwException("Expected text is '" + text + "', actual was '" + actualText + "'");
            }
        });
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#getContextMenuAction(String)
     */
    public IMenuAction getContextMenuAction(final String menuPath) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        // Context menus are not offered for this widget, so every call ends in an exception after
        // logging and activation.
        //  Generates the exception.
        UIScripting.throwException(IException.METHOD_NOT_SUPPORTED);
        // The return statement is still needed because, to the compiler, throwException is an
        // ordinary method call.
        return null;
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IText#waitUntilLastNotEmptyLineHasText(String)
     */
    public int waitUntilLastNotEmptyLineHasText(final String text) throws ScriptingException
    {
        UIScripting.log();
        Waiter.ICondition cond = new Waiter.ICondition() {

            /**
             * @see com.ti.ccstudio.scripting.ui.internal.Waiter.ICondition#check()
             */
            public boolean check() throws Exception
            {
                // Scans from the last line upward and stops at the first line that is not blank
                // after trim.
                int startIndex = getLineCount() - 1;
                int lastLineIndex = -1;
                String foundText = "";
                for (int i = startIndex; i >= 0; i--) {
                    foundText = StyledText.this.getLineText(i);
                    if (foundText.trim().length() > 0) {
                        lastLineIndex = i;
                        break;
                    }
                }
                // The match is tested even when no non-blank line was found, so a pattern that
                // matches blank text succeeds with index -1.
                boolean result = StringUtils.match(foundText, text);
                if (result) {
                    // The index is stored on the condition so it can be returned after the wait,
                    // and it is set only on a successful check.
                    setResult(new Integer(lastLineIndex));
                }
                return result;
            }
        };
        Waiter.waitUntilConditionOrTimeout(cond);
        // Reads back the index saved by the successful check.
        return ((Integer) cond.getResult()).intValue();
    }

    /**
     * Not supported; always throws an exception.
     */
    public void waitUntilCharacterHasStyle(int lineNumber, int pos, int foregroundColor) throws ScriptingException
    {
        // The call is logged before it is rejected, so the attempt still shows in the log.
        UIScripting.log();
        //  Generates the exception.
        UIScripting.throwException(IException.METHOD_NOT_SUPPORTED);
    }
}

/*
 * Wraps an SWT text widget so a script thread can read and change its text, selection, caret and
 * scroll position. Every public method first calls publicAPIProlog, which logs the call and
 * activates the parent, then runs the widget access inside a SafeRunnable passed to the display's
 * syncExec. syncExec blocks the caller until the UI thread is done. Values come back through the
 * runnable's result field, and a recorded failure is rethrown through UIScripting. The wait
 * methods poll getLineCount or getLineText through Waiter until the expected value appears or the
 * timeout runs out.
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
import org.eclipse.ui.PlatformUI;

/**
 * A control that displays a line of text. Supports both single-line and multi-line text display.
 */
public class Text extends Control implements IText {

    /**
     * Create Text object.
     * 
     * @param text SWTText control.
     * @param parent Parent object of this control.
     */
    public Text(org.eclipse.swt.widgets.Text text, IActivatable parent) {
        // Control keeps the SWT widget given here, and getSWTText later recovers it for every read
        // and write.
        super(text, parent);
    }

    /**
     * Get the SWT text control of this object.
     * 
     * @return SWT text control of this object
     */
    private org.eclipse.swt.widgets.Text getSWTText() {
        // The cast holds for the widget passed to the constructor, because that constructor only
        // accepts an SWT Text.
        return (org.eclipse.swt.widgets.Text) getSWTControl();
    }

    /**
     * Get the text displayed by this widget
     * 
     * @return String text displayed by this widget
     * @throws ScriptingException ScriptingException
     */
    public String getText() throws ScriptingException {
        // Runs before the widget is touched, so the call is logged and the parent is active when
        // the text is read.
        publicAPIProlog();

        // SWT widgets may only be used on the UI thread, so the read happens inside a runnable
        // whose result field carries the string back to this thread.
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() {
                result = getSWTText().getText();
            }
        };

        // syncExec blocks this thread until safeRun has finished, so result and failure are
        // already set when they are checked below.
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        // A failure recorded inside the runnable is passed to UIScripting.throwException instead
        // of going on to return the result.
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
        return (String) r.result;
    }

    /**
     * Set the text displayed by this widget.
     * <p>
     * Note:<br>
     * - To clear the text, use an empty String ("");
     * 
     * @param text Text to be input
     * @throws ScriptingException ScriptingException
     */
    public void setText(final String text) throws ScriptingException {
        publicAPIProlog();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() {
                // After the text is replaced, a key-up event is sent to the same widget, so
                // listeners that react to key-up see the new text as they would after typing.
                // setText alone sends no key events.
                getSWTText().setText(text);
                CommandExecutor.executeEventCommand(getSWTText(), SWT.KeyUp, 0, 0);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
    }

    /**
     * Get the number of lines of text displayed by this {@link IText} widget
     * 
     * @return Number of lines of text
     * @throws ScriptingException ScriptingException
     */
    public int getLineCount() throws ScriptingException {
        publicAPIProlog();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() {
                result = getSWTText().getLineCount();
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
        // The int from getLineCount was boxed when it was stored in result, so it is cast back to
        // Integer and unboxed here.
        return ((Integer) r.result).intValue();
    }

    /**
     * Get the specific line of text displayed by this {@link IText} widget. For single-line
     * {@link IText} only.
     * <p>
     * Note:<br>
     * - This method is meant for SINGLE-LINE {@link IText} only.
     * 
     * @param line Line to retrieve text
     * @return Text in that line
     * @throws ScriptingException
     */
    public String getLineText(int line) throws ScriptingException {
        // The line argument is not used, and the whole text is the result for any line number.
        // getText runs the prolog again, so this call is logged and the parent is activated twice.
        publicAPIProlog();

        // Since this is single-line widget, we can return all the text by calling
        // getText().
        return getText();
    }

    /**
     * Return the text that is currently selected. If no text is selected, return an empty string.
     * 
     * @return Selected text if it exist, otherwise an empty String
     * @throws ScriptingException ScriptingException
     */
    public String getSelection() throws ScriptingException {
        publicAPIProlog();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() {
                result = getSWTText().getSelectionText();
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
        return (String) r.result;
    }

    /**
     * Get the top line index of this {@link IText} widget. The top line index is the index of the
     * line of the widget that is currently at the top of the viewable area.
     * 
     * @return Top line index of this {@link IText} widget.
     * @throws ScriptingException ScriptingException
     */
    public int getTopIndex() throws ScriptingException {
        publicAPIProlog();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() {
                result = getSWTText().getTopIndex();
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
        return ((Integer) r.result).intValue();
    }

    /**
     * Get the caret line number.
     * 
     * @return index of the caret line
     * @throws ScriptingException ScriptingException
     */
    public int getCaretLine() throws ScriptingException {
        publicAPIProlog();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() {
                // SWT counts caret lines from zero, so a caret on the first line gives 0.
                result = getSWTText().getCaretLineNumber();
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
        return ((Integer) r.result).intValue();
    }

    /**
     * Highlight a text inside the selection. The line number is ignored.
     * 
     * @param lineNo Anchor line
     * @param start Character starting index (0 base)
     * @param length Length of the selection
     * @throws ScriptingException ScriptingException
     */
    public void setSelection(int lineNo, final int start, final int length)
            throws ScriptingException {
        publicAPIProlog();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() {
                // SWT takes a start and an end offset, so the end is computed as start plus
                // length. For example, start 4 and length 3 select characters 4, 5 and 6. lineNo
                // is not used, so offsets count from the start of the whole text.
                getSWTText().setSelection(start, start + length);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
    }

    /**
     * Set the top line of this {@link IText} widget.
     * 
     * @param index Line to be set to be top line
     * @throws ScriptingException ScriptingException
     */
    public void setTopIndex(final int index) throws ScriptingException {
        publicAPIProlog();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() {
                // Runs on the UI thread like the other calls, and a failure from SWT is rethrown
                // below.
                getSWTText().setTopIndex(index);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
    }

    /**
     * Wait until number of line displayed by the {@link IText} equals {@code numOfLine}.
     * <p>
     * To change the timeout you can call
     * {@link UIScripting#setScriptingTimeout(int)} to alter the timeout value.
     * 
     * @param numOfLine Number of line text to wait
     * @throws ScriptingException Thrown when timeout occurs
     * @see UIScripting#setScriptingTimeout(int)
     * @see UIScripting#getScriptingTimeout()
     */
    public void waitUntilLineCountEqual(final int numOfLine) throws ScriptingException {
        publicAPIProlog();
        // Waiter polls check until it returns true and uses fail when the timeout set through
        // UIScripting.setScriptingTimeout runs out.
        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {

            // Holds the count from the latest check, so the failure message reports the last value
            // seen rather than a fresh one.
            private int actualCount;

            public boolean check() throws Exception {
                // Each poll goes through the public getLineCount, so every check logs, activates
                // the parent and reads on the UI thread.
                actualCount = getLineCount();
                if (actualCount == numOfLine) {
                    return true;
                }
                return false;
            }

            public void fail() throws ScriptingException {
                UIScripting.throwException("Expected count is '" + numOfLine
                        + "', actual was '" + actualCount + "'");
            }
        });

    }

    /**
     * Wait until the given line displayed by the {@link IText} matches {@code text}.
     * <p>
     * To change the timeout you can call
     * {@link UIScripting#setScriptingTimeout(int)} to alter the timeout value.
     * 
     * @param line Line number to wait for
     * @param text Text in that line to wait
     * @throws ScriptingException Thrown when timeout occurs
     * @see UIScripting#setScriptingTimeout(int)
     * @see UIScripting#getScriptingTimeout()
     */
    public void waitUntilLineHasText(final int line, final String text) throws ScriptingException {
        publicAPIProlog();
        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {

            // Holds the text from the latest check for the failure message.
            private String actualText;

            public boolean check() throws Exception {
                actualText = getLineText(line);
                // getLineText returns the whole text, so the whole content is compared.
                // StringUtils.match also receives patterns of the form "<regexp>.*" elsewhere in
                // this code.
                return StringUtils.match(actualText, text);
            }

            public void fail() throws ScriptingException {
                UIScripting.throwException("Expected text is '" + text + "', actual was '" + actualText
                        + "'");
            }
        });
    }
    
    /**
     * Not supported for this control; always reports an error.
     * 
     * @param menuPath
     * @return always null
     */
    public IMenuAction getContextMenuAction(String menuPath) throws ScriptingException {
        // The prolog still runs, so the unsupported call is logged and the parent activated before
        // the error is raised.
        publicAPIProlog();
        UIScripting.throwException(IException.METHOD_NOT_SUPPORTED);
        return null;
    }

    /**
     * Logs the calling public API method and activates the parent.
     */
	void publicAPIProlog() throws ScriptingException {
		// Logging comes before activation, so the call is recorded even when activating the parent
		// fails.
		UIScripting.logSkip(1);
		activateParent();
	}

	/**
	 * Like the next method, this only runs the prolog and reports the call as unsupported. The 0
	 * only satisfies the int return type.
	 */
	public int waitUntilLastNotEmptyLineHasText(String text) throws ScriptingException {
		publicAPIProlog();
        UIScripting.throwException(IException.METHOD_NOT_SUPPORTED);
        return 0;
	}

	public void waitUntilCharacterHasStyle(int lineNumber, int offset, int style) throws ScriptingException {
		publicAPIProlog();
        UIScripting.throwException(IException.METHOD_NOT_SUPPORTED);	
	}
}

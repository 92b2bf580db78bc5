/*
 * Tracks the dialog or shell that is active on the display of a given workbench window, and lets a
 * script wait for its title, wait for it to close and press its buttons. initDialogData re-reads
 * the active shell each time it is called, passing over the window's own shell, which is no
 * dialog. If the shell's data is a JFace dialog, that dialog and its shell are kept; otherwise the
 * bare shell is used. The title wait calls initDialogData on every poll and so follows whichever
 * shell becomes active, while waitUntilClosed checks only the shell already captured.
 */
package com.ti.ccstudio.scripting.ui.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IDialog;
import com.ti.ccstudio.scripting.ui.IUIScriptingConstants;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.IButton;
import com.ti.ccstudio.scripting.ui.control.IControl;
import com.ti.ccstudio.scripting.ui.control.impl.Composite;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.StringUtils;
import com.ti.ccstudio.scripting.ui.internal.Waiter;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * <ul>
 * <li>{@link #waitUntilTitleHasText(String)} can be used <i>after</i> and <i>before</i> the dialog is
 * displayed.</li>
 * <li>{@link #waitUntilClosed()} Must be used <i>after</i> the pop-up is displayed.</li>
 * </ul>
 */
public final class Dialog extends Composite implements IDialog {

    private IWorkbenchWindow fWorkbenchWindow;
    /**
     * Set when an active shell carries a JFace dialog as its data. waitUntilClosed prefers this
     * dialog's shell over the stored control.
     */
    private org.eclipse.jface.dialogs.Dialog fDialog;

    /**
     * Construct a Dialog object that point to the popup dialog.
     * <p>
     * Note: For cases where the dialog window will be spawned in the near future, the caller needs
     * to set this to <code>true</code> to avoid scripting to miss the event.
     * 
     * @param workbenchWindow
     * @param wait wait for active window and call {@link #waitUntilTitleHasText(String)} with
     * <code>.*</code>
     * @throws ScriptingException ScriptingException
     */
    public Dialog(IWorkbenchWindow workbenchWindow, boolean wait) throws ScriptingException {
        // "<regexp>.*" matches any title, so with wait set this returns once any active shell has
        // a title to read.
        this(workbenchWindow, IUIScriptingConstants.REGEX + ".*", wait);
    }

    /**
     * Construct a Dialog object that point to the popup dialog.
     * <p>
     * Note: For cases where the dialog window will be spawned in the near future, the caller needs
     * to set this to <code>true</code> to avoid scripting to miss the event.
     * 
     * @param workbenchWindow
     * @param title
     * @param wait wait for active window and call {@link #waitUntilTitleHasText(String)}.
     * @throws ScriptingException ScriptingException
     */
    public Dialog(IWorkbenchWindow workbenchWindow, String title, boolean wait)
            throws ScriptingException {
        // No widget or parent exists yet. The shell is assigned by initDialogData, and the dialog
        // acts as its own activatable.
        super(null, null);
        setActivatable(this);

        fWorkbenchWindow = workbenchWindow;

        // assign the SWT control
        initDialogData();

        // Without wait, the control is whatever dialog shell is active right now, and none is
        // assigned when no shell other than the window's own is active.
        if (wait) {
            waitUntilTitleHasText(title);
        }
    }

    /**
     * Use internally to initialize {@link Dialog} from the currently active shell.
     */
    private void initDialogData() {
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception {
                // The active shell comes from the display of the given window, so it can be any
                // shell on that display but the window's own.
                Shell topMostShell = fWorkbenchWindow.getShell().getDisplay().getActiveShell();
                if (topMostShell != null && topMostShell != fWorkbenchWindow.getShell()) {
                    Object data = topMostShell.getData();
                    // JFace dialogs store themselves as their shell's data, which lets the dialog
                    // object be recovered from the shell.
                    if (data instanceof org.eclipse.jface.dialogs.Dialog) {
                        fDialog = (org.eclipse.jface.dialogs.Dialog) data;
                        setSWTControl(fDialog.getShell());
                    }
                    else {
                        fDialog = null;
                        setSWTControl(topMostShell);
                    }
                }
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
    }

    /**
     * Uses the scripting timeout.
     * 
     * @param text Dialog title
     * @throws ScriptingException ScriptingException
     * @see Dialog#waitUntilTitleHasText(String, int, boolean)
     */
    public void waitUntilTitleHasText(String text) throws ScriptingException {
        UIScripting.log();
        // Uses the configured scripting timeout and asks for an exception on timeout.
        waitUntilTitleHasText(text, UIScripting.getScriptingTimeout(), true);
    }

    /**
     * Wait until the title of the active dialog matches {@code text}.
     * 
     * @param text Dialog title
     * @param timeOut Wait Timeout for this operation
     * @param throwException set this flag to false to avoid throwing exception
     * @throws ScriptingException ScriptingException
     */
    public void waitUntilTitleHasText(String text, int timeOut, final boolean throwException)
            throws ScriptingException {
        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {

            public boolean check() throws Exception {
                // Re-reading the active shell on each poll lets the wait succeed when a matching
                // dialog opens after the call started.
                initDialogData();
                final Shell shell = (Shell) getSWTControl();
                if (shell != null) {
                    SafeRunnable r = new SafeRunnable() {

                        protected void safeRun() throws Exception {
                            // The title is read on the UI thread and carried back in result.
                            result = shell.getText();
                        }
                    };

                    PlatformUI.getWorkbench().getDisplay().syncExec(r);

                    String dialogText = (String) r.result;
                    // With text "<regexp>.*", any title matches, so the wait ends at the first
                    // poll that finds an active shell.
                    return StringUtils.match(dialogText, text);
                }

                return false;
            }

            public void fail() throws ScriptingException {
                if (throwException) {
                    // When throwException is false, the timeout passes silently and the method
                    // returns normally. Otherwise the default failure of Waiter.ICondition runs.
                    super.fail();
                }
            }
        }, timeOut);
    }

    /**
     * Wait until the Dialog disappears. Note that this method does not close the dialog.
     * 
     * @throws ScriptingException ScriptingException
     * @see Dialog#pressButton(String)
     */
    public void waitUntilClosed() throws ScriptingException {
        UIScripting.log();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {

            // Unlike the title wait, this does not re-read the active shell, so it watches the
            // shell captured earlier. It is read on the UI thread, so the wait ends only once that
            // thread has left the closed dialog's event loop and whoever opened it has its answer.
            public boolean check() throws Exception {
                SafeRunnable r = new SafeRunnable() {

                    protected void safeRun() throws Exception {
                        Shell shell;
                        if (fDialog != null) {
                            // Prefer the shell of the JFace dialog when there is one
                            shell = fDialog.getShell();
                        }
                        else {
                            shell = (Shell) getSWTControl();
                        }

                        // A missing shell counts as closed, so when no shell was ever captured the
                        // first check succeeds. A disposed shell means the dialog has closed.
                        result = Boolean.valueOf(shell == null || shell.isDisposed());
                    }
                };

                PlatformUI.getWorkbench().getDisplay().syncExec(r);
                return Boolean.TRUE.equals(r.result);
            }
        });
    }

    /**
     * Press a button on the popup dialog
     * 
     * @param name
     * @throws ScriptingException ScriptingException
     */
    public void pressButton(String name) throws ScriptingException {
        UIScripting.log();
        // Searches this dialog's controls of type IButton for one whose text matches name.
        IControl control = findControlByText(IButton.class, name);

        if (control instanceof IButton && control != null) {
            // Waits for the button to be enabled so the click is not sent to a disabled button.
            control.waitUntilEnabled(true);
            ((IButton) control).click();
        }
        else {
            UIScripting.throwException("Button not found.");
        }
    }

    /**
     * Activates the dialog's shell.
     */
    public void activate() throws ScriptingException {
        UIScripting.log();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception {
                ((Shell) getSWTControl()).setActive();
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
    }
}

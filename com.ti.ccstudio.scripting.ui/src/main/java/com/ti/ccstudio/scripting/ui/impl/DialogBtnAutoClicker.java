/*
 * Runs a background thread that, while enabled, repeatedly gets the top-most dialog of the active
 * workbench window. If the dialog's title matches the configured pattern, the thread clicks the
 * first configured button it finds. run starts the thread once. stop clears the running flag and
 * joins the thread, so it returns only after the current pass ends. setTitle and setButtons change
 * fields the thread reads on each pass, but a title set after run does not rename the thread.
 */
package com.ti.ccstudio.scripting.ui.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IDialog;
import com.ti.ccstudio.scripting.ui.IDialogBtnAutoClicker;
import com.ti.ccstudio.scripting.ui.IUIScriptingConstants;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.IButton;
import com.ti.ccstudio.scripting.ui.control.IControl;
import com.ti.ccstudio.scripting.ui.internal.StringUtils;

/**
 * Automatically presses buttons on the top-most dialog whose title matches the configured title.
 * <h2>Note:</h2>
 * <ul>
 * <li>A normal use case is to invoke {@link #run()} when you are expecting a
 * dialog to pop on the screen. Then later, call {@link #stop()} to terminate
 * the normal clicking behavior.</li>
 * </ul>
 */
public final class DialogBtnAutoClicker implements IDialogBtnAutoClicker {

    /**
     * Pause in milliseconds between passes.
     */
    final static int POLLING_INTERVAL = 200;

    /**
     * Default title pattern matches any title.
     */
    String fTitle = IUIScriptingConstants.REGEX + ".*";

    /**
     * By default, we set it to just press "Cancel" button.
     */
    String[] fButtons = new String[] { "Cancel" };

    /**
     * {@code true} indicates that the driver is running. {@code false} otherwise
     * We delay thread creation until the {@link #run()} is called.
     */
    volatile boolean fRunning = false;

    /**
     * Kept so stop can join it, and replaced by a new thread when run is called again after a
     * stop.
     */
    Thread fThread;

    class ActionThread extends Thread {

        public void run() {
            // The flag is also checked before each click and before sleeping, so stop takes effect
            // without waiting for a full cycle.
            while (fRunning) {
                // Any exception in a pass, from the lookup, the click or the sleep, is caught
                // below, and the loop continues while the flag stays set.
                try {
                    IDialog dialog = UIScripting.getInstance().getActiveWorkbenchWindow()
                            .getTopMostDialog();
                    // No dialog open gives null; the pass then only sleeps.
                    if (dialog != null && StringUtils.match(dialog.getText(), fTitle)) {
                        boolean buttonPressed = false;
                        // Buttons are tried in array order and at most one is clicked per pass.
                        // With {"OK", "Cancel"}, a dialog that has both gets OK.
                        for (int i = 0; i < fButtons.length && !buttonPressed; i++) {
                            if (fRunning) {
                                IControl control = dialog.findControlByText(
                                        IButton.class, fButtons[i], false);
                                if (control instanceof IButton) {
                                    ((IButton) control).click();
                                    buttonPressed = true;
                                }
                            }
                        }
                    }

                    if (fRunning) {
                        sleep(POLLING_INTERVAL);
                    }
                }
                catch (Exception e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Construct an auto clicker that presses buttons on popup dialogs
     * 
     * @param workbenchWindow
     * @throws ScriptingException
     */
    DialogBtnAutoClicker(IWorkbenchWindow workbenchWindow) throws ScriptingException {

    }

    public void run() throws ScriptingException {
        UIScripting.log();

        // A second run while running does nothing, so each instance has only one clicker thread.
        if (!fRunning) {
            fRunning = true;
            fThread = new ActionThread();
            fThread.setName("DialogBtnAutoClicker - " + fTitle);
            fThread.start();
        }
    }

    public void setButtons(String[] buttons) throws ScriptingException {
        UIScripting.log();

        // The array reference is stored as given and read by the running thread on its next pass.
        fButtons = buttons;
    }

    public void setTitle(String title) throws ScriptingException {
        UIScripting.log();

        fTitle = title;
    }

    public void stop() throws ScriptingException {
        UIScripting.log();

        if (fThread != null) {
            // Clearing the flag lets the loop end, and join then waits for it. This can take up to
            // one POLLING_INTERVAL sleep plus any click in progress.
            fRunning = false;
            try {
                fThread.join();
            }
            catch (InterruptedException e) {
                // mask exception
            }
        }
    }
}

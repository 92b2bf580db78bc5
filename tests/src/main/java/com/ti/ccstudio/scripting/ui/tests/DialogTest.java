/*
 * Opens real dialogs and shells on the UI thread, then finds, searches and answers them from the
 * test thread through the scripting window. Dialogs are opened with asyncExec because a JFace
 * dialog's open() blocks until it closes. The return code lands in a one-element array, which the
 * test polls or reads once the dialog is gone. Auto-clicker tests start a clicker before any
 * dialog appears and stop it in finally. Shells that a test opens are closed in finally.
 */
package com.ti.ccstudio.scripting.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ti.ccstudio.scripting.ui.IDialog;
import com.ti.ccstudio.scripting.ui.IDialogBtnAutoClicker;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.IButton;
import com.ti.ccstudio.scripting.ui.control.IText;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.concurrent.locks.LockSupport;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/**
 * Dialogs that the test opens, as a script meets them: waited for, searched and answered.
 */
public class DialogTest {
    /** Opens an input dialog on the UI thread; its return code goes into the array. */
    static int[] openInputDialog(String title) {
        // Stays -1 until the dialog returns, so a poll can tell "no answer yet" apart from
        // Window.OK (0) or Window.CANCEL (1).
        int[] code = { -1 };
        PlatformUI.getWorkbench().getDisplay().asyncExec(() -> code[0] = new InputDialog(
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, "Name", "initial", null).open());
        return code;
    }

    /** Opens a modeless shell with the title over the window, on the UI thread. */
    static Shell openShell(String title) throws Exception {
        // A modeless shell does not block, so its creation can run and return synchronously,
        // unlike the dialogs.
        return Workbench.ui(() -> {
            Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.DIALOG_TRIM);
            shell.setText(title);
            shell.open();
            return shell;
        });
    }

    @Test
    public void waitFindControlsAndPressButton() throws Exception {
        IWorkbenchWindow window = UIScripting.getInstance().getActiveWorkbenchWindow();
        int[] code = openInputDialog("Input Title");
        // Matches the title "Input Title" through a regular expression.
        IDialog dialog = window.waitUntilDialogOpens("<regexp>Inp.* Title");
        assertEquals("Input Title", dialog.getText());
        // Finds the text field by its label "Name"; its value "initial" comes from the dialog
        // constructor.
        assertEquals("initial", dialog.findControlByLabel(IText.class, "Name").getText());
        assertTrue(dialog.findControl(IButton.class) instanceof IButton);
        assertNotNull(dialog.findControlByText(IButton.class, "Cancel", false));
        // A button that does not exist gives null here, not an exception.
        assertNull(dialog.findControlByText(IButton.class, "Absent", false));
        dialog.pressButton("OK");
        dialog.waitUntilClosed();
        // The return code is polled, because it is assigned on the UI thread after open() returns.
        assertTrue(Workbench.eventually(() -> code[0] == Window.OK));
    }

    @Test
    public void unknownButtonIsNotFound() throws Exception {
        IWorkbenchWindow window = UIScripting.getInstance().getActiveWorkbenchWindow();
        int[] code = openInputDialog("Unknown Button");
        window.waitUntilDialogOpens("Unknown Button");
        IDialog dialog = window.getTopMostDialog();
        // Pressing an absent button fails and leaves the dialog open, so Cancel is pressed next to
        // close it and yield code 1.
        assertEquals("Button not found.", Workbench.failure(() -> dialog.pressButton("Absent")).getMessage());
        dialog.pressButton("Cancel");
        assertTrue(Workbench.eventually(() -> code[0] == Window.CANCEL));
    }

    @Test
    public void autoClickerPressesTheFirstListedButtonPresent() throws Exception {
        IDialogBtnAutoClicker clicker = UIScripting.getInstance().getActiveWorkbenchWindow().createBtnAutoClicker();
        // The clicker watches for titles that match Auto.* and presses the first listed button
        // present. Absent is missing, so No is pressed, which is index 1 among Yes and No, the
        // code awaited below.
        clicker.setTitle("<regexp>Auto.*");
        clicker.setButtons(new String[] { "Absent", "No", "Yes" });
        clicker.run();
        int[] code = { -1 };
        PlatformUI.getWorkbench().getDisplay().asyncExec(() -> code[0] = new MessageDialog(
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Auto Clicker", null, "Answer?",
                MessageDialog.QUESTION, 0, "Yes", "No").open());
        try {
            assertTrue(Workbench.eventually(() -> code[0] == 1));
        } finally {
            // Stopped in finally, so the clicker does not go on clicking in later tests.
            clicker.stop();
        }
    }

    @Test
    public void autoClickerSleepsWhileNoDialogIsOpen() throws Exception {
        IDialogBtnAutoClicker clicker = UIScripting.getInstance().getActiveWorkbenchWindow().createBtnAutoClicker();
        clicker.setTitle("Never Opened");
        clicker.run();
        try {
            // The clicker's thread is named after its title and is looked up among all live
            // threads.
            Thread thread = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.getName().equals("DialogBtnAutoClicker - Never Opened")).findFirst().get();
            ThreadMXBean threads = ManagementFactory.getThreadMXBean();
            // CPU time is in nanoseconds, so the bound allows 100 ms of CPU during a 1000 ms
            // sleep.
            long cpu = threads.getThreadCpuTime(thread.getId());
            Thread.sleep(1000);
            // a pass sleeps 200 ms; a loop that skips the sleep burns the CPU
            assertTrue(threads.getThreadCpuTime(thread.getId()) - cpu < 100_000_000L);
        } finally {
            clicker.stop();
        }
    }

    @Test
    public void textsMatchWithoutMnemonicsAndTheCloseWaitsForTheOpener() throws Exception {
        IWorkbenchWindow window = UIScripting.getInstance().getActiveWorkbenchWindow();
        int[] code = { -1 };
        // The message and the buttons carry & mnemonic markers, while the test looks them up
        // without them.
        PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
            int answer = new MessageDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Mnemonics",
                    null, "&Answer:", MessageDialog.QUESTION, 0, "&Yes", "&No").open();
            // the opener takes a moment to act on the answer, as a save after a Save prompt does
            LockSupport.parkNanos(300_000_000L);
            code[0] = answer;
        });
        IDialog dialog = window.waitUntilDialogOpens("Mnemonics");
        // The label "Answer:" matches the message "&Answer:" once the marker is stripped.
        assertNotNull(dialog.findControlByLabel(IButton.class, "Answer:"));
        dialog.pressButton("No");
        dialog.waitUntilClosed();
        // Read at once, without polling: waitUntilClosed must also cover the opener's 300 ms
        // delay. 1 is the index of No.
        assertEquals(1, code[0]);
    }

    @Test
    public void activateRaisesTheDialogAndTheWindowIsNoDialog() throws Exception {
        IWorkbenchWindow window = UIScripting.getInstance().getActiveWorkbenchWindow();
        // Two modeless shells are opened; the second, opened last, is active until activate raises
        // the first.
        Shell first = openShell("First");
        IDialog dialog = window.waitUntilDialogOpens("First");
        Shell second = openShell("Second");
        try {
            window.waitUntilDialogOpens("Second");
            dialog.activate();
            assertTrue(Workbench.eventually(() -> Workbench.ui(() -> first.getDisplay().getActiveShell() == first)));
        } finally {
            Workbench.ui(() -> {
                first.close();
                second.close();
                return null;
            });
        }
        // the window's own shell is active again
        Shell windowShell = Workbench.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
        // Polled, because activation after the shells close is not immediate.
        assertTrue(Workbench.eventually(() -> Workbench.ui(() -> windowShell.getDisplay().getActiveShell() == windowShell)));
        // The window's own shell is not reported as a dialog: the top-most dialog is null and
        // waiting for any dialog times out.
        assertNull(window.getTopMostDialog());
        assertEquals("Operation timed out...", Workbench.failure(() -> window.waitUntilDialogOpens()).getMessage());
    }
}

/*
 * Reads and writes preference values by driving the Preferences dialog as a user would. Each
 * public method runs the Window/Preferences menu action, waits for the dialog, selects a page in
 * its tree, reads or edits a control there, then closes it through closeDialog. Nothing is cached
 * between calls, so every call opens and closes its own dialog, even a read.
 */
package com.ti.ccstudio.scripting.ui.service.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IDialog;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.ITable;
import com.ti.ccstudio.scripting.ui.control.IText;
import com.ti.ccstudio.scripting.ui.control.ITree;
import com.ti.ccstudio.scripting.ui.service.IPreferenceService;

/************************************************************
 * PreferenceService Class
 * 
 ************************************************************/
public class PreferenceService implements IPreferenceService {

    private IWorkbenchWindow fWorkbenchWindow;

    public PreferenceService(IWorkbenchWindow wb) {
        fWorkbenchWindow= wb;
    }

    /**
     * The node is chosen by its path string, and the dialog is returned still open for the caller
     * to edit and close.
     */
    private IDialog showTargetSetupPage() throws ScriptingException {
        fWorkbenchWindow.getMenuAction("Window/Preferences").run();
        IDialog d= fWorkbenchWindow.waitUntilDialogOpens();
        ITree tree= (ITree)d.findControl(ITree.class);
        tree.selectNode("C<fs>C++/Debug/TI Target Setup", false);
        return d;
    }

    private IDialog showOSSelectPage() throws ScriptingException {
        fWorkbenchWindow.getMenuAction("Window/Preferences").run();
        IDialog d= fWorkbenchWindow.waitUntilDialogOpens();
        ITree tree= (ITree)d.findControl(ITree.class);
        tree.selectNode("C<fs>C++/TI OS Support Drivers", false);
        return d;
    }

    /**
     * Pressing "Apply and Close", the OK button of the Eclipse 4 dialog, applies the edits; waiting
     * for the close keeps the next call from opening a second dialog over this one.
     */
    private void closeDialog(IDialog dialog) throws ScriptingException {
        dialog.pressButton("Apply and Close");
        dialog.waitUntilClosed();
    }

    public void setTargetConfiguration(String targetConfigurationFilePath) throws ScriptingException {
        UIScripting.log();
        IDialog d= showTargetSetupPage();
        // The text field is found by its label, so a changed label on that page breaks this
        // lookup.
        IText text= (IText)d.findControlByLabel(IText.class, "Target configuration");
        text.setText(targetConfigurationFilePath);
        closeDialog(d);
    }

    public void setOSDriver(String ISA, String path) throws ScriptingException {
        UIScripting.log();
        IDialog d= showOSSelectPage();
        ITable table= (ITable)d.findControl(ITable.class);
        // The row is matched by the ISA string in column 0; column 1 of that row holds the driver
        // path.
        int rowIndex= table.findRow(ISA, 0);
        table.setText(rowIndex, 1, path);
        closeDialog(d);
    }

    public String getOSDriver(String ISA) throws ScriptingException {
        UIScripting.log();
        IDialog d= showOSSelectPage();
        ITable table= (ITable)d.findControl(ITable.class);
        int rowIndex= table.findRow(ISA, 0);
        // Read before closeDialog, while the dialog is still open; a read also ends with Apply and
        // Close.
        String path= table.getText(rowIndex, 1);
        closeDialog(d);
        return path;
    }

}

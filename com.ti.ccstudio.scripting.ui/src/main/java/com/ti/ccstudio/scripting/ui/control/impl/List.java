/*
 * Wraps an SWT List so scripts can select an item by matching its text and read the current
 * selection. Both operations log the call, activate the parent, run on the UI thread through
 * syncExec, and rethrow any failure the runnable records as a ScriptingException.
 */
package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.IList;
import com.ti.ccstudio.scripting.ui.internal.CommandExecutor;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.StringUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.PlatformUI;

public class List extends Control implements IList
{

    /**
     * Constructor
     * 
     * @param list the control corresponding to the SWT list.
     * @param parent the parent to activate before running the action.
     */
    public List(org.eclipse.swt.widgets.List list, IActivatable parent)
    {
        super(list, parent);
    }

    /**
     * Gets the internal widget implementation.
     * 
     * @return the list widget from the SWT.
     */
    private org.eclipse.swt.widgets.List getSWTList()
    {
        // The constructor stores an SWT List, so this cast holds unless the widget is replaced
        // through setSWTControl.
        return (org.eclipse.swt.widgets.List) getSWTControl();
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IList#selectItem(String)
     */
    public void selectItem(final String itemName) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception
            {
                org.eclipse.swt.widgets.List list = getSWTList();
                String[] items = list.getItems();
                boolean found = false;
                for (int i = 0; i < items.length; i++) {
                    // Items are tested in display order with StringUtils.match, and the first
                    // match wins; later matches are never selected.
                    if (StringUtils.match(items[i], itemName)) {
                        found = true;
                        // A programmatic setSelection does not notify SWT listeners, so a
                        // Selection event is sent right after it to make the application react as
                        // it would to a user click.
                        list.setSelection(i);
                        Event event = new Event();
                        event.type = SWT.Selection;
                        event.display = PlatformUI.getWorkbench().getDisplay();
                        CommandExecutor.executeEventCommand(list, event);
                        break;
                    }
                }
                // When nothing matches, the selection is left unchanged and the failure is
                // recorded so it can be rethrown after syncExec returns.
                if (!found) {
                    //  Reports that no item matched.
                    failure = new Exception("Invalid selection: " + itemName); //$NON-NLS-1$
                }
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            //  Rethrows the SafeRunnable associated failure.
            UIScripting.throwException(r.failure);
        }
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IList#getSelection()
     */
    public String[] getSelection() throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception
            {
                org.eclipse.swt.widgets.List list = getSWTList();
                result = list.getSelection();
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            //  Rethrows the SafeRunnable associated failure.
            UIScripting.throwException(r.failure);
        }
        return (String[]) r.result;
    }
}

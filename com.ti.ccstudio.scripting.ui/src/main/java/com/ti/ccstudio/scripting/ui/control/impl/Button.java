/*
 * Wraps an SWT button so a script can click it. The click runs on the UI thread through a
 * SafeRunnable and syncExec, and sends the Selection event that a user's click sends.
 */
package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.IButton;
import com.ti.ccstudio.scripting.ui.internal.CommandExecutor;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;

import org.eclipse.ui.PlatformUI;

public class Button extends Control implements IButton
{

    /**
     * Constructor
     * 
     * @param button the SWT button.
     * @param parent the parent to activate before running the action.
     */
    public Button(org.eclipse.swt.widgets.Button button, IActivatable parent)
    {
        super(button, parent);
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IButton#click()
     */
    public void click() throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                CommandExecutor.executeSelectCommand(getSWTControl());
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
    }
}

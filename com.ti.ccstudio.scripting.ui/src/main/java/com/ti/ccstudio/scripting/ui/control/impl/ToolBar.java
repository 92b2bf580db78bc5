/*
 * Wraps an SWT toolbar so a script can look up one of its items by name and get a ToolbarAction
 * for it. The lookup runs on the UI thread through a SafeRunnable and syncExec. The action is
 * built with this control's activatable, so later actions can reactivate the same parent.
 */
package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.action.IToolbarAction;
import com.ti.ccstudio.scripting.ui.action.impl.ToolbarAction;
import com.ti.ccstudio.scripting.ui.control.IToolBar;
import com.ti.ccstudio.scripting.ui.internal.ObjectLocator;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;

import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;

/**
 * A toolbar that displays toolbar action(s).
 */
public class ToolBar extends Control implements IToolBar {
    /**
     * Create ToolBar object.
     * 
     * @param toolBar SWT ToolBar control.
     * @param parent Parent object of this control.
     */
    public ToolBar(org.eclipse.swt.widgets.ToolBar toolBar, IActivatable parent) {
        super(toolBar, parent);
    }

    /**
     * Get the SWT toolbar control of this object.
     * 
     * @return SWT toolbar control of this object
     */
    private org.eclipse.swt.widgets.ToolBar getSWTToolBar() {
        return (org.eclipse.swt.widgets.ToolBar) getSWTControl();
    }

    public IToolbarAction getToolbarAction(final String toolbarName) throws ScriptingException {
        UIScripting.log();
        // The parent is activated before the search, matching the order used by the other
        // controls' public methods.
        activateParent();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception {
                // result stays null unless the locator returns an item, and a null result leads to
                // the error below.
                result = ObjectLocator.locateToolbarItem(getSWTToolBar(), toolbarName);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.result != null) {
            // The located item is paired with the same activatable this toolbar uses.
            return new ToolbarAction((ToolItem) r.result, fActivatable);
        }

        UIScripting.throwException("Unable to locate the given toolbar name.");
        return null;
    }
}

package com.ti.ccstudio.scripting.ui.layout.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.impl.View;
import com.ti.ccstudio.scripting.ui.impl.WorkbenchWindow;
import com.ti.ccstudio.scripting.ui.internal.ObjectLocator;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.layout.IMenuLayout;
import com.ti.ccstudio.scripting.ui.view.ISourceEditor;

import org.eclipse.ui.PlatformUI;

/************************************************************
 * MenuLayout Class
 * 
 ************************************************************/
public class MenuLayout implements IMenuLayout {

    private IWorkbenchWindow fWorkbenchWindow;
    private IView fView;
    private ISourceEditor fSourceEditor;

    /**
     * Create an MenuLayout on the specified workbench window.
     * 
     * @param workbenchWindow
     *            The IWorkbenchWindow to create the MenuLayout object on
     */
    public MenuLayout(IWorkbenchWindow workbenchWindow) {
        this.fWorkbenchWindow= workbenchWindow;
    }

    /**
     * Create an MenuLayout on the specified view.
     * 
     * @param view
     *            The IView to create the MenuLayout object on
     */
    public MenuLayout(IView view) {
        this.fView= view;
    }

    /**
     * Create an MenuLayout on the specified source editor.
     * 
     * @param editor
     *            The ISourceEditor to create the MenuLayout object on
     */
    public MenuLayout(ISourceEditor editor) {
        this.fSourceEditor= editor;
    }

    /**
     * Returns an empty array for every menu path, so callers cannot tell an empty menu from an
     * unsupported lookup.
     */
    public String[] getContextMenuTextLayout(String menuPath) throws ScriptingException {
        UIScripting.log();
        return new String[0];
    }

    public String[] getMenuTextLayout(String menuPath) throws ScriptingException {
        UIScripting.log();

        // The lookup runs on the UI thread through syncExec, because SWT widgets may only be
        // touched from the display thread.
        SafeRunnable r= new SafeRunnable() {
            protected void safeRun() throws Exception {
                // Only the workbench-window form fills in a result; a layout built on a view or
                // source editor leaves it null and so always ends in the exception below.
                if (fWorkbenchWindow != null) {
                    org.eclipse.ui.IWorkbenchWindow platformWorkbenchWindow=
                            ((WorkbenchWindow)fWorkbenchWindow).getPlatformWorkbenchWindow();
                    result= ObjectLocator.locateWorkbenchMenuText(platformWorkbenchWindow, menuPath);
                } else if (fView != null) {
                    ((View)fView).getPlatformView();
                }
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);

        // A failure inside safeRun is rethrown; a null result is an unlocated menu.
        if (r.failure != null) UIScripting.throwException(r.failure);
        if (r.result != null) {
            return (String[])r.result;
        } else {
            UIScripting.throwException("Unable to locate menu.");
            // Reached only if throwException returns normally; the empty array satisfies the
            // compiler.
            return new String[0];
        }
    }

    /**
     * Returns null instead of an empty array, unlike the other two lookups.
     */
    public String[] getRulerContextMenuTextLayout(String menuPath) throws ScriptingException {
        UIScripting.log();
        return null;
    }
}

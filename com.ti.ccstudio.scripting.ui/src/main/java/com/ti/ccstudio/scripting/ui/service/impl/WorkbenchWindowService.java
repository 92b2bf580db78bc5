/*
 * Exposes a scripting workbench window's menus and perspectives. The constructor unwraps the
 * platform window once for the perspective methods, which run on the UI thread through syncExec
 * and turn a failure or missing result into a ScriptingException; menus go through a new
 * MenuLayout.
 */
package com.ti.ccstudio.scripting.ui.service.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.impl.WorkbenchWindow;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.layout.IMenuLayout;
import com.ti.ccstudio.scripting.ui.layout.IToolbarLayout;
import com.ti.ccstudio.scripting.ui.layout.impl.MenuLayout;
import com.ti.ccstudio.scripting.ui.service.IWorkbenchWindowService;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/************************************************************
 * WorkbenchWindowService Class
 * 
 ************************************************************/
public class WorkbenchWindowService implements IWorkbenchWindowService {

    private IWorkbenchWindow fWorkbenchWindow;
    private final org.eclipse.ui.IWorkbenchWindow fPlatformWorkbenchWindow;

    public WorkbenchWindowService(IWorkbenchWindow workbenchWindow) {
        fWorkbenchWindow= workbenchWindow;
        // The cast needs the scripting WorkbenchWindow implementation; any other IWorkbenchWindow
        // makes the constructor throw ClassCastException.
        fPlatformWorkbenchWindow=
                ((WorkbenchWindow)fWorkbenchWindow).getPlatformWorkbenchWindow();
    }

    public IMenuLayout getMenuLayout() throws ScriptingException {
        UIScripting.log();
        // A new layout per call; it holds the wrapper rather than the platform window and unwraps
        // it itself on each menu query.
        return new MenuLayout(fWorkbenchWindow);
    }

    public IToolbarLayout getToolbarLayout() throws ScriptingException {
        UIScripting.log();
        return null;
    }

    public void switchToPerspective(final String id) throws ScriptingException {
        UIScripting.log();

        SafeRunnable r= new SafeRunnable() {

            protected void safeRun() throws Exception {
                IWorkbench wb= PlatformUI.getWorkbench();
                wb.showPerspective(id, fPlatformWorkbenchWindow);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);

        if (r.failure != null) UIScripting.throwException(r.failure);
    }

    public String getCurrentPerspective() throws ScriptingException {
        UIScripting.log();

        SafeRunnable r= new SafeRunnable() {
            protected void safeRun() throws Exception {
                // getActivePage() and getPerspective() return null when there is no open page or
                // perspective, and this chain then fails.
                result= fPlatformWorkbenchWindow.getActivePage().getPerspective().getId();
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);

        // Only the result is checked, so a failure in safeRun that leaves it null surfaces as the
        // generic message below instead of the original exception.
        if (r.result != null) {
            return (String)r.result;
        } else {
            UIScripting.throwException("Unable to get the current perspective.");
            return null;
        }

    }
}

/*
 * Switches one platform window to a perspective on the display thread and turns any failure
 * recorded there into a ScriptingException for the script caller.
 */
package com.ti.ccstudio.scripting.ui.service.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.service.IPerspectiveService;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/************************************************************
 * PerspectiveService Class
 * 
 ************************************************************/
public class PerspectiveService implements IPerspectiveService {

    /**
     * The platform window itself, not the scripting wrapper; showPerspective receives it as is.
     */
    private IWorkbenchWindow fWorkbenchWindow;

    public PerspectiveService(IWorkbenchWindow wb) {
        fWorkbenchWindow= wb;
    }

    public void switchToPerspective(final String id) throws ScriptingException {
        UIScripting.log();

        SafeRunnable r= new SafeRunnable() {

            protected void safeRun() throws Exception {
                IWorkbench wb= PlatformUI.getWorkbench();
                wb.showPerspective(id, fWorkbenchWindow);
            }
        };

        // syncExec blocks until safeRun has finished on the UI thread, so r.failure is settled by
        // the time it is read next.
        PlatformUI.getWorkbench().getDisplay().syncExec(r);

        if (r.failure != null) UIScripting.throwException(r.failure);
    }
}

/*
 * Lets a script turn the workspace's automatic build on or off by editing the workspace
 * description on the UI thread, then passing any failure back to the calling thread.
 */
package com.ti.ccstudio.scripting.ui.service.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.service.IProjectService;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/************************************************************
 * ProjectService Class
 * 
 ************************************************************/
public class ProjectService implements IProjectService {

    public ProjectService(IWorkbenchWindow wb) {
    }

    /**
     * Sets the workspace's auto-build flag, the one that Project > Build Automatically shows.
     */
    public void enableAutobuild(final boolean onOff) throws ScriptingException {
        UIScripting.log();

        SafeRunnable r= new SafeRunnable() {

            protected void safeRun() throws Exception {
                IWorkspace workspace= ResourcesPlugin.getWorkspace();
                IWorkspaceDescription description= workspace.getDescription();
                description.setAutoBuilding(onOff);
                // The description from getDescription is a copy, so the new flag takes effect only
                // once it is handed back here.
                workspace.setDescription(description);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);

        // syncExec returns only after safeRun has finished, so failure is already settled and is
        // passed on through UIScripting.throwException.
        if (r.failure != null) UIScripting.throwException(r.failure);
    }
}

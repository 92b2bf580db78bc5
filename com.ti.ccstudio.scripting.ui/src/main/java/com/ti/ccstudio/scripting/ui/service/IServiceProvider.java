package com.ti.ccstudio.scripting.ui.service;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/************************************************************
 * IServiceProvider Interface
 * 
 ************************************************************/
public interface IServiceProvider {

    /**
     * Returns the IDebugService.
     */
    public IDebugService getDebugService() throws ScriptingException;

    /**
     * Returns the IProjectService.
     */
    public IProjectService getProjectService() throws ScriptingException;

    /**
     * Returns the IPerspectiveService.
     */
    public IPerspectiveService getPerspectiveService() throws ScriptingException;

    /**
     * Returns the IPreferenceService.
     */
    public IPreferenceService getPreferenceService() throws ScriptingException;

    /**
     * Returns the IStatusLineManagerService.
     */
    public IStatusLineManagerService getStatusLineManagerService() throws ScriptingException;

    /**
     * Returns the IWorkbenchWindowService.
     */
    public IWorkbenchWindowService getWorkbenchWindowService() throws ScriptingException;

}

package com.ti.ccstudio.scripting.ui.service;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/************************************************************
 * IProjectService Interface
 * 
 ************************************************************/
public interface IProjectService {
    /**
     * Enable the auto build feature for the entire Workspace.
     */
    public void enableAutobuild(boolean onOff) throws ScriptingException;

}

package com.ti.ccstudio.scripting.ui.service;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/************************************************************
 * IDebugService Interface
 * 
 ************************************************************/
public interface IDebugService {
    /**
     * Launch TI Debugger.
     */
    public void launchTIDebugger() throws ScriptingException;

    /**
     * Launch TI Debugger with setting autoplay.
     */
    public void launchTIDebugger(boolean autoplay) throws ScriptingException;

    /**
     * Start debugging application for current active CDT project.
     */
    public void debugActiveProject() throws ScriptingException;

    /**
     * Perform run to line action.
     * 
     * @param filePath
     *            absolute path of file
     * @param lineNumber
     *            line number starts from 1.
     */
    public void runToLine(String filePath, int lineNumber) throws ScriptingException;

    /**
     * Delete all Launch Configurations in current workspace.
     */
    public void deleteAllLaunchConfigurations() throws ScriptingException;
}

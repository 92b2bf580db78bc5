package com.ti.ccstudio.scripting.ui.service;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/************************************************************
 * IPreferenceService Interface
 * 
 ************************************************************/
public interface IPreferenceService {
    /**
     * Set Target Configuration preference item.
     * 
     * @param targetConfigurationFilePath
     *            Absolute file path to target configuration
     */
    public void setTargetConfiguration(String targetConfigurationFilePath) throws ScriptingException;

    /**
     * Set OS Driver preference item.
     * 
     * @param ISA
     *            ISA in the first column
     * @param path
     *            Absolute file path to type info file
     */
    public void setOSDriver(String ISA, String path) throws ScriptingException;

    /**
     * Get OS Driver preference item.
     * 
     * @param ISA
     *            ISA in the first column
     * @return Absolute file path to type info file
     */
    public String getOSDriver(String ISA) throws ScriptingException;
}

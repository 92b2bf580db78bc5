package com.ti.ccstudio.scripting.ui.service;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/************************************************************
 * IStatusLineManagerService Interface
 * 
 ************************************************************/
public interface IStatusLineManagerService {

    /**
     * File State: Read Only and Writable.
     */
    public static final String FILE_STATE_ID= "ElementState";

    /**
     * File Input Mode: INS and OVR.
     */
    public static final String FILE_INPUT_MODE_ID= "InputMode";

    /**
     * File Input Position: Line number and Character position.
     */
    public static final String FILE_INPUT_POSITION_ID= "InputPosition";

    /**
     * Check if the specified Indicator exists.
     * 
     * @param id
     *            the id of the Indicator
     * @return true if the id Indicator exists false if the id Indicator does not exist
     */
    public boolean isIndicatorExist(String id) throws ScriptingException;

    /**
     * Check if any target Indicator exists.
     * 
     * @return true if there is target indicator exists, false otherwise.
     */
    public boolean hasIndicator() throws ScriptingException;

    /**
     * Waits until the Indicator has the specific status text.
     * 
     * @param text
     *            the specified status text
     */
    public void waitUntilHasText(String text) throws ScriptingException;

}

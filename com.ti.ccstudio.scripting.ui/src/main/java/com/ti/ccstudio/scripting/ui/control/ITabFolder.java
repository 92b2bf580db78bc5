package com.ti.ccstudio.scripting.ui.control;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * A folder of tabs.
 */
public interface ITabFolder extends IControl
{

    /**
     * @return the text of the selected tab.
     * @throws ScriptingException if an error occurred.
     */
    public abstract String getActiveTabText() throws ScriptingException;

    /**
     * Selects the next tab.
     * 
     * @throws ScriptingException if the last tab is selected.
     */
    public abstract void activateNextTab() throws ScriptingException;

    /**
     * Selects the previous tab.
     * 
     * @throws ScriptingException if the first tab is selected.
     */
    public abstract void activatePreviousTab() throws ScriptingException;

    /**
     * Selects the first tab that matches.
     * 
     * @param tab the tab text or a regular expression filter.
     * @throws ScriptingException if an error occurred.
     */
    public abstract void activateTab(String tab) throws ScriptingException;
}

package com.ti.ccstudio.scripting.ui.control;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * A list of items.
 */
public interface IList extends IControl
{

    /**
     * Selects the first item that matches.
     * 
     * @param itemName the item text or a regular expression filter.
     * @throws ScriptingException if no item matches.
     */
    public abstract void selectItem(String itemName) throws ScriptingException;

    /**
     * @return the texts of the selected items.
     * @throws ScriptingException if an error occurred.
     */
    public abstract String[] getSelection() throws ScriptingException;
}

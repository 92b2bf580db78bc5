package com.ti.ccstudio.scripting.ui.control;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.action.IToolbarAction;

/**
 * A tool bar.
 */
public interface IToolBar extends IControl
{

    /**
     * Gets the action of the item whose tooltip matches.
     * 
     * @param toolbarName the tooltip or a regular expression filter.
     * @return the toolbar action.
     * @throws ScriptingException if no item matches.
     */
    public abstract IToolbarAction getToolbarAction(String toolbarName) throws ScriptingException;
}

package com.ti.ccstudio.scripting.ui.control;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;

/**
 * A text with a ruler beside its lines.
 */
public interface IRulerText extends IText
{

    /**
     * Gets an action of the ruler's context menu at a line.
     * 
     * @param line the line index.
     * @param menuPath the menu path.
     * @return the menu action or null.
     * @throws ScriptingException if an error occurred.
     */
    public abstract IMenuAction getRulerContextMenuAction(int line, String menuPath) throws ScriptingException;
}

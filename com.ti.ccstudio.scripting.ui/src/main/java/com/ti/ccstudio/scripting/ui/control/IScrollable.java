package com.ti.ccstudio.scripting.ui.control;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * A control whose content scrolls.
 */
public interface IScrollable
{

    /**
     * Scrolls the content horizontally.
     * 
     * @param numOfLine the number of lines to scroll, negative to scroll left.
     * @throws ScriptingException if an error occurred.
     */
    public abstract void scrollHorizontally(int numOfLine) throws ScriptingException;

    /**
     * Scrolls the content vertically.
     * 
     * @param numOfLine the number of lines to scroll, negative to scroll up.
     * @throws ScriptingException if an error occurred.
     */
    public abstract void scrollVertically(int numOfLine) throws ScriptingException;
}

package com.ti.ccstudio.scripting.ui.control;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * A button.
 */
public interface IButton extends IControl
{

    /**
     * Clicks the button.
     * 
     * @throws ScriptingException if an error occurred.
     */
    public abstract void click() throws ScriptingException;
}

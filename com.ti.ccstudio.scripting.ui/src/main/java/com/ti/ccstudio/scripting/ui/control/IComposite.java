package com.ti.ccstudio.scripting.ui.control;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * A control that holds other controls. The find methods search the visible controls depth first and
 * return the first match, wrapped for scripting, or null when there is none.
 */
public interface IComposite extends IControl
{

    /**
     * Finds a control of the given type.
     * 
     * @param type the scripting type of the control, such as IButton.class.
     * @return the control or null.
     * @throws ScriptingException if an error occurred.
     */
    public abstract IControl findControl(Class type) throws ScriptingException;

    /**
     * Finds a control of the given type whose text matches, waiting for it to appear.
     * 
     * @param type the scripting type of the control.
     * @param text the text or a regular expression filter.
     * @return the control or null when none appeared before the timeout.
     * @throws ScriptingException if an error occurred.
     */
    public abstract IControl findControlByText(Class type, String text) throws ScriptingException;

    /**
     * Finds a control of the given type whose text matches.
     * 
     * @param type the scripting type of the control.
     * @param text the text or a regular expression filter.
     * @param wait true to wait for such a control to appear.
     * @return the control or null.
     * @throws ScriptingException if an error occurred.
     */
    public abstract IControl findControlByText(Class type, String text, boolean wait) throws ScriptingException;

    /**
     * Finds the first control of the given type that follows a label whose text matches.
     * 
     * @param type the scripting type of the control.
     * @param label the label text or a regular expression filter.
     * @return the control or null.
     * @throws ScriptingException if an error occurred.
     */
    public abstract IControl findControlByLabel(Class type, String label) throws ScriptingException;
}

package com.ti.ccstudio.scripting.ui.action;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * Represents a toolbar combo box action.
 * 
 */
public interface IToolbarComboBoxAction extends IToolbarAction {
	/**
	 * Sets the combo box text.
	 * 
	 * @param text
	 *            Text of the selected item.
	 * @throws ScriptingException
	 */
	void setText(String text) throws ScriptingException;

	/**
	 * Get the combo box text.
	 * 
	 * @return Text of the combo box.
	 */
	String getText() throws ScriptingException;
}

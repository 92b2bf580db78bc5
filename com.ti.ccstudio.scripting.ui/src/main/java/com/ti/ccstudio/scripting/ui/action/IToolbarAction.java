package com.ti.ccstudio.scripting.ui.action;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * Represents a toolbar action.
 * 
 */
public interface IToolbarAction {
	/**
	 * Runs this action once it is enabled.
	 * 
	 * @throws ScriptingException
	 */
	void run() throws ScriptingException;

	/**
	 * @return <code>true</code> if this action is enabled.
	 * @throws ScriptingException
	 */
	boolean isEnabled() throws ScriptingException;

	/**
	 * @return <code>true</code> if this action is checked.
	 * @throws ScriptingException
	 */
	boolean isChecked() throws ScriptingException;

	/**
	 * Waits until this action is enabled or disabled.
	 * 
	 * @param enable
	 *            <code>true</code> to wait until enabled.
	 * @throws ScriptingException
	 *             on timeout.
	 */
	void waitUntilEnabled(boolean enable) throws ScriptingException;

	/**
	 * Waits until this action is checked or unchecked.
	 * 
	 * @param checked
	 *            <code>true</code> to wait until checked.
	 * @throws ScriptingException
	 *             on timeout.
	 */
	void waitUntilChecked(boolean checked) throws ScriptingException;

	/**
	 * Gets an item of the drop-down menu of this action.
	 * 
	 * @param path
	 *            Menu action path.
	 * @return Menu action, <code>null</code> if not found.
	 * @throws ScriptingException
	 */
	IMenuAction getMenuAction(String path) throws ScriptingException;
}

package com.ti.ccstudio.scripting.ui.action;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * Represents a menu action.
 * 
 */
public interface IMenuAction {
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
	 * @param check
	 *            <code>true</code> to wait until checked.
	 * @throws ScriptingException
	 *             on timeout.
	 */
	void waitUntilChecked(boolean check) throws ScriptingException;
}

package com.ti.ccstudio.scripting.ui;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * Presses buttons on the dialogs that open while it runs.
 */
public interface IDialogBtnAutoClicker {
	/**
	 * Starts pressing buttons on each dialog whose title matches.
	 * 
	 * @throws ScriptingException
	 */
	void run() throws ScriptingException;

	/**
	 * Sets the buttons to press; the first one present on a dialog is pressed.
	 * 
	 * @param buttons
	 *            Button texts or regular expression filters.
	 * @throws ScriptingException
	 */
	void setButtons(String[] buttons) throws ScriptingException;

	/**
	 * Sets the title of the dialogs to act on.
	 * 
	 * @param title
	 *            Dialog title or a regular expression filter.
	 * @throws ScriptingException
	 */
	void setTitle(String title) throws ScriptingException;

	/**
	 * Stops pressing buttons.
	 * 
	 * @throws ScriptingException
	 */
	void stop() throws ScriptingException;
}

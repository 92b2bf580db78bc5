package com.ti.ccstudio.scripting.ui;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.control.IComposite;

/**
 * Represents a dialog or shell that is open in a workbench window.
 */
public interface IDialog extends IComposite, IActivatable {
	/**
	 * Presses a button of this dialog.
	 * 
	 * @param name
	 *            Button text or a regular expression filter to select the
	 *            button.
	 * @throws ScriptingException
	 *             if no such button is found.
	 */
	void pressButton(String name) throws ScriptingException;

	/**
	 * Waits until this dialog is closed. It does not close the dialog.
	 * 
	 * @throws ScriptingException
	 */
	void waitUntilClosed() throws ScriptingException;

	/**
	 * Waits until the title of the active dialog matches the given text.
	 * 
	 * @param text
	 *            Dialog title or a regular expression filter.
	 * @throws ScriptingException
	 */
	void waitUntilTitleHasText(String text) throws ScriptingException;
}

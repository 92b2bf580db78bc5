package com.ti.ccstudio.scripting.ui;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.control.IControl;

/**
 * API to interact with an editor.
 * 
 */
public interface IEditor extends IActivatable {
	/** Constant indicating "Properties..." option in the context menu. */
	String PROPERTIES_CM = "Properties...";

	/** Constant indicating "Toggle Breakpoint" option in the context menu. */
	String TOGGLE_BREAKPOINT_CM = "Toggle Breakpoint";

	/** Constant indicating "New Breakpoint" option in the context menu. */
	String NEW_BREAKPOINT_CM = "New/Breakpoint";

	/**
	 * Constant indicating "New Watchpoint with Read Access" title in the
	 * context menu.
	 */
	String NEW_WATCHPOINT_READ_ACCESS_CM = "New/Watchpoint with Read Access";

	/**
	 * Constant indicating "New Watchpoint with Write Access" title in the
	 * context menu.
	 */
	String NEW_WATCHPOINT_WRITE_ACCESS_CM = "New/Watchpoint with Write Access";

	/** Constant indicating "Locate the Source File..." caption in a button. */
	String LOCATE_SOURCE_FILE_BTN = "Locate the Source File...";

	/**
	 * Gets the text control in this editor.
	 * 
	 * @return Text control in this editor.
	 * @throws ScriptingException
	 */
	IControl getControl() throws ScriptingException;

	/**
	 * Gets the context menu action in this editor.
	 * 
	 * @param path
	 *            Menu action path.
	 * @return Context menu action.
	 * @throws ScriptingException
	 */
	IMenuAction getContextMenuAction(String path) throws ScriptingException;

	/**
	 * Closes this editor.
	 * 
	 * @param save
	 *            Indicates whether the changes have to be saved or not
	 *            <code>true</code>. If the editor is opened in read-only mode,
	 *            this parameter is ignored.
	 * @throws ScriptingException
	 */
	void close(boolean save) throws ScriptingException;

	/**
	 * Gets the workbench window that owns this editor.
	 * 
	 * @return Workbench window.
	 * @throws ScriptingException
	 */
	IWorkbenchWindow getWorkbenchWindow() throws ScriptingException;

	/**
	 * Returns a String representation of the full path and filename within the
	 * Eclipse workspace for the associated file.
	 * 
	 * @return The path.
	 * @throws ScriptingException
	 */
	String getWorkspacePath() throws ScriptingException;

	/**
	 * Returns a String representation of full path and filename outside the
	 * Eclipse workspace for the associated file.
	 * 
	 * @return the path.
	 * @throws ScriptingException
	 */
	String getOSPath() throws ScriptingException;
}

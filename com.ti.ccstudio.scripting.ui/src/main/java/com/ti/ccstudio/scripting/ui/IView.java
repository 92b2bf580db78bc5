package com.ti.ccstudio.scripting.ui;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.action.IToolbarAction;
import com.ti.ccstudio.scripting.ui.control.IControl;

/**
 * Represents a view in CCS.
 */
public interface IView extends IActivatable {
	/**
	 * Gets the UI control of this workbench.
	 * 
	 * @return UI control.
	 * @throws ScriptingException
	 */
	IControl getControl() throws ScriptingException;

	/**
	 * Gets the toolbar action.
	 * 
	 * @param label
	 *            Tip text.
	 * @return Toolbar action.
	 * @throws ScriptingException
	 */
	IToolbarAction getToolbarAction(String label) throws ScriptingException;

	/**
	 * Gets the menu action.
	 * 
	 * @param path
	 *            Menu action path.
	 * @return Menu action.
	 * @throws ScriptingException
	 */
	IMenuAction getMenuAction(String path) throws ScriptingException;

	/**
	 * Gets the context menu action in this view.
	 * 
	 * @param path
	 *            Menu action path.
	 * @return Context menu action.
	 * @throws ScriptingException
	 */
	IMenuAction getContextMenuAction(String path) throws ScriptingException;

	/**
	 * Closes the current opened view of this object.
	 * 
	 * @throws ScriptingException
	 */
	void close() throws ScriptingException;

	/**
	 * Opens a new view that has the same id as the current Object and returns
	 * its wrapper.
	 * 
	 * @return Wrapper of the new view opened.
	 * @throws ScriptingException
	 */
	IView openNew() throws ScriptingException;

	/**
	 * Gets the workbench window that owns this view.
	 * 
	 * @return Workbench window.
	 * @throws ScriptingException
	 */
	IWorkbenchWindow getWorkbenchWindow() throws ScriptingException;
	/**
	 * @return the id of the view.
	 */
	String getId() throws ScriptingException;
}

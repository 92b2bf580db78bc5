package com.ti.ccstudio.scripting.ui;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.action.IToolbarAction;
import com.ti.ccstudio.scripting.ui.service.IServiceProvider;

/**
 * Represents an Eclipse workbench window. Please do not confuse this with an
 * operating system window. A workbench window owns the entire user interface
 * area down to (but not including) the status line.
 * 
 */
public interface IWorkbenchWindow extends IServiceProvider, IActivatable {
	/** Title of New button. */
	String NEW_TB = "New";

	/** Title of Connect Target button. */
	String CONNECT_TARGET_TB = "Connect Target";

	/** Title of Enable OS Debugging button. */
	String ENABLE_OS_TB = "Enable OS Debugging";

	/** Title of Debug Active Project button. */
	String DEBUG_ACTIVE_PROJECT_TB = "Debug Active Project";

	/** Title of Launch TI Debugger button. */
	String LAUNCH_TI_DEBUGGER_TB = "Launch TI Debugger";

	/** Title of Open File... menu item in the File menu. */
	String FILE_OPEN_MM = "File/Open File...";

	/** Title of New/Project... menu item in the File menu. */
	String FILE_NEW_PROJECT_MM = "File/New/Project...";

	/** Title of Import... menu item in the File menu. */
	String FILE_IMPORT_MM = "File/Import...";

	/** Title of Cut menu item in the Edit menu. */
	String EDIT_CUT_MM = "Edit/Cut";

	/** Title of Copy menu item in the Edit menu. */
	String EDIT_COPY_MM = "Edit/Copy";

	/** Title of Paste menu item in the Edit menu. */
	String EDIT_PASTE_MM = "Edit/Paste";

	/** Title of Delete menu item in the Edit menu. */
	String EDIT_DELETE_MM = "Edit/Delete";

	/** Title of Find/Replace... menu item in the Edit menu. */
	String EDIT_FIND_REPLACE_MM = "Edit/Find<fs>Replace...";

	/** Title of Back menu item in the Navigate menu. */
	String NAVIGATE_GOTO_BACK_MM = "Navigate/Go To/Back";

	/** Title of Search... menu item in the Search menu. */
	String SEARCH_SEARCH_MM = "Search/Search...";

	/** Title of Build Automatically menu item in the Project menu. */
	String PROJECT_BUILDAUTOMATICALLY_MM = "Project/Build Automatically";

	/** Title of New/Managed C<fs>ASM Project menu item in the Project menu. */
	String PROJECT_NEW_MANAGED_CASM_PROJ_MM = "Project/New Managed C<fs>ASM Project";

	/** Title of Enable OS Debugging... menu item in the Target menu. */
	String TARGET_ENABLE_OS_DEBUGGING_MM = "Target/Enable OS Debugging";

	/** Title of Load Program... menu item in the Target menu. */
	String TARGET_LOAD_PROGRAM_MM = "Target/Load Program...";

	/** Title of Load Symbols... menu item in the Target menu. */
	String TARGET_LOAD_SYMBOLS_MM = "Target/Load Symbols...";

	/** Title of Add Symbols... menu item in the Target menu. */
	String TARGET_ADD_SYMBOLS_MM = "Target/Add Symbols...";

	/** Title of Debug... menu item in the Run menu. */
	String RUN_DEBUG_MM = "Run/Debug...";

	/** Title of Terminate menu item in the Run menu. */
	String RUN_TERMINATE_MM = "Run/Terminate";

	/** Title of New Window menu item in the Window menu. */
	String WINDOW_NEWWINDOW_MM = "Window/New Window";

	/** Title of Preferences... menu item in the Window menu. */
	String WINDOW_PREFERENCES_MM = "Window/Preferences...";

	/**
	 * Maximizes this window.
	 * 
	 * @throws ScriptingException
	 */
	void maximize() throws ScriptingException;

	/**
	 * Closes this workbench window.
	 * 
	 * @throws ScriptingException
	 */
	void close() throws ScriptingException;

	/**
	 * Closes all editors in this workbench window.
	 * 
	 * @throws ScriptingException
	 */
	void closeAllEditor() throws ScriptingException;

	/**
	 * Closes an editor in this workbench window.
	 * 
	 * @param title
	 *            Editor title or a regular expression filter to select the
	 *            editor.
	 * @param save
	 *            Indicates whether the changes have to be saved or not
	 *            <code>true</code>. If the editor is opened in read-only mode,
	 *            this parameter is ignored.
	 * @throws ScriptingException
	 */
	void closeEditor(String title, final boolean save) throws ScriptingException;

	/**
	 * Gets an opened editor in this workbench window, without waiting for it to
	 * appear if it is not found.
	 * 
	 * @param title
	 *            Editor title or a regular expression filter to select the
	 *            editor.
	 * @return Editor, <code>null</code> if not found.
	 * @throws ScriptingException
	 */
	IEditor findOpenEditor(String title) throws ScriptingException;

	/**
	 * Opens a new workbench window.
	 * 
	 * @return Workbench window.
	 * @throws ScriptingException
	 */
	IWorkbenchWindow openNew() throws ScriptingException;

	/**
	 * Opens an Eclipse workbench view.
	 * 
	 * @param id
	 *            Identifier of this view as declared in either a plugin.xml or
	 *            by the extension point.
	 * @return View.
	 * @throws ScriptingException
	 */
	IView openView(String id) throws ScriptingException;

	/**
	 * Gets a toolbar action in this window.
	 * 
	 * @param label
	 *            Tip text.
	 * @return Toolbar action.
	 * @throws ScriptingException
	 */
	IToolbarAction getToolbarAction(String label) throws ScriptingException;

	/**
	 * Gets a menu action in this window.
	 * 
	 * @param path
	 *            Menu action path.
	 * @return Menu action.
	 * @throws ScriptingException
	 */
	IMenuAction getMenuAction(String path) throws ScriptingException;

	/**
	 * Waits until a dialog opens.
	 * 
	 * @return Dialog.
	 * @throws ScriptingException
	 */
	IDialog waitUntilDialogOpens() throws ScriptingException;

	/**
	 * Waits until a dialog with the specified title opens.
	 * 
	 * @param title
	 *            Dialog title or a regular expression filter to select the
	 *            dialog.
	 * @return Dialog.
	 * @throws ScriptingException
	 */
	IDialog waitUntilDialogOpens(String title) throws ScriptingException;

	/**
	 * Gets the top most dialog in this window.
	 * 
	 * @return Dialog, <code>null</code> if not found.
	 * @throws ScriptingException
	 */
	IDialog getTopMostDialog() throws ScriptingException;

	/**
	 * Creates a button autoclicker for use when a dialog opens. For example, if
	 * a dialog with title "Errors" was to be opened, the autoclicker can be
	 * created and started using the following code: IDialogBtnAutoClicker
	 * autoclicker = window.createBtnAutoClicker(); autoclicker.setScriptInfo(
	 * "alert( "Setting 'OK' btn autoclicker." ), "Errors" );
	 * autoclicker.addBtnMapping( "OK", "yes" ); autoclicker.start();
	 * Note: setScriptInfo() must always be called after creation to set the
	 * autoclicker's name, description, and the title of the dialog it clicks.
	 * Note: addBtnMapping() must always be called before calling start() to set
	 * the buttons that the autoclicker should click, and the button titles to
	 * click them with.
	 * Note: If the autoclicker's MAX_UPDATES and SLEEP_TIME_MS fields are not
	 * set explicitly, they take their default values. An autoclicker must run
	 * long enough to click on the required dialog button. Therefore, it is
	 * recommended either increasing the default value of MAX_UPDATES, or
	 * decreasing the default value of SLEEP_TIME_MS.
	 * Note: Once an autoclicker is started, it is possible to make sure that it
	 * is dead. It is not possible, however, to guarantee that it has finished
	 * doing all the work it is supposed to. So, in order to make sure the work
	 * it is supposed to do is finished. Therefore, it is recommended that the
	 * scripter uses the following idiom for using autoclickers:
	 * autoclicker.start(); do(); autoclicker.checkFinalResult();
	 * Where do() is the code that must be run while the autoclicker is active.
	 * This idiom makes sure that 1) do() doesn't throw an exception when it
	 * fails, and 2) the autoclicker is dead, and that it has had the chance to
	 * do all the work it is supposed to do.
	 * 
	 * @return ButtonAutoClicker a button autoclicker for use when a dialog opens.
	 * @throws ScriptingException
	 * @see {@link IDialogBtnAutoClicker}
	 */
	IDialogBtnAutoClicker createBtnAutoClicker() throws ScriptingException;

	/**
	 * Waits until the specified editor opens.
	 * 
	 * @param title
	 *            Editor title or a regular expression filter to select the
	 *            editor.
	 * @return Editor, <code>null</code> if not found.
	 * @throws ScriptingException
	 */
	IEditor waitUntilEditorOpens(String title) throws ScriptingException;

	/**
	 * Waits until a workbench window other than the current one opens.
	 * 
	 * @return Workbench window.
	 * @throws ScriptingException
	 */
	IWorkbenchWindow waitUntilWindowOpens() throws ScriptingException;

	/**
	 * Attempt to find the desired view in the current window and returns.
	 * If no interested view is found, it will wait for view to open for 
	 * predefined timeout and then tries to find again in the opened views.
	 * Note: there may be multiple views with same id
	 * @param viewId the id of the View interested.
	 * @return the created objects for this Window.
	 * @throws ScriptingException
	 */
	IView[] findOpenedView(String viewId) throws ScriptingException;
}

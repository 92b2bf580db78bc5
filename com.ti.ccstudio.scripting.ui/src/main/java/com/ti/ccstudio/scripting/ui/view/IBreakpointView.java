package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.ITree;

/**
 * Script-facing handle on the Breakpoints view. Except for ID, the String constants hold the
 * visible labels of toolbar actions, menu items and grouping modes rather than internal ids, so a
 * renamed label in the UI means the constant must change to match. The GROUP_ values are the
 * labels accepted by selectGroup.
 */
public interface IBreakpointView extends IView {
	/** The id of this view */
	public static final String ID = "org.eclipse.debug.ui.BreakpointView";

	/** The id for the view toolbar action for the New Breakpoint Menu */
	public static final String NEW_BREAKPOINT_VT = "New Breakpoint";

	/** The id for the view toolbar action for removing breakpoints */
	public static final String REMOVE_VT = "Remove Selected Breakpoints";

	/** The id for the view toolbar action for removing all breakpoints */
	public static final String REMOVE_ALL_VT = "Remove All Breakpoints";

	/** The id for the view toolbar action for going to the file of a breakpoint */
	public static final String GOTO_FILE_VT = "Go to File for Breakpoint";

	/** The id for the view toolbar action for skipping all breakpoints */
	public static final String SKIP_ALL_VT = "Skip All Breakpoints";

	/** The id for the context menu action for the properties dialog */
	public static final String PROPERTIES_CM = "Properties...";

	/** The id for the menu item for the New Breakpoint toolbar menu */
	public static final String NEW_BREAKPOINT_VTM = "Breakpoint";

	/** The id for the group that contains the breakpoint nodes */
	public static final String GROUP_BREAKPOINT = "Breakpoints";

	/** The id for the group that contains the breakpoint type nodes */
	public static final String GROUP_BREAKPOINT_TYPE = "Breakpoint Types";

	/** The id for the group that contains the file nodes */
	public static final String GROUP_FILES = "Files";

	/** The id for the group that contains the project nodes */
	public static final String GROUP_PROJECTS = "Projects";

	/**
	 * The id for the group that contains the debug target nodes
	 */
	public static final String GROUP_DEBUG_TARGET = "Debug Targets";

	/**
	 * Returns the <code>ITree<code> for the view
	 * @return reference to the <code>ITree<code> for the view
	 * @throws ScriptingException
	 */
	public ITree getControl() throws ScriptingException;

	/**
	 * Creates a new breakpoint of the specified type.
	 * 
	 * @param type
	 * @throws ScriptingException
	 */
	public void newBreakpoint(String type) throws ScriptingException;

	/**
	 * Removes the selected breakpoint from the project.
	 * 
	 * @param node
	 * @throws ScriptingException
	 */
	public void removeBreakpoint(String node) throws ScriptingException;

	/**
	 * Removes all breakpoint found in the tree view.
	 * 
	 * @throws ScriptingException
	 */
	public void removeAllBreakpoints() throws ScriptingException;

	/**
	 * Selects the specified category / type of breakpoint.
	 * 
	 * @param mode
	 *            the group to organize the breakpoints by
	 * @throws ScriptingException
	 */
	public void selectGroup(String mode) throws ScriptingException;

	/**
	 * Modifies a property for a breakpoint. This method uses the breakpoint's name
	 * or reference value to find the breakpoint.
	 * 
	 * @param node
	 * @param property
	 * @param value
	 * @throws ScriptingException
	 */
	public void modifyBreakpointProperty(String node, String property,
			String value) throws ScriptingException;

	/**
	 * Modifies a property for a breakpoint. The breakpoint is selected by index.
	 * 
	 * @param index
	 * @param property
	 * @param value
	 * @throws ScriptingException
	 */
	public void modifyBreakpointProperty(int index, String property,
			String value) throws ScriptingException;

}

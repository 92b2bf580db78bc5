package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.ITree;

/**
 * Script-facing handle on the Outline view. The method breakpoint toggles act on tree entries by
 * method name.
 */
public interface IOutlineView extends IView
{
  /** The id of this view */
  public static final String ID = "org.eclipse.ui.views.ContentOutline";

  /**
   * Context menu label that toggles a breakpoint on the selected element.
   */
  public static final String TOGGLE_BREAKPOINT_CM = "Toggle Breakpoint";

  /**
   * Menu path: the '/' separates the "New" submenu from its "Breakpoint" item.
   */
  public static final String NEW_BREAKPOINT_CM = "New/Breakpoint";

  /**
   * Returns the <code>ITree<code> control of this view.
   * @return the <code>ITree<code> control of this view
   * @throws ScriptingException
   */
  public ITree getControl() throws ScriptingException;

  /**
   * Toggles software method on the line of the selected tree element.
   * 
   * @param method
   * @throws ScriptingException
   */
  public void toggleSoftwareMethodBreakpoint(String method)
      throws ScriptingException;

  /**
   * Toggles hardware method on the line of the selected tree element.
   * 
   * @param method
   * @throws ScriptingException
   */
  public void toggleHardwareMethodBreakpoint(String method)
      throws ScriptingException;

  /**
   * Toggles method on the line of the selected tree element.
   * 
   * @param method
   * @throws ScriptingException
   */
  public void toggleMethodBreakpoint(String method) throws ScriptingException;
}

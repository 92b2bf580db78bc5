package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.IText;

/**
 * Script-facing handle on the platform Console view. Apart from ID, the constants are the tooltip
 * labels of its toolbar actions, so they must match the text shown in the UI exactly. Output is
 * read through the IText control returned by getControl.
 */
public interface IConsoleView extends IView
{
  /** The id of this view */
  public static final String ID = "org.eclipse.ui.console.ConsoleView";

  /** The id for the view toolbar action for clear console */
  public static final String CLEAR_CONSOLE_VT = "Clear Console";

  /** The id for the view toolbar action for pin console */
  public static final String PIN_CONSOLE_VT = "Pin Console";

  /** The id for the view toolbar action for display selected console */
  public static final String DISPLAY_SELECTED_CONSOLE_VT = "Display Selected Console";

  /**
   * Returns the <code>IText<code> control of this view
   * @return <code>IText<code> control of this view
   * @throws ScriptingException
   */
  public IText getControl() throws ScriptingException;

  /**
   * Returns the title text of this view.
   * 
   * @return the title text
   * @throws ScriptingException
   */
  public String getTitleText() throws ScriptingException;
}

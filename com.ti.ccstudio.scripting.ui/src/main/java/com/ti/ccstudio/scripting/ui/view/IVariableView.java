package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.ITree;

/**
 * Script-facing handle on the Variables view. A variable's value is given as text, and for doubles
 * the exponent and fraction parts are separated by ':'.
 */
public interface IVariableView extends IView
{
  /** The id of this view */
  public static final String ID = "org.eclipse.debug.ui.VariableView";

  /**
   * Returns the <code>ITree</code> control of this view.
   * @return the <code>ITree</code> control of this view
   * @throws ScriptingException
   */
  public ITree getControl() throws ScriptingException;

  /**
   * Adds a global variable to watch in the Variables view.
   * 
   * @param variableName
   * @throws ScriptingException
   */
  public void addGlobal(String variableName) throws ScriptingException;

  /**
   * Sets a variable value.
   * 
   * @param variableName
   *          reference variable
   * @param variableValue
   *          String representing the variable value. <b>Note</b> the specific
   *          make up of the variable. For example if you re-setting a doubles
   *          value, there should be a ':' between the exponent and fraction
   *          part.
   * @throws ScriptingException
   */
  public void setVariableValue(String variableName, String variableValue)
      throws ScriptingException;
}

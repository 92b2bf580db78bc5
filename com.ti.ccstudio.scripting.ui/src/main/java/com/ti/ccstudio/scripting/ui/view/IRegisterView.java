package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.ITree;

/**
 * Script-facing handle on the Registers view. Register node names are the entries shown in the
 * tree returned by getControl. Values are passed and returned as text. For double-precision
 * values, the exponent and fraction parts are separated by ':'.
 */
public interface IRegisterView extends IView
{
  /** The id of this view */
  public static final String ID = "org.eclipse.debug.ui.RegisterView";

  /**
   * Returns the <code>ITree control of this view<code>.
   * @return the <code>ITree control of this view<code>
   * @throws ScriptingException
   */
  public ITree getControl() throws ScriptingException;

  /**
   * Adds a register group to the Registers view.
   * 
   * @param name
   *            name of the register group
   * @param registerGroup
   *            group registers, i.e. eax
   * @throws ScriptingException
   */
  public void addRegisterGroup(String name, String[] registerGroup)
      throws ScriptingException;

  /**
   * Removes a register group from the Registers view.
   * 
   * @param name
   *            name of the register group, i.e. 'Unnamed'
   * @throws ScriptingException
   */
  public void removeRegisterGroup(String name) throws ScriptingException;

  /**
   * Removes all custom created register groups that were added. Returns to the
   * default register groups, if applicable.
   * 
   * @throws ScriptingException
   */
  public void restoreDefaultRegisterGroups() throws ScriptingException;

  /**
   * Sets the value of a register. In the case of double precision floating point
   * values, the exponent and fraction parts should be separated by ':'.
   * 
   * @param node
   * @param value
   * @throws ScriptingException
   */
  public void setRegisterValue(String node, String value)
      throws ScriptingException;

  /**
   * Gets the register's textual value
   * 
   * @param node
   * @return
   * @throws ScriptingException
   */
  public String getRegisterValue(String node) throws ScriptingException;
}

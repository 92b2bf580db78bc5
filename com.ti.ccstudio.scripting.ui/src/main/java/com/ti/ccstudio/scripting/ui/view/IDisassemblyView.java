package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.action.IRulerBreakpointActions;
import com.ti.ccstudio.scripting.ui.control.IRulerText;

/**
 * Defines the abilities of the Disassembly View, which is used as part of the
 * debugging perspective.
 * 
 * @see ISourceEditor
 */
public interface IDisassemblyView extends IView, IRulerBreakpointActions
{
  /** The id for the Disassembly View */
  public static final String ID = "com.ti.ccstudio.debug.ui.TIDisassemblyView";

  /** The variable toolbar location ComboBox */
  public static final String LOCATION_VT = "ComboBoxAction";

  /** The view toolbar action toggling between mixed and assembly-only mode */
  public static final String TOGGLE_TO_MIXED_MODE_VT = "<regexp>Switch to mixed mode|Switch to assembly-only mode";

  /** The id for the view toolbar action to open a new Disassembly View */
  public static final String NEW_DISASSEMBLY_VIEW_VT = "New Disassembly View";

  /** The id for the context menu action for the properties dialog */
  public static final String PROPERTIES_CM = "Properties...";

  /** The id for the context menu action for the toggle breakpoint menu */
  public static final String TOGGLE_BREAKPOINT_CM = "Toggle Breakpoint";

  /** The id for the context menu action for the New toolbar menu */
  public static final String NEW_CM = "New";

  /** The id for the New/Breakpoint toolbar menu */
  public static final String NEW_BREAKPOINT_CM = "New/Breakpoint";

  /**
   * Returns the <code>IRulerText</code> for this view
   * 
   * @see IRulerText
   * @return <code>IRulerText</code> for this view
   * @throws ScriptingException
   *           throws this exception if the de-reference fails
   */
  public IRulerText getControl() throws ScriptingException;

  /**
   * Sets the disassembly to display at this address location.
   * 
   * @param address
   *          address to disassemble memory from
   * @throws ScriptingException
   *           throws this exception due to running the command outside the
   *           scripting enviroment
   */
  public void setAddress(String address) throws ScriptingException;

  // TODO there is no way to verify the modes are in the correct state to know
  // when they will work on modify.
  /**
   * Set the mode as instructions only.
   * 
   * <i>This mode will not have the line above source code (as in mixed mode), 
   * and also shows no source code but simple assembly instructions</i>.
   * 
   * @param status
   *          true to enable instructions only mode
   * @throws ScriptingException
   *           throws this exception due to running the command outside the
   *           scripting enviroment
   * 
   * @see setMixedMode
   */
  public void setInstrctuctionsOnly(boolean status) throws ScriptingException;

  /**
   * Set the mode as mixed, instructions and 'some' source code. <br>
   * <i>This mode will add the line where source code occurs (as in instruction
   * only mode), but will also show some source code if the information exists
   * </i>.
   * 
   * @param status
   *          true to enable mixed mode
   * @throws ScriptingException
   * 
   * @see setInstrctuctionsOnly
   */
  public void setMixedMode(boolean status) throws ScriptingException;
}

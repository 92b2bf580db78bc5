package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.ITree;

/**
 * Script-facing handle on the Debug view. Except for ID, the constants are labels shown in the UI,
 * and several differ from their constant names: RESUME_VT is "Advanced Run", RESET_VT is "Advanced
 * Reset", STEP_OUT_VT is "Step Return" and HALT_VT stands for suspend. A lookup by label needs the
 * string, not the name. The commands act on the debug target currently selected in the tree.
 */
public interface IDebugView extends IView
{
  /** The id of this view */
  public static final String ID = "org.eclipse.debug.ui.DebugView";

  /** The id for the context menu action of terminate */
  public static final String TERMINATE_CM = "Terminate";

  /** The id for the context menu action of terminate all */
  public static final String TERMINATE_ALL_CM = "Terminate All";

  /** The id for the view toolbar action to run to main */
  public static final String GO_TO_MAIN_VT = "Go to Main";

  /** The id for the view toolbar action to step over */
  public static final String STEP_OVER_VT = "Step Over";

  /** The id for the view toolbar action to step into */
  public static final String STEP_INTO_VT = "Step Into";

  /** The id for the view toolbar action to step return */
  public static final String STEP_OUT_VT = "Step Return";

  /** The id for the view toolbar action for resume */
  public static final String RESUME_VT = "Advanced Run";

  /** The id for the view toolbar action for reset */
  public static final String RESET_VT = "Advanced Reset";

  /** The id for the view toolbar action for suspend */
  public static final String HALT_VT = "Halt";

  /** The id for the view toolbar check box for instruction step mode */
  public static final String INSTRUCTION_STEP_VT = "Instruction Stepping Mode";

  /** The id for the view toolbar action for restart */
  public static final String RESTART_VT = "Restart";

  /**
   * Returns the <code>ITree control of this view<code>.
   * @return the <code>ITree control of this view<code>
   * @throws ScriptingException
   */
  public ITree getControl() throws ScriptingException;

  /**
   * Selects all debug targets in the tree view, and then terminates the targets.
   * 
   * @throws ScriptingException
   */
  public void terminateAll() throws ScriptingException;

  /**
   * Activates/deactivates the instruction stepping mode.
   * 
   * @param steppingMode
   * @throws ScriptingException
   */
  public void setInstructionSteppingMode(boolean steppingMode)
      throws ScriptingException;

  /**
   * Runs the selected target to main.
   * 
   * @throws ScriptingException
   */
  public void runToMain() throws ScriptingException;

  /**
   * Executes the step over command once.
   * 
   * @throws ScriptingException
   */
  public void stepOver() throws ScriptingException;

  /**
   * Executes the step over command a given count.
   * 
   * @param count
   *            Number of times to execute step over
   * @throws ScriptingException
   */
  public void stepOver(int count) throws ScriptingException;

  /**
   * Executes the step into command.
   * 
   * @throws ScriptingException
   */
  public void stepInto() throws ScriptingException;

  /**
   * Executes the step out command.
   * 
   * @throws ScriptingException
   */
  public void stepOut() throws ScriptingException;

  /**
   * Executes the resume command.
   * 
   * @throws ScriptingException
   */
  public void resume() throws ScriptingException;

  /**
   * Executes the suspend command on the selected debugger.
   * 
   * @throws ScriptingException
   */
  public void suspend() throws ScriptingException;

  /**
   * Restarts the selected debug target.
   * 
   * @throws ScriptingException
   */
  public void restart() throws ScriptingException;

  /**
   * Resets the selected target.
   * 
   * @throws ScriptingException
   */
  public void reset() throws ScriptingException;
}

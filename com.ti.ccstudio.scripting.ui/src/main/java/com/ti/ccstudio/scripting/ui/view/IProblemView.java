package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.ITree;

/**
 * Script-facing handle on the Problems view. Build errors and warnings are read through the ITree
 * returned by getControl.
 */
public interface IProblemView extends IView
{
  /** The id of this view */
  public static final String ID = "org.eclipse.ui.views.ProblemView";

  /**
   * Gets the <code>ITree<code> control of this view.
   * @return the <code>ITree<code> control of this view
   * @throws ScriptingException
   */
  public ITree getControl() throws ScriptingException;
}

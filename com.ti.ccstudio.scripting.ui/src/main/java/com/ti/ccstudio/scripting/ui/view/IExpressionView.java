package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.ITree;

/**
 * Script-facing handle on the Expressions view. The tree returned by getControl holds one entry
 * per watched expression.
 */
public interface IExpressionView extends IView
{
	/**
	 * The id of this view
	 */
	public static final String ID = "org.eclipse.debug.ui.ExpressionView";

	/**
	 * Returns the <code>ITree<code> control of this view.
	 * @return the <code>ITree<code> control of this view
	 * @throws ScriptingException
	 */
	public ITree getControl() throws ScriptingException;

	/**
	 * Adds the given expression as a new watch entry.
	 */
	public void addExpression(String expression) throws ScriptingException;

	/**
	 * Returns the evaluated value of the expression as text.
	 */
	public String evaluateExpression(String expression)
			throws ScriptingException;

	/**
	 * Removes the watch entry that matches the given expression text.
	 */
	public void removeExpression(String expression) throws ScriptingException;

	/**
	 * Removes every watch entry in the view.
	 */
	public void removeAllExpressions() throws ScriptingException;
}

package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.IText;

/**
 * This view allows programmatic output of text only.
 */
public interface IScriptingConsoleView extends IView {
	/** The id of this view */
	public static final String ID = "com.ti.ccstudio.scripting.console.ConsoleView";

	/**
	 * Returns the <code>IText</code> control of this view.
	 * @return the <code>IText</code> control of this view
	 * 
	 * @throws ScriptingException
	 */
	public IText getControl() throws ScriptingException;
}

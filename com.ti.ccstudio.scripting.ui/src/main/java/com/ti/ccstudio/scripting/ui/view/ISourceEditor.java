package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IEditor;
import com.ti.ccstudio.scripting.ui.action.IRulerBreakpointActions;
import com.ti.ccstudio.scripting.ui.control.IRulerText;

/**
 * Source editor with ruler breakpoint actions. Text and ruler access go through the IRulerText
 * control returned by getControl.
 */
public interface ISourceEditor extends IEditor, IRulerBreakpointActions {
	/**
	 * Returns the <code>IRulerText<code> control of this view.
	 * @return the <code>IRulerText<code> control of this view
	 * @throws ScriptingException
	 */
	public IRulerText getControl() throws ScriptingException;
}

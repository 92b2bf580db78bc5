package com.ti.ccstudio.scripting.ui.action;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * Breakpoint actions of a ruler, by line.
 * 
 */
public interface IRulerBreakpointActions {
	/**
	 * Enables or disables the breakpoint of a line.
	 * 
	 * @param line
	 *            Line index.
	 * @param enable
	 *            <code>true</code> to enable.
	 * @throws ScriptingException
	 */
	void enableBreakpoint(int line, boolean enable) throws ScriptingException;

	/**
	 * Toggles a hardware breakpoint on a line.
	 * 
	 * @param line
	 *            Line index.
	 * @throws ScriptingException
	 */
	void toggleHardwareBreakpoint(int line) throws ScriptingException;

	/**
	 * Toggles a software breakpoint on a line.
	 * 
	 * @param line
	 *            Line index.
	 * @throws ScriptingException
	 */
	void toggleSoftwareBreakpoint(int line) throws ScriptingException;

	/**
	 * Toggles a breakpoint on a line.
	 * 
	 * @param line
	 *            Line index.
	 * @throws ScriptingException
	 */
	void toggleBreakpoint(int line) throws ScriptingException;
}

package com.ti.ccstudio.scripting.ui.action.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.IEditor;
import com.ti.ccstudio.scripting.ui.IException;
import com.ti.ccstudio.scripting.ui.IUIScriptingConstants;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.action.IRulerBreakpointActions;
import com.ti.ccstudio.scripting.ui.control.IRulerText;

/**
 * Interacts with a breakpoints ruler such as a breakpoint ruler.
 * 
 */
public class RulerBreakpointActions implements IRulerBreakpointActions {
	private IRulerText fText;
	private IActivatable fActivatable;

	/**
	 * Constructor.
	 * 
	 * @param text
	 *            Power text viewer that will be manipulated by this wrapper.
	 * @param activatable
	 *            Object that owns this ruler.
	 */
	public RulerBreakpointActions(IRulerText text, IActivatable activatable) {
		fText = text;
		fActivatable = activatable;
	}

	public void enableBreakpoint(int line, boolean enable) throws ScriptingException {
		publicAPIProlog(line);
		IMenuAction action = null;
		if (enable) {
			// The REGEX prefix makes the label match any item containing "Enable" or "Disable".
			action = fText.getRulerContextMenuAction(line, IUIScriptingConstants.REGEX + ".*Enable.*"); //$NON-NLS-1$
		} else {
			action = fText.getRulerContextMenuAction(line, IUIScriptingConstants.REGEX + ".*Disable.*"); //$NON-NLS-1$
		}
		// If no matching menu item is found, nothing happens and no exception is thrown.
		if (action != null) {
			action.run();
		}
	}

	public void toggleHardwareBreakpoint(int line) throws ScriptingException {
		publicAPIProlog(line);
		UIScripting.throwException(IException.METHOD_NOT_SUPPORTED);
	}

	public void toggleSoftwareBreakpoint(int line) throws ScriptingException {
		publicAPIProlog(line);
		UIScripting.throwException(IException.METHOD_NOT_SUPPORTED);
	}

	public void toggleBreakpoint(int line) throws ScriptingException {
		publicAPIProlog(line);
		// The toggle label is wrapped in ".*" so extra text around it in the menu label still
		// matches.
		IMenuAction action = fText.getRulerContextMenuAction(line,
				IUIScriptingConstants.REGEX + ".*" + IEditor.TOGGLE_BREAKPOINT_CM + ".*"); //$NON-NLS-1$ //$NON-NLS-2$
		if (action != null) {
			action.run();
		}
		try {
			// A fixed 2 s pause lets the breakpoint change settle before the caller goes on. An
			// interrupt cuts the pause short and is swallowed.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Scrolls the text so that the given line becomes the top line.
	 * 
	 * @param line
	 *            line index
	 * @throws ScriptingException
	 */
	protected void ensureLineVisible(int line) throws ScriptingException {
		// This amounts to top index != line, so the line is always scrolled to the top unless it
		// already is.
		if ((fText.getTopIndex() < (line)) || (fText.getTopIndex() > (line))) {
			fText.setTopIndex(line);
		}
	}

	/**
	 * Enforce consistent operation states and test specific line number.
	 * 
	 * @param lineIndex
	 *            (int)
	 * @throws ScriptingException
	 */
	void publicAPIProlog(int lineIndex) throws ScriptingException {
		UIScripting.logSkip(1);
		// Make sure the owner is active before acting on it.
		fActivatable.activate();

		// Subclasses whose viewer is virtual skip the scroll.
		if (!isViewerVirtual()) {
			ensureLineVisible(lineIndex);

		}
	}

	/**
	 * Is the StyledText in question virtual?
	 * 
	 * @return <code>true</code> if the viewer is virtual.
	 */
	protected boolean isViewerVirtual() {
		// The default is non-virtual, so the line is always scrolled into view.
		return false;
	}
}

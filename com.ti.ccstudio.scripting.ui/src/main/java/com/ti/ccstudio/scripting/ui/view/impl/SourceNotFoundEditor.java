/*
 * Adapts an Eclipse editor part for scripting by wrapping a supplied SWT composite once, at
 * construction, in a scripting Composite that getControl returns.
 */
package com.ti.ccstudio.scripting.ui.view.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.control.IComposite;
import com.ti.ccstudio.scripting.ui.control.impl.Composite;
import com.ti.ccstudio.scripting.ui.impl.Editor;

import org.eclipse.ui.IEditorPart;

public class SourceNotFoundEditor extends Editor {

	protected Composite control;

	public SourceNotFoundEditor(IEditorPart editorPart, org.eclipse.swt.widgets.Composite controlToMonitor) {
		super(editorPart);
		// Built once and handed this editor, so every getControl call returns the same wrapper.
		this.control = new Composite(controlToMonitor, this);
	}
	
	public IComposite getControl() throws ScriptingException {
		return this.control;
	}

}

package com.ti.ccstudio.scripting.ui.view.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.IControl;
import com.ti.ccstudio.scripting.ui.impl.View;
import com.ti.ccstudio.scripting.ui.internal.SWTControlFactory;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.internal.ViewSite;

/**
 * Generic view wrapper that exposes only the SWT control of the view's pane.
 */
public class UnsupportedView extends View implements IView {

	public UnsupportedView(IViewPart view, String id) {
		super(view, id);
	}

	@Override
	public IControl getControl() throws ScriptingException {
		UIScripting.log();
		// Fall back to wrapping the SWT control of the view's pane, the widget of the site's part model
		org.eclipse.swt.widgets.Control swtControl = (org.eclipse.swt.widgets.Control) ((ViewSite)getPlatformView().getViewSite()).getModel().getWidget();
		// A new scripting control is created on every call rather than cached.
		return SWTControlFactory.createScriptingControl(swtControl, this);
	}

}

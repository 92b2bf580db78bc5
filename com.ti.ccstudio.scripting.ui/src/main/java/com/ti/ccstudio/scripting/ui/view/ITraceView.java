package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.ui.IView;

/**
 * Defines the abilities of the Trace View, which shows trace information.
 */
public interface ITraceView extends IView {
	/** The qualified id of this view */
	public static final String ID = "com.ti.ccstudio.debug.trace.ui.TraceView";

	/** the id for the view tool action for enableTrace */
	public static final String ENABLE_VT = "Enable Trace";

	/** the id for the view tool action for restartTrace */
	public static final String RESET_VT = "Restart Trace";

	/** the id for the view tool action for update */
	public static final String UPDATE_VT = "Refresh view";

	/** the id for the view tool action for clear */
	public static final String CLEAR_VT = "Clear view";

	/** the id for the view tool action for autoUpdate */
	public static final String AUTO_UPDATE_VT = "Auto refresh";

	/** the id for the view tool action for autoRestart */
	public static final String AUTO_RESTART_VT = "Auto restart";

	/** the id for the view tool action for appendData */
	public static final String APPEND_DATA_VT = "Append data";

	/** the id for the view tool action for configure */
	public static final String CONFIGURE_VT = "Edit configuration properties";

	/** the id for the context menu action for copy */
	public static final String COPY_CM = "Copy";
}

package com.ti.ccstudio.scripting.ui;

/**
 * Trace options of this plug-in, as named in its .options file.
 */
public interface ITraceOptions {
	/** Traces the messages given to UIScripting.log(String). */
	String MESSAGES = "com.ti.ccstudio.scripting.ui/messages"; //$NON-NLS-1$

	/** Traces the calls to the action API. */
	String API_ACTIONS = "com.ti.ccstudio.scripting.ui/api/actions"; //$NON-NLS-1$

	/** Traces the calls to the control API. */
	String API_CONTROLS = "com.ti.ccstudio.scripting.ui/api/controls"; //$NON-NLS-1$

	/** Traces the calls to the service API. */
	String API_SERVICES = "com.ti.ccstudio.scripting.ui/api/services"; //$NON-NLS-1$

	/** Traces the calls to the view API. */
	String API_VIEWS = "com.ti.ccstudio.scripting.ui/api/views"; //$NON-NLS-1$

	/** All the trace options. */
	String[] ALL = { MESSAGES, API_ACTIONS, API_CONTROLS, API_SERVICES, API_VIEWS };
}

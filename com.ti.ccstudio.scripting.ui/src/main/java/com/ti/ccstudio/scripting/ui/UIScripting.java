package com.ti.ccstudio.scripting.ui;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.impl.WorkbenchWindow;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;

/**
 * This is a public class to facilitate access to scripting within the UI
 * tooling.
 * 
 * All JavaScript calling this must do the following:
 * 
 * Call getInstance() to get the scripting object.
 * 
 * On shutdown, call dispose().
 * 
 */

public class UIScripting {

	private static final String LOG_FILE = "UIScriptingLog.xml"; //$NON-NLS-1$

	private UIScripting() {
	}

	private static UIScripting fScripting;

	/**
	 * 5 * 60000 ms gives 300000 ms, five minutes.
	 */
	private static final int TIME_OUT = 5 * 60000; // 5 minutes

	private static int fTimeout = TIME_OUT;

	/**
	 * Uninitializes the scripting module.
	 */
	public void dispose() {
		fScripting = null;
	}

	/**
	 * Permit setting the max time to wait for a condition. Can be useful if
	 * running on slow (or busy) machines. Set in milliseconds.
	 * 
	 * @param timeout
	 *            (int)
	 */
	public static void setScriptingTimeout(final int timeout) {
		fTimeout = timeout;
    }

	/**
	 * Gets the current scripting timeout.
	 * 
	 * @return int
	 */
	public static int getScriptingTimeout() {
		return fTimeout;
	}

	/**
	 * Logs an informational message.
	 * 
	 * @param  message
	 *            The message to log. (String)
	 */
	public static void log(String message) {
		// Nothing is written unless the messages trace option is set to "true".
		if (!UIScripting
				.isTraceOptionEnabled(ITraceOptions.MESSAGES)) {
			return;
		}
		writeLog("<message text=\"" + escape(message) + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Checks the calling method against the enabled API trace options.
	 * 
	 * @param skip
	 *            Number of additional stack frames to skip. (int)
	 */
	public static void logSkip(final int skip) {
		// This check runs first so the stack trace is captured only when at least one trace option
		// is on.
		if (!UIScripting.isTracingEnabled()) {
			return;
		}

		// Establish the current calling method
		final Throwable stack = new Throwable();
		final StackTraceElement[] elems = stack.getStackTrace();
		// Frame 0 is logSkip itself, so 1 + skip picks the caller. For example, log() passes 1 and
		// gets index 2, the method that called log().
		final int stackLevel = 1 + skip;
		final String className = elems[stackLevel].getClassName();
		final String methodName = elems[stackLevel].getMethodName();

		// Each option applies only to classes whose name has the matching package segment, such as
		// ".action.".
		if ((UIScripting.isTraceOptionEnabled(ITraceOptions.API_ACTIONS) && (className
				.contains(".action.")))
				|| (UIScripting
						.isTraceOptionEnabled(ITraceOptions.API_CONTROLS) && (className
						.contains(".control.")))
				|| (UIScripting
						.isTraceOptionEnabled(ITraceOptions.API_SERVICES) && (className
						.contains(".service.")))
				|| (UIScripting.isTraceOptionEnabled(ITraceOptions.API_VIEWS) && (className
						.contains(".view.")))) {
			writeLog("<call class=\"" + className + "\" method=\"" + escape(methodName) + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/**
	 * Appends one XML element as a line to the log file in the plug-in's state
	 * location.
	 * 
	 * @param element
	 *            (String)
	 */
	private static synchronized void writeLog(String element) {
		try {
			Writer writer = new FileWriter(ScriptingPlugin.getDefault().getStateLocation().append(LOG_FILE).toFile(), true);
			writer.write(element + "\n"); //$NON-NLS-1$
			writer.close();
		} catch (IOException e) {
			// tracing does not stop the script
		}
	}

	/**
	 * Escapes a text for an XML attribute.
	 * 
	 * @param text
	 *            (String)
	 * @return String
	 */
	private static String escape(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
	}

	/**
	 * Traces the method that called this one.
	 * 
	 */
	public static void log() {
		logSkip(1);
	}

	/**
	 * Throws a Scripting exception with the given message.
	 * 
	 * @param msg
	 *            (String)
	 * @throws ScriptingException
	 */
	public static void throwException(String msg) throws ScriptingException {
		throw new ScriptingException(msg);
	}

	/**
	 * Rethrows a Scripting exception as it is, or wraps any other exception in
	 * a Scripting exception.
	 * 
	 * @param exception
	 *            (Throwable)
	 * @throws ScriptingException
	 */
	public static void throwException(Throwable exception)
			throws ScriptingException {
		// A ScriptingException is rethrown unchanged rather than wrapped a second time.
		if (exception instanceof ScriptingException) {
			throw (ScriptingException) exception;
		} else {
			throw new ScriptingException(exception);
		}
	}

	/**
	 * Gets the workbench window in the current active shell.
	 * 
	 * @return {@link IWorkbenchWindow}
	 * @throws ScriptingException
	 */
	public IWorkbenchWindow getActiveWorkbenchWindow()
			throws ScriptingException {
		final SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				org.eclipse.ui.IWorkbenchWindow wb = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow();
				result = new WorkbenchWindow(wb);
			}
		};
		// syncExec blocks until the UI thread has run the runnable, so result and failure are set
		// by the time they are read.
		PlatformUI.getWorkbench().getDisplay().syncExec(r);
		if (r.failure != null) {
			throwException(r.failure);
		}
		return (IWorkbenchWindow) r.result;
	}

	/**
	 * Gets an array of current workbench windows.
	 * 
	 * @return an array of {@link IWorkbenchWindow}
	 * @throws ScriptingException
	 */
	public IWorkbenchWindow[] getWorkbenchWindows() throws ScriptingException {
		// Unlike getActiveWorkbenchWindow(), this reads the workbench directly on the calling
		// thread.
		org.eclipse.ui.IWorkbenchWindow[] wbs = PlatformUI.getWorkbench()
				.getWorkbenchWindows();
		IWorkbenchWindow[] ret = new IWorkbenchWindow[wbs.length];
		for (int i = 0; i < wbs.length; i++) {
			ret[i] = new WorkbenchWindow(wbs[i]);
		}
		return ret;
	}

	/**
	 * Get a singleton UIScripting object.
	 * 
	 * @return The shared UIScripting object.
	 * @throws ScriptingException
	 */
	public static UIScripting getInstance() throws ScriptingException {
		// There is no synchronization, so two threads calling at the same time can each create an
		// instance.
		if (fScripting == null) {
			fScripting = new UIScripting();
		}
		return fScripting;
	}

	/**
	 * For scripter usage. Set the bypass file for all future open file dialogs.
	 * When the open file dialog opens, it will select only the file path
	 * provided by the input byPassFilePath. If byPassFilePath value is set to
	 * empty or null, it will not select any file in the given directory.
	 * 
	 * @param byPassFilePath
	 */
	public static void setOpenFileByPass(String byPassFilePath) {
		// This sets a static field on FileDialog, so it affects every later file dialog until it
		// is changed.
		FileDialog.fFilenameByPass = byPassFilePath;
    }

	/**
	 * For scripter usage. Set the bypass directory for all future browse
	 * directory dialogs. When the browse directory dialog opens, it will select
	 * the directory provided by the input byPassDirectoryPath. If input value
	 * not passed in proper format, the last selected directory will be
	 * selected.
	 * 
	 * @param byPassDirectoryPath
	 */
	public static void setOpenBrowseDirByPass(String byPassDirectoryPath) {
		DirectoryDialog.fDirectoryByPass = byPassDirectoryPath;
    }

	/**
	 * Determines if any tracing option is enabled.
	 * 
	 * @return boolean
	 */
	private static boolean isTracingEnabled() {
		for (String option : ITraceOptions.ALL) {
			if (isTraceOptionEnabled(option)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Determines if a given tracing option is enabled.
	 * 
	 * @param option
	 *            (String)
	 * @return boolean
	 */
	private static boolean isTraceOptionEnabled(final String option) {
		// Only the exact string "true" counts; an unset option returns null and so counts as off.
		return Boolean.TRUE.toString().equals(Platform.getDebugOption(option));
	}
}

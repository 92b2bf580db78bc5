package com.ti.ccstudio.scripting.environment;

/**
 * Exception class for general Scripting component exception.
 */
public class ScriptingException extends Exception{
	/**
	 * Constructor
	 * 
	 * @param msg
	 *            Message
	 */
	public ScriptingException(String msg) {
		super(msg);
	}

	/**
	 * Constructor
	 * 
	 * @param exception
	 *            Throwable
	 */
	public ScriptingException(Throwable exception) {
		// The cause is kept, so the original failure stays reachable through getCause().
		super(exception);
	}
}

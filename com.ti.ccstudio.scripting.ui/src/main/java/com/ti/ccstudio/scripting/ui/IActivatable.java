package com.ti.ccstudio.scripting.ui;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * An object that is brought to the front before a script acts on it or on
 * what it owns.
 */
public interface IActivatable {
	/**
	 * Activates this object.
	 * 
	 * @throws ScriptingException
	 */
	void activate() throws ScriptingException;
}

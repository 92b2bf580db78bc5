package com.ti.ccstudio.scripting.ui;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

import ti.oscript.OscriptPlugin;

/**
 * The ScriptingPlugin class controls the plugin's life cycle.
 */

public class ScriptingPlugin extends Plugin {
	// The shared instance
	private static ScriptingPlugin plugin;

	/**
	 * Default public constructor, called by the bundle loader.
	 * 
	 * NOTE: -> Any Eclipse-specific initialization must not be done in this
	 * constructor.
	 */
	public ScriptingPlugin() {
		// The shared instance is set here and cleared in stop(), so getDefault() returns null
		// before construction and after stop.
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);

		// This runs after super.start() so the plugin is started before scripts are told about the
		// com.ti.ccstudio.scripting.ui package.
		OscriptPlugin.getDefault().eval("pkg.system.declareJavaPackage(\"com.ti.ccstudio.scripting.ui\");");
	}

	/**
	 * Stops the plugin and clears the shared instance.
	 * 
	 * @param context
	 *            (BundleContext)
	 * @exception Exception
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);

		// Null out instance variables as necessary
		plugin = null;
	}

	/**
	 * This public static method allows the retrieval of the shared plugin
	 * instance.
	 * 
	 * @return (ScriptingPlugin) The shared plugin instance (null if none).
	 */
	public static ScriptingPlugin getDefault() {
		return plugin;
	}
}

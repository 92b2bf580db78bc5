/*
 * External command file of the UI scripting service. The script engine evaluates it once the entry
 * point "gss" is bound to the workbench window that was active then, before it runs a script.
 */

/* The workbench window that is active now, which may differ from gss once windows open or close. */
function activeWorkbenchWindow() {
	return UIScripting.getInstance().getActiveWorkbenchWindow();
}

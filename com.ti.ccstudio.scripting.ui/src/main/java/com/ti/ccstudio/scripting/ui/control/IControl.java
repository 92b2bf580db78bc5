/*
 * Declares the script-facing operations shared by every wrapped UI control: reading its text,
 * checking and waiting on its enabled state, finding a context menu item by path, writing its
 * content to a file, and sending traverse or key-down events. Scripts reach these methods through
 * objects returned by the context, and Control is the implementation that backs each call with a
 * SafeRunnable run on the workbench display. Every method may throw ScriptingException, which is
 * how failures found on the UI thread are passed back to the script.
 */
package com.ti.ccstudio.scripting.ui.control;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;

/**
 * Control implements this contract with concrete rules. getText returns an empty string when there
 * is no widget. getContextMenuAction returns null for a null path or when no item matches.
 * dumpContentToFile writes whatever getDumpContent returns, which by default is getText.
 * waitUntilEnabled hands an isEnabled comparison to Waiter and ends with an exception once the
 * timeout passes. A menu path separates its levels with '>', as in the script example.
 */
public interface IControl
{

    /**
     * Gets the control text.
     * 
     * @return the control text or an empty string if nothing.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description gets the text of this control.
     * @script.example returns the text of this control.
     * @script
     *         /* returns the text of this control.
     *         var control = context.getControl("Foo")
     *         trace(control.getText()) 
     */
    public abstract String getText() throws ScriptingException;

    /**
     * Checks if this widget is enable and not disabled.
     * 
     * @return true ifthis control is enable and not disabled.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description returns the state of this control.
     * @script.example if this control is enabled, writes enabled if not a dialog will be opened.
     * @script
     *         /* if this control is enabled, writes enabled if not a dialog will be opened.
     *         var control = context.getControl("Foo")
     *         if (control.isEnabled()) {
     *         	// select an item
     *         } else {
     *         	shell.getDialog("Warning dialog").getButton("OK").select()
     *         }
     */
    public abstract boolean isEnabled() throws ScriptingException;

    /**
     * Gets a menu action of a context menu.
     * 
     * @param menuPath the path to identify a menu item.
     * @return a menu action object.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description gets a context menu.
     * @script.example gets a context menu action object. Runs this menu item or generate an error message if not found.
     * @script
     *         /* gets a context menu action object. Runs this menu item or generate an error message if not found.
     *         /* path is case sensitive here.
     *         var control = context.getControl("Tree");
     *         var menuPath="New>Target"
     *         var menu = control.getContextMenuAction(menuPath);
     *         if (menu != null) {
     *         	menu.select();
     *         } else {
     *         	trace("'"+menuPath+"' is not found in '"+control.getName()+"'")
     *         }
     */
    public abstract IMenuAction getContextMenuAction(String menuPath) throws ScriptingException;

    /**
     * Dumps the content of the control to a file.
     * 
     * @param filePath The file path to write the content to.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description dumps the control content to a file.
     * @script.example the control content is dump to a file.
     * @script
     *         /* the control content is dump to a file.
     *         var control = context.getControl("Properties")
     *         control.dumpContentToFile("C:\\Dump.txt")
     */
    public abstract void dumpContentToFile(String filePath) throws ScriptingException;

    /**
     * Waits until the control is enabled.
     * 
     * @param enabled true waits until this control is enabled, false waits until this control is disabled.
     * @throws ScriptingException if an error occurred or a timeout occurred.
     * 
     * @script.description Waits until the control is enabled or disabled.
     * @script.example waits until a label is enabled. If not enabled after the default timeout time, generates an exception.
     * @script
     *         /* waits until a label is enabled. If not enabled after the default timeout time, generates an exception.
     *         shell.getLabel("Foo").waitUntilEnabled(true)
     */
    public abstract void waitUntilEnabled(boolean enabled) throws ScriptingException;

    /**
     * Method that does the following:
     * Sends a traverse event to the control and post the event to give the widget the focus.
     * Should perform the same action as pressing the "Tab" key.
     * 
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description:
     * @script Method that does the following: Sends a traverse event to the
     *         control * and post the event to give the widget the focus.
     *         Should perform the same action as pressing the "Tab" key.
     * @script.example:
     * 
     * @script
     *         /* context.getControl("Foo").executeTraverseCommand();
     */
    public abstract void executeTraverseCommand() throws ScriptingException;

    /**
     * Sends a Key down event to the control.
     * 
     * @param keyCode A non-zero integer identifying a keyCode to send to the control.
     * @param c A character indentifying a character to send to the control.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description Sends a Key down event to the control.
     * @script.example:
     * 
     * @script
     *         /* var keyCode = 1; var c = 'X'
     *         context.getControl("Foo").sendKeyDownEvent(keyCode, c);
     */
    public abstract void sendKeyDownEvent(int keyCode, char c) throws ScriptingException;
}

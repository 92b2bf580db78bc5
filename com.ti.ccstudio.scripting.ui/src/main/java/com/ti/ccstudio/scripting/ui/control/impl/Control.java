/*
 * Wraps one SWT control for scripting and is the base for typed wrappers such as List and
 * StyledText. Each operation packages its widget access in a SafeRunnable and runs it with
 * syncExec on the workbench display, so the calling script thread waits for the UI thread. It then
 * reads the runnable's result and rethrows any recorded failure through
 * UIScripting.throwException. Subclasses reach the widget through getSWTControl and call
 * activateParent before acting, so the owning part or dialog is brought forward first.
 */
package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.action.impl.MenuAction;
import com.ti.ccstudio.scripting.ui.control.IControl;
import com.ti.ccstudio.scripting.ui.internal.CommandExecutor;
import com.ti.ccstudio.scripting.ui.internal.FileUtils;
import com.ti.ccstudio.scripting.ui.internal.ObjectLocator;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.Waiter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.PlatformUI;

/**
 * This is a internal class implementing IControl.
 */
public class Control implements IControl
{

    /** The SWT control widget. */
    private org.eclipse.swt.widgets.Control fControl;

    /** The parent to activate before running the action. */
    protected IActivatable fActivatable;

    /**
     * Indicates if this is a custom control or a SWT one.
     */
    protected boolean fCustom;

    /**
     * Constructor
     * 
     * @param control the control corresponding to the SWT control.
     * @param activatable the parent to activate before running the action.
     */
    public Control(org.eclipse.swt.widgets.Control control, IActivatable activatable)
    {
        fControl = control;
        fActivatable = activatable;
    }

    /**
     * Set if this control is custom.
     * 
     * @param value true to set it custom.
     */
    protected void setCustom(boolean value)
    {
        fCustom = value;
    }

    /**
     * Checks if this control is custom.
     * 
     * @return true if this control is custom.
     */
    public boolean isCustom()
    {
        return fCustom;
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IControl#isEnabled()
     */
    public boolean isEnabled() throws ScriptingException
    {
        UIScripting.log();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                org.eclipse.swt.widgets.Control control = getSWTControl();
                // A null widget reads as disabled instead of failing, so waitUntilEnabled(false)
                // can succeed on a control that has no widget.
                if (control != null) {
                    result = Boolean.valueOf(getSWTControl().isEnabled());
                } else {
                    result = Boolean.FALSE;
                }
            }
        };
        //  Use a SafeRunnable to detect some invalid page control.
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            //  Rethrows the SafeRunnable associated failure.
            UIScripting.throwException(r.failure);
        }
        // Unboxes the Boolean stored by the runnable; on every normal run it is set, to FALSE when
        // there is no widget.
        return ((Boolean) r.result).booleanValue();
    }

    /**
     * Gets the SWT Control.
     * 
     * @return the implementation control widget.
     */
    public org.eclipse.swt.widgets.Control getSWTControl()
    {
        return fControl;
    }

    /**
     * Sets the control widget.
     * 
     * @param control the implementation control widget.
     */
    protected void setSWTControl(org.eclipse.swt.widgets.Control control)
    {
        fControl = control;
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IControl#dumpContentToFile(String)
     */
    public void dumpContentToFile(final String filePath) throws ScriptingException
    {
        UIScripting.log();
        try {
            // The content comes from getDumpContent, so a subclass that overrides that method
            // changes what is written without touching this one. An IOException from the write
            // becomes a ScriptingException.
            FileUtils.writeContentsToFile(filePath, getDumpContent());
        } catch (IOException ex) {
            //  Rethrows the I/O failure.
            UIScripting.throwException(ex);
        }
    }

    /**
     * Gets the content of this widget.
     * 
     * @return the content of this widget.
     */
    protected String getDumpContent() throws ScriptingException
    {
        UIScripting.log();
        // By default the dump is the control's text, which makes it the override point for
        // subclasses that want to dump richer content.
        return getText();
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IControl#getText()
     */
    public String getText() throws ScriptingException
    {
        UIScripting.log();
        return getControlText(getSWTControl());
    }

    /**
     * Gets the text of a control by calling its getText method through reflection.
     * 
     * @param control the SWT control where to get the text displayed.
     * @return the text string of the control.
     */
    protected static String getControlText(final org.eclipse.swt.widgets.Control control)
    {
        // A null control returns an empty string at once, without a trip to the UI thread.
        if (control == null) {
            return "";
        }
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception, SecurityException, NoSuchMethodException,
                    IllegalArgumentException, IllegalAccessException, InvocationTargetException
            {
                // result starts as the empty string, so a control whose getText returns something
                // other than a String still yields "".
                result = "";
                // Reflection is used because the SWT Control base class declares no getText; only
                // subclasses such as Label, Text and Button do. getMethod finds public methods
                // only, including inherited ones.
                Method method = control.getClass().getMethod("getText");
                // For example, a Label's getText returns String and is invoked, while a method
                // named getText with another return type is left uncalled.
                if (method != null && method.getReturnType().equals(String.class)) {
                    result = method.invoke(control);
                }
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        return (String) r.result;
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IControl#getContextMenuAction(String)
     */
    public IMenuAction getContextMenuAction(final String menuPath) throws ScriptingException
    {
        UIScripting.log();
        // A null path gives null, which is the same value a script gets when no menu item matches.
        if (menuPath == null) {
            return null;
        }
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception
            {
                // The search runs on the UI thread because reading a context menu touches SWT
                // widgets.
                result = ObjectLocator.locateContextMenuItem(getSWTControl(), menuPath);
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) UIScripting.throwException(r.failure);
        // The found MenuItem is wrapped together with this control's parent, so the menu action
        // shares the same object to activate.
        return (r.result != null) ? new MenuAction((MenuItem) r.result, fActivatable) : null;
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IControl#waitUntilEnabled(boolean)
     */
    public void waitUntilEnabled(final boolean enabled) throws ScriptingException
    {
        UIScripting.log();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception
            {
                // The wait runs on the calling thread. Each check calls isEnabled, which makes its
                // own syncExec, so the UI thread is free to change the control between checks.
                Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {

                    /**
                     * @see com.ti.ccstudio.scripting.ui.internal.Waiter.ICondition#check()
                     */
                    public boolean check() throws Exception
                    {
                        // Comparing with the wanted state lets one wait serve both cases: true
                        // waits for enabled, and false waits for disabled.
                        return Control.this.isEnabled() == enabled;
                    }
                });
            }
        }; //  Calls a specific run instead of SWT syncExec.
        // run is called directly and not through syncExec, because holding the UI thread for the
        // whole wait would keep the control from ever changing state.
        r.run();
        if (r.failure != null) {
            //  Rethrows the timeout.
            UIScripting.throwException(r.failure);
        }
    }

    /**
     * Sets the parent to activate.
     * 
     * @param parent The parent to activate.
     */
    public void setActivatable(IActivatable parent)
    {
        // Replaces the parent used by activateParent; passing null turns activation off.
        fActivatable = parent;
    }

    /**
     * Activates if existing the parent before executing a public command.
     * 
     * @throws ScriptingException
     */
    protected void activateParent() throws ScriptingException
    {
        // The parent is optional, and with none set, commands run without activating anything.
        if (fActivatable != null) {
            fActivatable.activate();
        }
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IControl#executeTraverseCommand()
     */
    public void executeTraverseCommand() throws ScriptingException
    {
        UIScripting.log();
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception
            {
                // Builds a DefaultSelection event with doit set to true, so handlers that honour
                // doit let the action proceed.
                Event e = new Event();
                e.type = SWT.DefaultSelection;
                e.doit = true;
                //  Posts the event to the control.
                CommandExecutor.executeEventCommand(fControl, e);
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            //  Rethrows the SafeRunnable associated failure.
            UIScripting.throwException(r.failure);
        }
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IControl#sendKeyDownEvent(int, char)
     */
    public void sendKeyDownEvent(final int keyCode, final char ch) throws ScriptingException
    {
        UIScripting.log();
        SafeRunnable r = new SafeRunnable() {

            @Override
            protected void safeRun() throws Exception
            {
                Event e = new Event();
                e.type = SWT.KeyDown;
                e.doit = true;
                // Both character and keyCode are filled in, so listeners that read either field
                // see the key.
                e.character = ch;
                e.keyCode = keyCode;
                CommandExecutor.executeEventCommand(fControl, e);
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            //  Rethrows the SafeRunnable associated failure.
            UIScripting.throwException(r.failure);
        }
    }
}

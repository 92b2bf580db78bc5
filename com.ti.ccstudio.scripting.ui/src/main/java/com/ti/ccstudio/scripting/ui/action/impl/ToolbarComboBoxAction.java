/*
 * Drives a toolbar item whose control is a composite, letting scripts set and read the text of a
 * child widget inside it and ask whether a child is enabled. Every public method first calls
 * publicAPIProlog to log the call and activate the parent. It then builds a SafeRunnable that
 * looks up the widget and stores any answer in the runnable's result field. That runnable runs
 * through syncExec on the workbench display, so the script thread waits for the UI thread, and the
 * result is read back only after syncExec returns.
 */
package com.ti.ccstudio.scripting.ui.action.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.action.IToolbarComboBoxAction;
import com.ti.ccstudio.scripting.ui.internal.CommandExecutor;
import com.ti.ccstudio.scripting.ui.internal.ObjectLocator;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;

public class ToolbarComboBoxAction extends ToolbarAction implements IToolbarComboBoxAction
{

    /**
     * Constructor
     * 
     * @param item a toolbar item.
     * @param parent the parent to activate before running the action.
     */
    public ToolbarComboBoxAction(ToolItem item, IActivatable parent)
    {
        // The item and parent are kept by ToolbarAction, which supplies the fItem and fActivatable
        // fields used by the methods below.
        super(item, parent);
    }

    /**
     * Sets a new text.
     * 
     * @param value the new value to set.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Toolbar) set the text of this combo text.
     * @script.example:
     * 
     * @script
     *         /* (Toolbar) set the text of this combo text.
     *         var action = context.getToolbarComboBoxAction("Projects");
     *         action.setText("MyProject");
     */
    public void setText(final String value) throws ScriptingException
    {
        // Runs before the runnable is built so the parent is already active when the UI thread
        // searches for the child widget.
        publicAPIProlog();
        SafeRunnable r = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception
            {
                // fItem is the toolbar item held by ToolbarAction, and its control is the
                // container that hosts the combo's widgets.
                Control control = fItem.getControl();
                // When the item's control is not a Composite, no child is searched and the call
                // has no effect.
                if (control instanceof Composite) {
                    // Visible children of type Label or Text are passed over, and the first other
                    // one found, the combo, is used; null comes back when there is none.
                    control = ObjectLocator.locateFirstVisibleChild((Composite) control,
                            new Class[] { Label.class, Text.class });
                    // A missing or disabled child is skipped silently, so setText returns normally
                    // without changing anything.
                    if (control != null && control.isEnabled()) {
                        // The text is set before the event command is sent, so any listener that
                        // reacts to that event already sees the new value.
                        CommandExecutor.executeSetTextCommand(control, value);
                        CommandExecutor.executeEventCommand(control, SWT.Traverse, SWT.TRAVERSE_RETURN, 0);
                    }
                }
            }
        };
        // syncExec blocks the calling script thread until the runnable has finished on the UI
        // thread, so the text is in place when setText returns.
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) UIScripting.throwException(r.failure);
    }

    /**
     * Gets the text of the action.
     * 
     * @return the text of the combo.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Toolbar) gets the combo text.
     * @script.example:
     * 
     * @script
     *         /* (Toolbar) gets the combo text.
     *         var action = context.getToolbarComboBoxAction("Projects");
     *         trace("The current project is " + action.getText());
     */
    public String getText() throws ScriptingException
    {
        publicAPIProlog();
        SafeRunnable r = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception
            {
                Control control = fItem.getControl();
                if (control instanceof Composite) {
                    control = ObjectLocator.locateFirstVisibleChild((Composite) control,
                            new Class[] { Label.class, Text.class });
                    if (control instanceof Combo) {
                        result = ((Combo) control).getText();
                    }
                }
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) UIScripting.throwException(r.failure);
        // The result is read only after syncExec has returned, which is when the runnable's write
        // to it is complete; it stays null when no combo is found.
        return (String) r.result;
    }

    /**
     * Checks if this item is enable.
     * 
     * @return true if this item is enable and not disabled.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Toolbar) check if this item is enable and not disabled.
     * @script.example:
     * 
     * @script
     *         /* (Toolbar) check if this item is enable and not disabled.
     *         var action = context.getToolbarComboBoxAction("Projects");
     *         if (action.isEnable()) {
     *             action.select();
     *         }
     */
    public boolean isEnable() throws ScriptingException
    {
        publicAPIProlog();
        SafeRunnable r = new SafeRunnable() {

            /**
             * @see com.ti.ccstudio.scripting.ui.internal.SafeRunnable#safeRun()
             */
            @Override
            protected void safeRun() throws Exception
            {
                Control control = fItem.getControl();
                if (control instanceof Composite) {
                    control = ObjectLocator.locateFirstVisibleChild((Composite) control,
                            new Class[] { Label.class, Text.class });
                    // The flag is true only when a matching child exists and is enabled, so a
                    // missing child reads as not enabled instead of raising an error.
                    result = new Boolean(control != null && control.isEnabled());
                }
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) UIScripting.throwException(r.failure);
        // Comparing with Boolean.TRUE turns the boxed flag stored by the runnable back into a
        // primitive boolean; no flag, when the item's control is no Composite, reads as false.
        return Boolean.TRUE.equals(r.result);
    }

    /**
     * Checks if a child item is enable.
     * 
     * @param itemName the name of the child item to check.
     * @return true if this item is enable and not disabled.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Toolbar) check if a child, is enable and not disabled.
     * @script.example:
     * 
     * @script
     *         /* (Toolbar) check if a child, is enable and not disabled.
     *         var action = context.getToolbarComboBoxAction("Projects");
     *         if (action.isEnable("MyProject")) {
     *             action.select();
     *         }
     */
    public boolean isEnable(final String itemName) throws ScriptingException
    {
        publicAPIProlog();
        SafeRunnable r = new SafeRunnable() {

            @Override
            protected void safeRun() throws Exception
            {
                Control control = fItem.getControl();
                if (control instanceof Composite) {
                    // Unlike the no-argument form, the child is chosen by itemName and not by
                    // Label or Text type, so this checks one named entry of the composite.
                    control = ObjectLocator.locateVisibleChild((Composite) control, itemName);
                    result = new Boolean(control != null && control.isEnabled());
                }
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) UIScripting.throwException(r.failure);
        return Boolean.TRUE.equals(r.result);
    }

    /**
     * Checks if this combo is checked.
     * 
     * @return false as the combo cannot be checked.
     */
    public boolean isCheck() throws ScriptingException
    {
        publicAPIProlog();
        // A combo has no checked state, so the answer is always false, but the prolog still runs
        // so logging and activation behave as for every other call.
        return false;
    }

    /**
     * Prolog for publics APIs.
     */
    void publicAPIProlog() throws ScriptingException
    {
        // Logging comes before activation, so the call is recorded even if activating the parent
        // throws.
        UIScripting.logSkip(1);
        // fActivatable is inherited from ToolbarAction; activating it brings the parent forward
        // before any widget lookup takes place.
        fActivatable.activate();
    }
}

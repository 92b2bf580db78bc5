/*
 * Wraps an SWT tool item so scripts can select it, read whether it is enabled or checked, wait for
 * either state to change, and reach an item in its drop-down menu. Each public method logs its
 * caller and activates the owning object before touching the widget. Widget access goes through
 * SafeRunnable blocks run on the workbench display thread, and failures are rethrown as
 * ScriptingException. State reads use syncExec and return what the UI thread stored. run waits for
 * the item to be enabled, then queues the command with asyncExec. The waits poll isEnabled or
 * isChecked through Waiter and open no menu.
 */
package com.ti.ccstudio.scripting.ui.action.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.action.IToolbarAction;
import com.ti.ccstudio.scripting.ui.internal.CommandExecutor;
import com.ti.ccstudio.scripting.ui.internal.ObjectLocator;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.Waiter;

import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;

/**
 * Interacts with a toolbar action.
 *
 */
public class ToolbarAction implements IToolbarAction {

    /** Toolbar item in the toolbar. */
    protected ToolItem fItem;
    /**
     * Protected, and handed to every MenuAction built by getMenuAction, so drop-down items
     * activate the same owner as the tool item.
     */
    protected IActivatable fActivatable;

    /**
     * Constructor.
     *
     * @param item Toolbar item that will be manipulated by this wrapper.
     * @param parent Object that owns this toolbar action.
     */
    public ToolbarAction(ToolItem item, IActivatable parent) {
        fItem = item;
        fActivatable = parent;
    }

    /**
     * logSkip(1) makes the trace skip logSkip and this prolog, so it records the public method,
     * for example getMenuAction, as the caller.
     */
    private void publicAPIProlog() throws ScriptingException {
        UIScripting.logSkip(1);
        // Make sure the owner is active before acting on it.
        fActivatable.activate();
    }

    public void run() throws ScriptingException {
        publicAPIProlog();
        // A disabled tool item is never selected: this call returns only once the item is enabled,
        // or it throws when the wait fails.
        waitUntilEnabled(true);
        final SafeRunnable r = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                CommandExecutor.executeSelectCommand(fItem);
            }
        };
        // The selection is queued on the UI thread, so run does not wait for the command to
        // finish.
        PlatformUI.getWorkbench().getDisplay().asyncExec(r);
        if (r.failure != null) UIScripting.throwException(r.failure);
    }

    public boolean isEnabled() throws ScriptingException {
        publicAPIProlog();
        final SafeRunnable r = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                result = Boolean.valueOf(fItem.isEnabled());
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) UIScripting.throwException(r.failure);
        return (r.result.equals(Boolean.TRUE));
    }

    public boolean isChecked() throws ScriptingException {
        publicAPIProlog();
        final SafeRunnable r = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                result = Boolean.valueOf(fItem.getSelection());
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) UIScripting.throwException(r.failure);
        return (r.result.equals(Boolean.TRUE));
    }

    public IMenuAction getMenuAction(final String path) throws ScriptingException {
        publicAPIProlog();
        final SafeRunnable r = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                // The drop-down item is searched for relative to the tool item's shell. result is
                // assigned only when a match is found; otherwise the cast returns the runnable's
                // result unchanged.
                MenuItem menuItem = ObjectLocator.locateToolbarMenuItem(fItem.getParent().getShell(), fItem, path);
                if (menuItem != null) {
                    result = new MenuAction(menuItem, fActivatable);
                }
            }
        };
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) UIScripting.throwException(r.failure);
        return (MenuAction) r.result;
    }

    public void waitUntilEnabled(final boolean enable) throws ScriptingException {
        publicAPIProlog();
        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {
            @Override
            public boolean check() throws Exception {
                // isEnabled runs the prolog again, so the owner is re-activated on every poll.
                if (isEnabled() == enable) {
                    return true;
                }
                else {
                    return false;
                }
            }
            public void fail() throws ScriptingException {
                UIScripting.throwException("Action is not enabled."); //$NON-NLS-1$
            }
        });
    }

    public void waitUntilChecked(final boolean checked) throws ScriptingException {
        publicAPIProlog();
        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {
            @Override
            public boolean check() throws Exception {
                // Unlike the MenuAction version, this check reads the tool item's selection
                // directly, because there is no menu to force open first.
                if (isChecked() == checked) {
                    return true;
                }
                else {
                    return false;
                }
            }
        });
    }
}

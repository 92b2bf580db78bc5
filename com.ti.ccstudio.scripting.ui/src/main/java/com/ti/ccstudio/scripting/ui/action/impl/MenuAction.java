/*
 * Wraps an SWT menu item so scripts can run it, read whether it is enabled or checked, and wait
 * for either state to change. Every public method first logs its caller and activates the owning
 * object. It then reaches the widget only through SafeRunnable blocks handed to the workbench
 * display, so widget access happens on the UI thread and failures are rethrown as
 * ScriptingException. Reads use syncExec and wait for the result, while run queues the command
 * with asyncExec. The waits poll isEnabled or isChecked through Waiter and reopen the menu before
 * each check.
 */
package com.ti.ccstudio.scripting.ui.action.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.internal.CommandExecutor;
import com.ti.ccstudio.scripting.ui.internal.ObjectLocator;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.Waiter;

import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.PlatformUI;

/**
 * Interacts with a menu action.
 * 
 */
public class MenuAction implements IMenuAction {
	/** Menu bar item. */
	protected MenuItem fItem;
	/**
	 * Owner of this menu item; activate is called on it at the start of every public method,
	 * including each poll made by the waits.
	 */
	private IActivatable fActivatable;

	/**
	 * Constructor.
	 * 
	 * @param item
	 *            Menu item of this menu action.
	 * @param parent
	 *            Object that owns this menu action.
	 */
	public MenuAction(final MenuItem item, IActivatable parent) {
		fItem = item;
		fActivatable = parent;
	}

	/**
	 * logSkip(1) sets stack level 2: frame 0 is logSkip, frame 1 is this prolog and frame 2 is the
	 * public method that called it, so the trace names run or isEnabled rather than this helper.
	 */
	private void publicAPIProlog() throws ScriptingException {
		UIScripting.logSkip(1);
		// Make sure the owner is active before acting on it.
		fActivatable.activate();
	}

	public void run() throws ScriptingException {
		publicAPIProlog();
		// Blocks until the item is enabled, or until the wait ends with a ScriptingException, so a
		// disabled item is never selected.
		waitUntilEnabled(true);
		final SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				CommandExecutor.executeSelectCommand(fItem);
			}
		};
		// asyncExec only queues the selection on the UI thread, so the command may still be
		// pending when run returns.
		PlatformUI.getWorkbench().getDisplay().asyncExec(r);
		if (r.failure != null) {
			UIScripting.throwException(r.failure);
		}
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
		if (r.failure != null) {
			UIScripting.throwException(r.failure);
		}
		// syncExec has finished by this point, so result holds the Boolean that the UI thread
		// stored.
		return r.result.equals(Boolean.TRUE);
	}

	public boolean isChecked() throws ScriptingException {
		publicAPIProlog();
		// ensure that the menu is open so we can retrieve the selection state
		final SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				ObjectLocator.forceMenuOpen(fItem.getMenu());
				result = Boolean.valueOf(fItem.getSelection());
			}
		};
		PlatformUI.getWorkbench().getDisplay().syncExec(r);
		if (r.failure != null) {
			UIScripting.throwException(r.failure);
		}
		return r.result.equals(Boolean.TRUE);
	}

	public void waitUntilEnabled(final boolean enable)
			throws ScriptingException {
		publicAPIProlog();
		Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {
			public boolean check() throws Exception {
				// Each poll forces the menu open first so the item's state is current, then calls
				// isEnabled, which runs the prolog again.
				final SafeRunnable r = new SafeRunnable() {
					@Override
					protected void safeRun() throws Exception {
						ObjectLocator.forceMenuOpen(fItem.getMenu());
					}
				};
				PlatformUI.getWorkbench().getDisplay().syncExec(r);
				if (isEnabled() == enable) {
					return true;
				} else {
					return false;
				}
			}

			public void fail() throws ScriptingException {
				UIScripting.throwException("Action is not enabled."); //$NON-NLS-1$
			}
		});
	}

	public void waitUntilChecked(final boolean check) throws ScriptingException {
		publicAPIProlog();
		Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {
			public boolean check() throws Exception {
				final SafeRunnable r = new SafeRunnable() {
					@Override
					protected void safeRun() throws Exception {
						ObjectLocator.forceMenuOpen(fItem.getMenu());
					}
				};
				PlatformUI.getWorkbench().getDisplay().syncExec(r);
				if (isChecked() == check) {
					return true;
				} else {
					return false;
				}
			}

			public void fail() throws ScriptingException {
				if (check) {
					UIScripting.throwException("Action is not checked."); //$NON-NLS-1$
				} else {
					UIScripting.throwException("Action is checked."); //$NON-NLS-1$

				}
			}
		});
	}
}

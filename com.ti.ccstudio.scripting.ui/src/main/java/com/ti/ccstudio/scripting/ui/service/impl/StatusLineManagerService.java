/*
 * Queries the status line of one workbench window: whether indicator contributions exist, and
 * waiting until a status label shows a given text. The constructor fetches the status line manager
 * once on the UI thread, and all three queries share it. The indicator checks read its items on
 * the caller's thread; the text wait inspects its label widgets inside a syncExec.
 */
package com.ti.ccstudio.scripting.ui.service.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.Waiter;
import com.ti.ccstudio.scripting.ui.service.IStatusLineManagerService;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

/************************************************************
 * StatusLineManagerService Class
 * 
 ************************************************************/
public class StatusLineManagerService implements IStatusLineManagerService {

    private IWorkbenchWindow fWorkbenchWindow;
    /**
     * Set only by the constructor; null when the wrapped window has no platform window.
     */
    private StatusLineManager fStatusLineManager= null;
    /**
     * hasIndicator accepts any item whose id starts with this prefix, whatever follows it;
     * isIndicatorExist instead needs the whole id.
     */
    private static final String ID_PREFIX= "com.ti.ccstudio.debug.ui.targertStatusIndicator:";

    /**
     * The status line manager is taken from the given wb's platform window, and is captured once
     * here. If wb wraps no window it stays null, and every later method then throws a
     * NullPointerException.
     */
    public StatusLineManagerService(IWorkbenchWindow wb) {
        fWorkbenchWindow= wb;
        SafeRunnable r= new SafeRunnable() {

            protected void safeRun() throws PartInitException {
                // getStatusLineManager is called on the internal platform class, so both casts
                // must hold for the manager to be fetched.
                WorkbenchWindow workbenchWindow= (WorkbenchWindow)
                        ((com.ti.ccstudio.scripting.ui.impl.WorkbenchWindow)fWorkbenchWindow).getPlatformWorkbenchWindow();
                result= null;
                if (workbenchWindow != null) {
                    result= workbenchWindow.getStatusLineManager();
                }
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        fStatusLineManager= (StatusLineManager)r.result;
    }

    public boolean hasIndicator() throws ScriptingException {
        IContributionItem[] items= fStatusLineManager.getItems();

        for (int i= 0; i < items.length; i++) {
            // getId() is null for contribution items that have no id; they are no indicator.
            if (items[i].getId() != null && items[i].getId().startsWith(ID_PREFIX)) return true;
        }

        return false;
    }

    public boolean isIndicatorExist(String id) throws ScriptingException {
        IContributionItem[] items= fStatusLineManager.getItems();

        for (int i= 0; i < items.length; i++) {
            // Matching is exact on the whole id and also needs the item to be visible, so a hidden
            // indicator counts as absent. For example, "InputMode" matches only an item with
            // exactly that id.
            if (id.equals(items[i].getId()) && items[i].isVisible()) {
                return true;
            }
        }

        return false;
    }

    public void waitUntilHasText(final String text) throws ScriptingException {
        SafeRunnable r= new SafeRunnable() {
            protected void safeRun() throws Exception {
                // Polling runs inside syncExec, so the whole wait happens on the UI thread while
                // the caller stays blocked until Waiter returns.
                Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {
                    public boolean check() throws Exception {
                        Control[] statusItems= ((Composite)fStatusLineManager.getControl()).getChildren();
                        for (int i= 0; i < statusItems.length; i++) {
                            Control item= statusItems[i];
                            // Matching is exact and case-sensitive against the full label text; a
                            // label without text doesn't match.
                            if (item instanceof CLabel && text.equals(((CLabel)item).getText())) {
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        // A failure recorded in safeRun, such as an exception from Waiter or from a check, is
        // rethrown through UIScripting.
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
    }
}

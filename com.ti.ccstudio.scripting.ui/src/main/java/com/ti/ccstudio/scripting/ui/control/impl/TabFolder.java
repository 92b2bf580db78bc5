/*
 * Scripting wrapper for a tab folder that may be either a plain SWT TabFolder or a custom
 * CTabFolder; each method checks which one getSWTControl returns and casts to it. Widget reads and
 * changes run inside a SafeRunnable passed to the workbench display's syncExec, so they execute on
 * the UI thread while the script thread waits. The runnable stores its answer in result and any
 * exception in failure; after syncExec returns, the caller rethrows a failure through
 * UIScripting.throwException and only then reads result.
 */
package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.ITabFolder;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.StringUtils;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.PlatformUI;

/**
 * Tab folder control.
 */
public class TabFolder extends Control implements ITabFolder {

    /**
     * Constructor.
     * 
     * @param tabFolder
     *            {@link org.eclipse.swt.widgets.TabFolder} instance
     * @param container
     *            instance of the parent object
     */
    public TabFolder(org.eclipse.swt.widgets.TabFolder tabFolder, IActivatable container) {
        super(tabFolder, container);
    }

    /**
     * Same wrapping for the custom CTabFolder; the method bodies handle either widget type through
     * instanceof checks.
     */
    public TabFolder(CTabFolder tabFolder, IActivatable container) {
        super(tabFolder, container);
    }

    /**
     * Reads the label of the selected tab: the items array and the selection index come from the
     * same widget, and the item at that index supplies the text. For example, with tabs General,
     * Build, Debug and Build selected, the index is 1 and the result is Build. With no tab
     * selected SWT reports index -1, so the array read throws and that surfaces as the runnable's
     * failure.
     */
    @Override
    public String getActiveTabText() throws ScriptingException {
        UIScripting.log();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                Item[] items = null;
                org.eclipse.swt.widgets.Control control = getSWTControl();

                if (control instanceof org.eclipse.swt.widgets.TabFolder) {
                    items = ((org.eclipse.swt.widgets.TabFolder) control).getItems();
                } else if (control instanceof CTabFolder) {
                    items = ((CTabFolder) control).getItems();
                }

                // If the control is neither folder type, items stays null and the lookup below
                // fails; the failure is rethrown after syncExec.
                int selectionIndex = 0;

                if (control instanceof org.eclipse.swt.widgets.TabFolder) {
                    selectionIndex = ((org.eclipse.swt.widgets.TabFolder) getSWTControl())
                            .getSelectionIndex();
                } else if (control instanceof CTabFolder) {
                    selectionIndex = ((CTabFolder) getSWTControl()).getSelectionIndex();
                }

                result = items[selectionIndex].getText();
            }
        };

        // Blocks until the runnable has finished on the UI thread, so result and failure are set
        // before they are read below.
        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }
        // Read only after the failure check, because a run that threw never reached the assignment
        // to result.
        return (String) runnable.result;

    }

    /**
     * Moves the selection one tab to the right and refuses to move past the last tab. For example,
     * with three tabs and index 1 selected the selection becomes 2; at index 2 the check 2 == 3 -
     * 1 raises the error instead. An empty folder reports index -1, which equals 0 - 1, so it also
     * raises the error. A control of neither folder type falls through both branches and nothing
     * changes.
     */
    @Override
    public void activateNextTab() throws ScriptingException {
        UIScripting.log();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                int selectionIndex = 0;
                org.eclipse.swt.widgets.Control control = getSWTControl();

                if (control instanceof org.eclipse.swt.widgets.TabFolder) {
                    TabItem[] tabItems = ((org.eclipse.swt.widgets.TabFolder) control).getItems();
                    selectionIndex = ((org.eclipse.swt.widgets.TabFolder) control)
                            .getSelectionIndex();

                    if (selectionIndex == tabItems.length - 1) {
                        throw new Exception("Unable to activate next tab.");
                    }

                    ((org.eclipse.swt.widgets.TabFolder) getSWTControl())
                            .setSelection(selectionIndex + 1);
                } else if (control instanceof CTabFolder) {
                    CTabItem[] tabItems = ((CTabFolder) control).getItems();
                    selectionIndex = ((CTabFolder) control).getSelectionIndex();

                    if (selectionIndex == tabItems.length - 1) {
                        throw new Exception("Unable to activate next tab.");
                    }

                    ((CTabFolder) getSWTControl()).setSelection(selectionIndex + 1);
                }

            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }

    }

    /**
     * Mirror of activateNextTab: moves the selection one tab to the left and raises an error when
     * the first tab, index 0, is already selected. A control of neither folder type changes
     * nothing.
     */
    @Override
    public void activatePreviousTab() throws ScriptingException {
        UIScripting.log();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                int selectionIndex = 0;
                org.eclipse.swt.widgets.Control control = getSWTControl();

                if (control instanceof org.eclipse.swt.widgets.TabFolder) {
                    selectionIndex = ((org.eclipse.swt.widgets.TabFolder) control)
                            .getSelectionIndex();

                    if (selectionIndex == 0) {
                        throw new Exception("Unable to activate previous tab.");
                    }

                    ((org.eclipse.swt.widgets.TabFolder) getSWTControl())
                            .setSelection(selectionIndex - 1);
                } else if (control instanceof CTabFolder) {
                    selectionIndex = ((CTabFolder) control).getSelectionIndex();

                    if (selectionIndex == 0) {
                        throw new Exception("Unable to activate previous tab.");
                    }

                    ((CTabFolder) getSWTControl()).setSelection(selectionIndex - 1);
                }
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }
    }

    /**
     * Selects the first tab, scanning from the left, whose label matches the given text under
     * StringUtils.match. If no label matches, the selection is left as it was and no error is
     * raised. A control of neither folder type leaves items null, so the loop throws and that
     * failure is rethrown.
     */
    @Override
    public void activateTab(final String tab) throws ScriptingException {
        UIScripting.log();

        SafeRunnable runnable = new SafeRunnable() {
            @Override
            protected void safeRun() throws Exception {
                Item[] items = null;
                org.eclipse.swt.widgets.Control control = getSWTControl();

                if (control instanceof org.eclipse.swt.widgets.TabFolder) {
                    items = ((org.eclipse.swt.widgets.TabFolder) control).getItems();
                } else if (control instanceof CTabFolder) {
                    items = ((CTabFolder) control).getItems();
                }

                for (int i = 0; i < items.length; i++) {
                    if (StringUtils.match(items[i].getText(), tab)) {
                        // The item is cast back to the item class its own folder returned, since
                        // each folder's setSelection takes only its own item type.
                        if (control instanceof org.eclipse.swt.widgets.TabFolder) {
                            ((org.eclipse.swt.widgets.TabFolder) getSWTControl())
                                    .setSelection((TabItem) items[i]);
                        } else if (control instanceof CTabFolder) {
                            ((CTabFolder) getSWTControl()).setSelection((CTabItem) items[i]);
                        }

                        break;
                    }
                }
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(runnable);

        if (runnable.failure != null) {
            UIScripting.throwException(runnable.failure);
        }
    }

}

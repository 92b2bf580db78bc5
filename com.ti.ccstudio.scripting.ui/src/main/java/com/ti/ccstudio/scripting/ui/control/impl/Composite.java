/*
 * Wraps an SWT composite so a script can find the controls it holds: by scripting type, by text, or
 * as the first control of a type after a label. The search walks the visible children depth first
 * on the UI thread, through a SafeRunnable run by syncExec, and wraps the first match with
 * SWTControlFactory.createScriptingControl, giving it this composite's activatable. Texts are
 * compared without their mnemonic markers, so "Yes" finds a button labelled "&Yes".
 */
package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.IComposite;
import com.ti.ccstudio.scripting.ui.control.IControl;
import com.ti.ccstudio.scripting.ui.internal.ObjectLocator;
import com.ti.ccstudio.scripting.ui.internal.SWTControlFactory;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.StringUtils;
import com.ti.ccstudio.scripting.ui.internal.Waiter;

import org.eclipse.ui.PlatformUI;

public class Composite extends Control implements IComposite
{

    /**
     * Constructor
     * 
     * @param composite the SWT composite.
     * @param activatable the parent to activate before running the action.
     */
    public Composite(org.eclipse.swt.widgets.Composite composite, IActivatable activatable)
    {
        super(composite, activatable);
    }

    /**
     * Gets the SWT composite.
     * 
     * @return the composite widget.
     */
    public org.eclipse.swt.widgets.Composite getSWTComposite()
    {
        return (org.eclipse.swt.widgets.Composite) getSWTControl();
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IComposite#findControl(Class)
     */
    public IControl findControl(Class type) throws ScriptingException
    {
        UIScripting.log();
        return find(type, null, null);
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IComposite#findControlByText(Class, String)
     */
    public IControl findControlByText(Class type, String text) throws ScriptingException
    {
        UIScripting.log();
        return findControlByText(type, text, true);
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IComposite#findControlByText(Class, String, boolean)
     */
    public IControl findControlByText(final Class type, final String text, boolean wait) throws ScriptingException
    {
        UIScripting.log();
        if (!wait) {
            return find(type, text, null);
        }
        Waiter.ICondition condition = new Waiter.ICondition() {

            public boolean check() throws Exception
            {
                setResult(find(type, text, null));
                return getResult() != null;
            }

            public void fail()
            {
                // No such control appeared: the result stays null.
            }
        };
        Waiter.waitUntilConditionOrTimeout(condition);
        return (IControl) condition.getResult();
    }

    /**
     * @see com.ti.ccstudio.scripting.ui.control.IComposite#findControlByLabel(Class, String)
     */
    public IControl findControlByLabel(Class type, String label) throws ScriptingException
    {
        UIScripting.log();
        return find(type, null, label);
    }

    /**
     * Gets the control that has the focus, such as the cell editor that a click opened.
     * 
     * @param composite the composite whose display is asked.
     * @return the focus control wrapped for scripting, or null.
     */
    protected IControl findFocusControl(final org.eclipse.swt.widgets.Composite composite) throws ScriptingException
    {
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                result = composite.getDisplay().getFocusControl();
            }
        };
        return wrapResult(r);
    }

    /**
     * Finds the first visible control of the type whose text matches (any text when null) and that
     * follows a label whose text matches (any place when null).
     */
    private IControl find(Class type, final String text, final String label) throws ScriptingException
    {
        activateParent();
        final Class swtType = SWTControlFactory.convertScriptControlToSWTControl(type);
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun()
            {
                result = findSWTControl(getSWTComposite(), swtType, text, label, new boolean[] { label == null });
            }
        };
        return wrapResult(r);
    }

    /**
     * Runs r on the UI thread and wraps the SWT control that it gives, for scripting.
     */
    private IControl wrapResult(SafeRunnable r) throws ScriptingException
    {
        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
        return (r.result != null)
                ? SWTControlFactory.createScriptingControl((org.eclipse.swt.widgets.Control) r.result, fActivatable)
                : null;
    }

    /**
     * Walks the visible children depth first. labelFound[0] turns true once a matching label has
     * been passed, and only then can a control match.
     */
    private static org.eclipse.swt.widgets.Control findSWTControl(org.eclipse.swt.widgets.Composite parent,
            Class swtType, String text, String label, boolean[] labelFound)
    {
        org.eclipse.swt.widgets.Control[] children = parent.getChildren();
        for (int i = 0; i < children.length; i++) {
            org.eclipse.swt.widgets.Control child = children[i];
            if (!child.isVisible()) {
                continue;
            }
            if (label != null && child instanceof org.eclipse.swt.widgets.Label
                    && StringUtils.match(ObjectLocator.cleanMenuText(getControlText(child)), label)) {
                labelFound[0] = true;
            }
            else if (labelFound[0] && swtType.isInstance(child)
                    && (text == null || StringUtils.match(ObjectLocator.cleanMenuText(getControlText(child)), text))) {
                return child;
            }
            if (child instanceof org.eclipse.swt.widgets.Composite) {
                org.eclipse.swt.widgets.Control found = findSWTControl((org.eclipse.swt.widgets.Composite) child,
                        swtType, text, label, labelFound);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Checks the scripting plug-in from both sides: a view opened through the scripting window, script
 * expressions that the engine evaluates to reach gss and UIScripting, and the menu layout the
 * window service reports. The script checks compare evaluated results with the objects the Java
 * API returns.
 */
package com.ti.ccstudio.scripting.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.impl.Control;

import java.util.Arrays;

import org.junit.Test;

import ti.oscript.OscriptPlugin;

/**
 * The plug-in as the script engine loads it, a view opened through it and the menu layout.
 */
public class EngineTest {
    @Test
    public void openViewGivesTheViewAndItsControl() throws Exception {
        IView view = UIScripting.getInstance().getActiveWorkbenchWindow().openView("org.eclipse.ui.views.ProblemView");
        assertEquals("org.eclipse.ui.views.ProblemView", view.getId());
        org.eclipse.swt.widgets.Control control = ((Control) view.getControl()).getSWTControl();
        assertNotNull(control);
        // The widget's state is read inside Workbench.ui, and the view is closed afterwards.
        assertTrue(Workbench.ui(() -> !control.isDisposed() && control.isVisible()));
        view.close();
    }

    @Test
    public void scriptGetsGssAndItsCommandFile() throws Exception {
        OscriptPlugin engine = OscriptPlugin.getDefault();
        // Polls until typeof reports "object", since gss may become available only some time after
        // the engine starts.
        assertTrue(Workbench.eventually(() -> "object".equals(engine.eval("typeof gss"))));
        IWorkbenchWindow window = UIScripting.getInstance().getActiveWorkbenchWindow();
        // The script's gss is the same window object that the Java API returns.
        assertEquals(window, engine.eval("gss"));
        // gss.js, the command file of the service, defines activeWorkbenchWindow()
        assertEquals(window, engine.eval("activeWorkbenchWindow()"));
    }

    @Test
    public void menuLayout() throws Exception {
        IWorkbenchWindow window = UIScripting.getInstance().getActiveWorkbenchWindow();
        // The path "/" lists the top-level menus, with File first.
        assertEquals("File", window.getWorkbenchWindowService().getMenuLayout().getMenuTextLayout("/")[0]);
        assertTrue(Arrays.asList(window.getWorkbenchWindowService().getMenuLayout().getMenuTextLayout("File"))
                .contains("Open File..."));
        // a menu that is filled only when it is shown; this class runs before any test opens it
        assertTrue(Arrays.asList(window.getWorkbenchWindowService().getMenuLayout().getMenuTextLayout("Project"))
                .contains("Build Automatically"));
    }

    @Test
    public void pluginStartDeclaresItsPackageToScripts() throws Exception {
        // A script can name UIScripting without a package, and gets the same singleton as Java.
        assertEquals(UIScripting.getInstance(), OscriptPlugin.getDefault().eval("UIScripting.getInstance()"));
    }
}

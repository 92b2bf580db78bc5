/*
 * Covers the scripting settings and the window's services: the wait timeout, XML trace logging
 * switched through OSGi DebugOptions, disposal of the singleton, perspectives, status line
 * indicators and messages per window, the autobuild toggle and the preference pages. Tests that
 * change shared workbench state undo it in finally: trace options are switched off again, added
 * status line items are removed and a second window is closed.
 */
package com.ti.ccstudio.scripting.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.ITraceOptions;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.ScriptingPlugin;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.service.IPreferenceService;
import com.ti.ccstudio.scripting.ui.service.IStatusLineManagerService;
import com.ti.ccstudio.scripting.ui.service.IWorkbenchWindowService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.osgi.service.debug.DebugOptions;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

/**
 * The scripting settings, tracing, and the window's services.
 */
public class ServicesTest {
    /**
     * Looked up on each call, not cached, so every test uses the current UIScripting instance,
     * which disposeMakesANewInstance replaces.
     */
    private static IWorkbenchWindow window() throws ScriptingException {
        return UIScripting.getInstance().getActiveWorkbenchWindow();
    }

    @Test
    public void waitsEndAfterTheSetTimeout() throws Exception {
        long start = System.currentTimeMillis();
        Workbench.failure(() -> window().waitUntilDialogOpens("Never"));
        // the runner sets ten seconds, failure() half a second
        assertTrue(System.currentTimeMillis() - start < 3000);
    }

    @Test
    public void tracingWritesTheEnabledOptionsToTheLogFile() throws Exception {
        // The log lives in the plug-in's state location and is deleted first; with tracing off,
        // neither a view call nor log() creates it.
        File log = ScriptingPlugin.getDefault().getStateLocation().append("UIScriptingLog.xml").toFile();
        log.delete();
        window().openView(TestView.ID).getControl();
        UIScripting.log("off");
        assertFalse(log.exists());
        BundleContext context = FrameworkUtil.getBundle(getClass()).getBundleContext();
        DebugOptions options = context.getService(context.getServiceReference(DebugOptions.class));
        // Only MESSAGES and API_VIEWS are enabled, so the getControl call and the message are the
        // only two lines written.
        options.setOption(ITraceOptions.MESSAGES, "true");
        options.setOption(ITraceOptions.API_VIEWS, "true");
        try {
            window().openView(TestView.ID).getControl();
            UIScripting.log("a <b>");
        } finally {
            // Every option is switched off in finally, so tracing cannot leak into other tests.
            for (String option : ITraceOptions.ALL) {
                options.setOption(option, "false");
            }
        }
        List<String> lines = Files.readAllLines(log.toPath());
        // The message text is XML-escaped, "<" becoming "&lt;" and ">" becoming "&gt;"; the view's
        // call is logged under the class UnsupportedView.
        assertEquals(List.of(
                "<call class=\"com.ti.ccstudio.scripting.ui.view.impl.UnsupportedView\" method=\"getControl\"/>",
                "<message text=\"a &lt;b&gt;\"/>"), lines);
    }

    @Test
    public void disposeMakesANewInstance() throws Exception {
        UIScripting scripting = UIScripting.getInstance();
        scripting.dispose();
        // After dispose, getInstance builds a new instance instead of returning the disposed one.
        assertNotSame(scripting, UIScripting.getInstance());
    }

    @Test
    public void perspectives() throws Exception {
        IWorkbenchWindowService service = window().getWorkbenchWindowService();
        service.switchToPerspective("org.eclipse.team.ui.TeamSynchronizingPerspective");
        assertEquals("org.eclipse.team.ui.TeamSynchronizingPerspective", service.getCurrentPerspective());
        // its Problems view, closed in the other perspective, sits in a tab never shown here
        assertEquals(0, window().findOpenedView("Problems").length);
        // A switch made through the perspective service is seen by the window service too.
        window().getPerspectiveService().switchToPerspective("org.eclipse.ui.resourcePerspective");
        assertEquals("org.eclipse.ui.resourcePerspective", service.getCurrentPerspective());
        // An unknown id fails and leaves the current perspective unchanged.
        Workbench.failure(() -> service.switchToPerspective("absent.perspective"));
        assertEquals("org.eclipse.ui.resourcePerspective", service.getCurrentPerspective());
    }

    @Test
    public void statusLineIndicators() throws Exception {
        String id = "com.ti.ccstudio.debug.ui.targertStatusIndicator:target";
        // No indicator exists before the item is added.
        assertFalse(window().getStatusLineManagerService().hasIndicator());
        StatusLineContributionItem item = new StatusLineContributionItem(id);
        // an item without id, and a label without text, ahead of the one waited for
        ContributionItem empty = new ContributionItem() {
            @Override
            public void fill(Composite parent) {
                new CLabel(parent, SWT.NONE);
            }
        };
        // Items are added to the workbench window's status line, and update(true) creates their
        // controls, so the service can find the item's label.
        StatusLineManager manager = Workbench.ui(() -> {
            StatusLineManager statusLine = ((WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow())
                    .getStatusLineManager();
            item.setText("Connected");
            statusLine.add(empty);
            statusLine.add(item);
            statusLine.update(true);
            return statusLine;
        });
        try {
            IStatusLineManagerService service = window().getStatusLineManagerService();
            assertTrue(service.hasIndicator());
            assertTrue(service.isIndicatorExist(id));
            // An id that only starts with the real one does not count.
            assertFalse(service.isIndicatorExist(id + "2"));
            service.waitUntilHasText("Connected");
        } finally {
            // Removes both items and updates again, so later hasIndicator checks start from an
            // empty status line.
            Workbench.ui(() -> {
                manager.remove(empty);
                manager.remove(item);
                manager.update(true);
                return null;
            });
        }
    }

    @Test
    public void statusLineOfTheGivenWindow() throws Exception {
        IWorkbenchWindow first = window();
        org.eclipse.ui.IWorkbenchWindow platformFirst = Workbench.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow());
        // The message is set only on the first window; the second window's service must not see it
        // and times out.
        IWorkbenchWindow second = first.openNew();
        try {
            Workbench.ui(() -> {
                ((WorkbenchWindow) platformFirst).getStatusLineManager().setMessage("Only in the first");
                return null;
            });
            first.getStatusLineManagerService().waitUntilHasText("Only in the first");
            assertEquals("Operation timed out...", Workbench.failure(
                    () -> second.getStatusLineManagerService().waitUntilHasText("Only in the first")).getMessage());
        } finally {
            second.close();
        }
    }

    @Test
    public void projectAutobuild() throws Exception {
        // The service sets the workspace's autobuild flag, and the Build Automatically menu check
        // follows it both ways.
        window().getProjectService().enableAutobuild(false);
        assertFalse(ResourcesPlugin.getWorkspace().isAutoBuilding());
        assertFalse(window().getMenuAction("Project/Build Automatically").isChecked());
        window().getProjectService().enableAutobuild(true);
        assertTrue(ResourcesPlugin.getWorkspace().isAutoBuilding());
        assertTrue(window().getMenuAction("Project/Build Automatically").isChecked());
    }

    @Test
    public void preferencePages() throws Exception {
        IPreferenceService preferences = window().getPreferenceService();
        // Writes into the ti.preferences instance node, the same node the preference pages store
        // to; an ISA never set reads back as an empty string.
        preferences.setTargetConfiguration("/targets/board.ccxml");
        assertEquals("/targets/board.ccxml", InstanceScope.INSTANCE.getNode("ti.preferences").get("targetConfiguration", null));
        preferences.setOSDriver("C5500", "/drivers/c55.xml");
        assertEquals("/drivers/c55.xml", preferences.getOSDriver("C5500"));
        assertEquals("", preferences.getOSDriver("TMS470"));
    }
}

/*
 * Drives the workbench through the scripting API the way a script would, from the test thread
 * rather than the UI thread. SWT state is read through Workbench.ui, and anything that may happen
 * later is polled with Workbench.eventually. Expected failures go through Workbench.failure, which
 * returns the ScriptingException after half a second instead of the ten-second timeout. All tests
 * share one workbench, the TestView counter and the workspace. Tests that flip a setting flip it
 * back, and tests that open extra windows or editors close them.
 */
package com.ti.ccstudio.scripting.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IEditor;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.action.IToolbarAction;
import com.ti.ccstudio.scripting.ui.action.IToolbarComboBoxAction;
import com.ti.ccstudio.scripting.ui.action.impl.ToolbarComboBoxAction;
import com.ti.ccstudio.scripting.ui.control.IComposite;
import com.ti.ccstudio.scripting.ui.control.IRulerText;
import com.ti.ccstudio.scripting.ui.impl.WorkbenchWindow;

import java.io.File;
import java.io.FileWriter;
import java.io.ByteArrayInputStream;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ide.IDE;
import org.junit.Test;

/**
 * The workbench window, its views, editors, menu and tool bar actions, driven as a script drives them.
 */
public class WorkbenchTest {
    /**
     * Asks for the active window on every call, so each test sees the window that is active at
     * that moment.
     */
    private static IWorkbenchWindow window() throws ScriptingException {
        return UIScripting.getInstance().getActiveWorkbenchWindow();
    }

    /**
     * The cast to the implementation class reaches the platform window, so its Shell can be
     * checked directly.
     */
    private static Shell shell(IWorkbenchWindow window) {
        return ((WorkbenchWindow) window).getPlatformWorkbenchWindow().getShell();
    }

    @Test
    public void windowMaximizeActivateOpenNewAndClose() throws Exception {
        IWorkbenchWindow window = window();
        window.maximize();
        // Maximizing may finish later, so the test polls, and it reads getMaximized on the UI
        // thread as SWT requires.
        assertTrue(Workbench.eventually(() -> Workbench.ui(() -> shell(window).getMaximized())));
        window.activate();
        // The count goes 1, then 2 after openNew, then 1 after close. The final activate leaves
        // the original window active for later tests.
        assertEquals(1, UIScripting.getInstance().getWorkbenchWindows().length);
        IWorkbenchWindow second = window.openNew();
        assertNotEquals(window, second);
        assertEquals(2, UIScripting.getInstance().getWorkbenchWindows().length);
        second.close();
        assertEquals(1, UIScripting.getInstance().getWorkbenchWindows().length);
        window.activate();
    }

    @Test
    public void waitUntilWindowOpensTimesOut() throws Exception {
        // The window is already open, so the wait can only time out, and failure cuts that to half
        // a second.
        assertEquals("Operation timed out...", Workbench.failure(() -> window().waitUntilWindowOpens()).getMessage());
    }

    @Test
    public void viewActionsMenusAndClose() throws Exception {
        IWorkbenchWindow window = window();
        window.openView(TestView.ID);
        // Looks the view up by its title. findOpenedViewById below finds it by id.
        IView[] views = window.findOpenedView("Test View");
        assertEquals(1, views.length);
        IView view = views[0];
        assertEquals(TestView.ID, view.getId());
        view.activate();
        assertTrue(view.getControl() instanceof IComposite);
        // Running an action may be asynchronous, so the test waits for the counter to reach the
        // snapshot plus one.
        int runs = TestView.fRuns;
        view.getToolbarAction("Run View Action").run();
        assertTrue(Workbench.eventually(() -> TestView.fRuns == runs + 1));
        IToolbarComboBoxAction combo = (IToolbarComboBoxAction) view.getToolbarAction("ComboBoxAction Projects");
        combo.setText("second");
        assertEquals("second", combo.getText());
        // isEnable belongs to the implementation class and takes the combo's own tool tip, not the
        // item's.
        assertTrue(((ToolbarComboBoxAction) combo).isEnable("Project list"));
        view.getMenuAction("View Menu Item").run();
        // Plus two: one for the tool bar action and one for the menu item.
        assertTrue(Workbench.eventually(() -> TestView.fRuns == runs + 2));
        // <fs> stands for a slash inside one segment, so this means submenu "Sub/Menu", then Leaf.
        assertNotNull(view.getMenuAction("Sub<fs>Menu/Leaf"));
        assertNotNull(view.getContextMenuAction("More/Deep"));
        assertNull(view.getToolbarAction("Absent"));
        // Views reject openNew with this exact message.
        assertEquals("The calling method is not supported.", Workbench.failure(() -> view.openNew()).getMessage());
        view.close();
        assertEquals(0, window.findOpenedView("Test View").length);
    }

    @Test
    public void findOpenedViewById() throws Exception {
        IWorkbenchWindow window = window();
        window.openView(TestView.ID);
        assertEquals(1, window.findOpenedView(TestView.ID).length);
    }

    @Test
    public void toolbarActionOfAClosedViewFails() throws Exception {
        // The action is fetched while the view is open, then used after close. Each call has to
        // end in a ScriptingException, or failure throws an AssertionError.
        IView view = window().openView(TestView.ID);
        IToolbarAction action = view.getToolbarAction("Run View Action");
        view.close();
        Workbench.failure(() -> action.isEnabled());
        Workbench.failure(() -> action.isChecked());
    }

    @Test
    public void editorsOfWorkspaceAndOutsideFiles() throws Exception {
        IWorkbenchWindow window = window();
        // The project and file are created only when absent, so a second run on the same workspace
        // reuses them.
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("editors");
        if (!project.exists()) {
            project.create(null);
        }
        project.open(null);
        IFile file = project.getFile("inside.txt");
        if (!file.exists()) {
            file.create(new ByteArrayInputStream("inside text".getBytes()), true, null);
        }
        File outside = File.createTempFile("outside", ".txt");
        try (FileWriter writer = new FileWriter(outside)) {
            writer.write("outside text");
        }
        // Opening an editor must run on the UI thread. The nested Workbench.page() call inside it
        // also works, because syncExec called on the UI thread runs its runnable at once.
        Workbench.ui(() -> IDE.openEditor(Workbench.page(), file));
        // The regexp matches the editor whose path ends in /editors/inside.txt.
        IEditor inside = window.waitUntilEditorOpens("<regexp>.*/editors/inside.txt");
        assertEquals("/editors/inside.txt", inside.getWorkspacePath());
        assertEquals(file.getLocation().toOSString(), inside.getOSPath());
        inside.activate();
        // The same text is reached two ways: as the SWT StyledText and as the scripting
        // IRulerText.
        assertEquals("inside text", ((IComposite) inside.getControl()).findControl(StyledText.class).getText());
        assertEquals("inside text", ((IComposite) inside.getControl()).findControl(IRulerText.class).getText());
        assertNull(inside.getContextMenuAction("Absent"));
        Workbench.ui(() -> IDE.openEditorOnFileStore(Workbench.page(), EFS.getLocalFileSystem().fromLocalFile(outside)));
        IEditor editor = window.findOpenEditor(outside.getName());
        // A file opened from outside the workspace gives null for both paths.
        assertNull(editor.getOSPath());
        assertNull(editor.getWorkspacePath());
        editor.close(false);
        assertNull(window.findOpenEditor(outside.getName()));
        window.closeEditor(file.getLocation().toOSString(), false);
        assertNull(window.findOpenEditor(file.getLocation().toOSString()));
        Workbench.ui(() -> IDE.openEditor(Workbench.page(), file));
        window.closeAllEditor();
        // The Integer is unboxed so assertEquals compares two numbers.
        assertEquals(0, (int) Workbench.ui(() -> Workbench.page().getEditorReferences().length));
        // With all editors closed no editor matches "inside.txt". The message carries the wrapped
        // exception's class name in front.
        assertEquals("java.lang.Exception: Editor not found in workbench window.",
                Workbench.failure(() -> window.closeEditor("inside.txt", false)).getMessage());
    }

    @Test
    public void mainMenuActions() throws Exception {
        IWorkbenchWindow window = window();
        IMenuAction build = window.getMenuAction("Project/Build Automatically");
        assertTrue(build.isEnabled());
        build.waitUntilEnabled(true);
        boolean checked = build.isChecked();
        // The menu item's check state mirrors the workspace's auto-build setting.
        assertEquals(ResourcesPlugin.getWorkspace().isAutoBuilding(), checked);
        build.run();
        build.waitUntilChecked(!checked);
        assertEquals(!checked, ResourcesPlugin.getWorkspace().isAutoBuilding());
        // A second run puts auto-building back as it was for the tests that follow.
        build.run();
        build.waitUntilChecked(checked);
    }

    @Test
    public void menuPathsMatchSegmentsSlashesAndRegexps() throws Exception {
        IWorkbenchWindow window = window();
        // "Find/Replace..." is one item, so its slash is written <fs>. The plain-slash form two
        // lines below asks for a Find submenu and gives null.
        assertNotNull(window.getMenuAction("Edit/Find<fs>Replace..."));
        assertNotNull(window.getMenuAction("<regexp>Win.*/New Window"));
        assertNull(window.getMenuAction("Edit/Find/Replace..."));
        // A path starts at the menu bar, so an item without its top-level menu is not found.
        assertNull(window.getMenuAction("New Window"));
        assertNull(window.getMenuAction("File/Absent"));
    }

    @Test
    public void mainToolbarActions() throws Exception {
        IWorkbenchWindow window = window();
        IToolbarAction toggle = window.getToolbarAction("Test Toggle");
        assertTrue(toggle.isEnabled());
        // The toggle has to start unchecked; the second run below leaves it unchecked again.
        assertFalse(toggle.isChecked());
        int runs = TestView.fRuns;
        toggle.run();
        toggle.waitUntilChecked(true);
        assertTrue(Workbench.eventually(() -> TestView.fRuns == runs + 1));
        toggle.run();
        toggle.waitUntilChecked(false);
        // tooltips of the main tool bar compare ignoring case
        IToolbarAction newAction = window.getToolbarAction("new");
        newAction.waitUntilEnabled(true);
        // The New tool item carries a drop-down menu whose entries can be reached by path.
        assertNotNull(newAction.getMenuAction("Project..."));
        assertNull(window.getToolbarAction("Absent"));
    }
}

/*
 * Drives the scripting wrappers over the controls of one test view. The class opens and maximizes
 * the view once and keeps its root composite in fView. Each test finds a wrapper through that
 * composite, either by scripting interface or by SWT class, and acts on it through the scripting
 * API. It then checks the result through the same API or directly on the SWT widget that swt()
 * unwraps. Because every test works on the same widgets, several of them put back what they
 * change, such as a table cell, the active tab, check marks or a temporary tab folder.
 */
package com.ti.ccstudio.scripting.ui.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.IButton;
import com.ti.ccstudio.scripting.ui.control.IComposite;
import com.ti.ccstudio.scripting.ui.control.IControl;
import com.ti.ccstudio.scripting.ui.control.ILabel;
import com.ti.ccstudio.scripting.ui.control.IList;
import com.ti.ccstudio.scripting.ui.control.ITabFolder;
import com.ti.ccstudio.scripting.ui.control.ITable;
import com.ti.ccstudio.scripting.ui.control.IText;
import com.ti.ccstudio.scripting.ui.control.IToolBar;
import com.ti.ccstudio.scripting.ui.control.ITree;
import com.ti.ccstudio.scripting.ui.control.impl.Control;
import com.ti.ccstudio.scripting.ui.control.impl.Tree;
import com.ti.ccstudio.scripting.ui.internal.SWTControlFactory;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The control wrappers of the test view's real SWT controls, found through the view's control.
 */
public class ControlTest {
    /**
     * Root composite of the opened view, set once by openView and shared by every test; each
     * findControl lookup starts from it, so it must be set before any test runs.
     */
    private static IComposite fView;

    @BeforeClass
    public static void openView() throws Exception {
        // Opening through the scripting window gives the wrapper for the view's control, which is
        // the tree that all later lookups search.
        fView = (IComposite) UIScripting.getInstance().getActiveWorkbenchWindow().openView(TestView.ID).getControl();
        Workbench.ui(() -> {
            IWorkbenchPage page = Workbench.page();
            // The part state is changed inside the Workbench.ui callback, which returns null
            // because only the side effect is wanted.
            page.setPartState(page.findViewReference(TestView.ID), IWorkbenchPage.STATE_MAXIMIZED);
            return null;
        });
    }

    /**
     * Unwraps a scripting control by casting it to the impl Control class, so tests can check
     * state the scripting API does not report, such as a table's top index, its selection indices
     * or listeners on the SWT widget.
     */
    private static org.eclipse.swt.widgets.Control swt(IControl control) {
        return ((Control) control).getSWTControl();
    }

    @Test
    public void text() throws Exception {
        IText text = (IText) fView.findControl(IText.class);
        text.setText("hello world");
        assertEquals("hello world", text.getText());
        assertEquals(1, text.getLineCount());
        assertEquals("hello world", text.getLineText(0));
        // The arguments act as line, offset and length: in "hello world", offset 6 with length 5
        // covers characters 6 to 10, which is "world", as the next line checks.
        text.setSelection(0, 6, 5);
        assertEquals("world", text.getSelection());
        assertEquals(0, text.getCaretLine());
        assertEquals(0, text.getTopIndex());
        text.waitUntilLineCountEqual(1);
        // The <regexp> prefix marks the rest as a regular expression, so "hello.*" matches the
        // whole line "hello world".
        text.waitUntilLineHasText(0, "<regexp>hello.*");
    }

    @Test
    public void styledText() throws Exception {
        // Found by its SWT class StyledText rather than by a scripting interface, yet it is still
        // used through IText.
        IText text = (IText) fView.findControl(StyledText.class);
        assertEquals("first\nsecond\n\nlast\n", text.getText());
        // The trailing newline adds an empty fifth line, so the lines are first, second, an empty
        // line, last, and another empty line.
        assertEquals(5, text.getLineCount());
        assertEquals("second", text.getLineText(1));
        text.waitUntilLineHasText(3, "last");
        assertEquals(3, text.waitUntilLastNotEmptyLineHasText("<regexp>l.st"));
        text.setSelection(0, 6, 6);
        assertEquals("second", text.getSelection());
        assertEquals(1, text.getCaretLine());
        text.setTopIndex(2);
        assertEquals(2, text.getTopIndex());
        // Offset 12 with length 0 puts the caret right after "second", because "first\n" is 6
        // characters and "second" is 6 more. The setText below therefore inserts "ab" there
        // instead of replacing the text, which gives "secondab" and keeps 5 lines.
        text.setSelection(0, 12, 0);
        text.setText("ab");
        assertEquals("secondab", text.getLineText(1));
        text.waitUntilLineCountEqual(5);
    }

    @Test
    public void list() throws Exception {
        IList list = (IList) fView.findControl(IList.class);
        list.selectItem("<regexp>b.*");
        assertArrayEquals(new String[] { "beta" }, list.getSelection());
        // A name that matches no item fails with exactly this message, including the exception
        // class prefix.
        assertEquals("java.lang.Exception: Invalid selection: delta",
                Workbench.failure(() -> list.selectItem("delta")).getMessage());
    }

    @Test
    public void tableRowsCountFromTheTopWhenScrolled() throws Exception {
        ITable table = (ITable) fView.findControl(ITable.class);
        assertEquals(40, table.getRowCount());
        assertEquals(2, table.getColumnCount());
        table.scrollVertically(10);
        // Polls the SWT table's own top index until it leaves 0, so findRow below really runs on a
        // scrolled table.
        assertTrue(Workbench.eventually(() -> Workbench.ui(() -> ((org.eclipse.swt.widgets.Table) swt(table)).getTopIndex()) > 0));
        int row = table.findRow("row 15", 0);
        // Row numbers stay absolute after scrolling: row 15 is still 15 and is not counted from
        // the first visible row.
        assertEquals(15, row);
        assertEquals("value 15", table.getText(row, 1));
        table.setText(row, 1, "changed");
        table.waitUntilCellHasText(15, 1, "changed");
        assertEquals("changed", Workbench.ui(() -> ((org.eclipse.swt.widgets.Table) swt(table)).getItem(15).getText(1)));
        // Puts the original value back, because all tests share the table.
        table.setText(row, 1, "value 15");
    }

    @Test
    public void tableSelectRowDeselectsAllOrAppends() throws Exception {
        ITable table = (ITable) fView.findControl(ITable.class);
        // With true as the second argument, each selection replaces the previous one, so selecting
        // 1 and then 3 leaves only row 3 selected.
        table.selectRow(1, true);
        table.selectRow(3, true);
        org.eclipse.swt.widgets.Table swtTable = (org.eclipse.swt.widgets.Table) swt(table);
        assertArrayEquals(new int[] { 3 }, Workbench.ui(() -> swtTable.getSelectionIndices()));
        // With false, row 5 is added to the existing selection, which gives indices 3 and 5.
        table.selectRow("row 5", false);
        assertArrayEquals(new int[] { 3, 5 }, Workbench.ui(() -> swtTable.getSelectionIndices()));
    }

    @Test
    public void tableContextMenu() throws Exception {
        // The path names a submenu, then an item inside it, separated by a slash.
        assertNotNull(fView.findControl(ITable.class).getContextMenuAction("More/Deep"));
    }

    @Test
    public void tableCheckedRows() throws Exception {
        ITable table = (ITable) fView.findControl(ITable.class);
        // Row -1 stands for every row, so both the first row (0) and the last row (39) become
        // checked.
        table.setChecked(-1, true);
        assertTrue(table.isChecked(0));
        assertTrue(table.isChecked(39));
        // "row 1." matches rows 10 to 19, so row 12 is unchecked, while row 2 does not match and
        // stays checked.
        table.setChecked("<regexp>row 1.", false);
        assertFalse(table.isChecked("row 12"));
        assertTrue(table.isChecked("row 2"));
        // Clears every check again, for the tests that follow.
        table.setChecked(-1, false);
        assertFalse(table.isChecked(39));
    }

    @Test
    public void tableDumpAndWaits() throws Exception {
        ITable table = (ITable) fView.findControl(ITable.class);
        table.waitUntilRowCountEquals(40);
        table.scrollVertically(10);
        File file = File.createTempFile("table", ".txt");
        table.dumpContentToFile(file.getPath());
        String[] lines = new String(Files.readAllBytes(file.toPath())).split("\n");
        assertEquals(40, lines.length);
        assertEquals("row 7\tvalue 7\t", lines[7]);
    }

    @Test
    public void tree() throws Exception {
        ITree tree = (ITree) fView.findControl(ITree.class);
        assertEquals(2, tree.getRootNodesCount());
        // <fs> stands for a literal slash inside one node name, so "A<fs>B" is the root whose text
        // is A/B, as the dump at the end shows; a plain slash separates levels. Selecting the
        // child expands its parent, as checked two lines down.
        tree.selectNode("A<fs>B/child 2", false);
        assertEquals("child 2", tree.getFirstSelectedNodeText(0));
        assertTrue(tree.isNodeSelected("A<fs>B/child 2"));
        assertTrue(tree.isNodeExpanded("A<fs>B"));
        assertEquals(2, tree.getNodesCount("A<fs>B/<regexp>child .*"));
        // 4 visible nodes: the two roots plus the two children of the expanded A/B.
        assertEquals(4, tree.getVisibleNodesCount());
        tree.waitUntilNodeHasText("A<fs>B/child 1", 0, "child 1");
        tree.setChecked("other", true);
        tree.waitUntilChecked("other", true);
        assertTrue(tree.isChecked("other"));
        tree.expandNode("A<fs>B", false);
        assertFalse(tree.isNodeExpanded("A<fs>B"));
        // Once the parent is collapsed, its children count as absent.
        assertFalse(tree.isNodeExist("A<fs>B/child 1"));
        File file = File.createTempFile("tree", ".txt");
        tree.dumpContentToFile(file.getPath());
        // The dump lists visible nodes only, one per line, so after the collapse it holds just the
        // two roots.
        assertEquals("A/B\nother\n", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void treeExpandNodeByRowSendsTheExpandEvent() throws Exception {
        ITree tree = (ITree) fView.findControl(ITree.class);
        // Collapses first, so that the expand below is a real change of state.
        tree.expandNode("A<fs>B", false);
        // A one-element array, so that the listener lambda can increment the count.
        int[] expands = { 0 };
        Workbench.ui(() -> {
            swt(tree).addListener(SWT.Expand, e -> expands[0]++);
            return null;
        });
        // Expanding by row index 0, the root A/B, must fire exactly one SWT.Expand event on the
        // SWT tree.
        tree.expandNode(0, true);
        assertEquals(1, expands[0]);
        assertTrue(tree.isNodeExpanded("A<fs>B"));
    }

    @Test
    public void treeNodeIconAndACellWithoutEditor() throws Exception {
        ITree tree = (ITree) fView.findControl(ITree.class);
        // Puts a 4x4 image on the second root, "other", directly on the SWT tree; the scripting
        // call must report that icon as the Image's toString.
        Image image = Workbench.ui(() -> {
            Image icon = new Image(swt(tree).getDisplay(), 4, 4);
            ((org.eclipse.swt.widgets.Tree) swt(tree)).getItem(1).setImage(icon);
            return icon;
        });
        assertEquals(image.toString(), ((Tree) tree).getFirstNodeIcon("other", 0));
        // This tree has no cell editor, so renaming a cell fails with this message.
        assertEquals("Unable to open the cell editor.",
                Workbench.failure(() -> tree.setNodeText("other", 0, "renamed")).getMessage());
    }

    @Test
    public void treeSelectedNodesTextIsColumnZero() throws Exception {
        ITree tree = (ITree) fView.findControl(ITree.class);
        tree.selectNode("A<fs>B/child 1", false);
        // For each selected node, only the text of column 0 is returned.
        assertArrayEquals(new String[] { "child 1" }, tree.getSelectedNodesText());
    }

    @Test
    public void treeWaitForAnUnresolvedPathTimesOut() throws Exception {
        ITree tree = (ITree) fView.findControl(ITree.class);
        // With plain slashes the path reads as A, then B, then child 1; no root is named A, so the
        // wait ends in failure and the message repeats the path as given.
        assertEquals("Unresolved node path: 'A/B/child 1'",
                Workbench.failure(() -> tree.selectNode("A/B/child 1", false)).getMessage());
    }

    @Test
    public void tabFolders() throws Exception {
        // The SWT TabFolder found through ITabFolder and the CTabFolder run the same checks; the
        // CTabFolder's tab texts carry a "C" prefix, which is read from the active tab.
        for (ITabFolder folder : new ITabFolder[] { (ITabFolder) fView.findControl(ITabFolder.class),
                (ITabFolder) fView.findControl(CTabFolder.class) }) {
            String prefix = folder.getActiveTabText().startsWith("C") ? "C" : "";
            assertEquals(prefix + "One", folder.getActiveTabText());
            folder.activateNextTab();
            assertEquals(prefix + "Two", folder.getActiveTabText());
            folder.activateTab(prefix + "Three");
            // From the last tab there is no next tab, so the call fails with this message.
            assertEquals("java.lang.Exception: Unable to activate next tab.",
                    Workbench.failure(() -> folder.activateNextTab()).getMessage());
            folder.activatePreviousTab();
            assertEquals(prefix + "Two", folder.getActiveTabText());
            // Reactivates the first tab, so the state matches the start of the loop for the next
            // folder and for later tests.
            folder.activateTab(prefix + "One");
        }
    }

    @Test
    public void tabFolderFailsOnABadPatternOrWithoutASelectedTab() throws Exception {
        ITabFolder folder = (ITabFolder) fView.findControl(ITabFolder.class);
        // An unclosed bracket is not a valid pattern, and the call is expected to fail.
        Workbench.failure(() -> folder.activateTab("<regexp>["));
        CTabFolder unselected = Workbench.ui(() -> {
            // A CTabFolder with one item and no selected tab, built on the view's composite and
            // wrapped directly by the factory; asking it for the active tab text must fail. The
            // finally block disposes it so it does not stay in the shared view.
            CTabFolder tabs = new CTabFolder((org.eclipse.swt.widgets.Composite) swt(fView), SWT.NONE);
            new CTabItem(tabs, SWT.NONE).setText("Only");
            return tabs;
        });
        try {
            IControl tabs = SWTControlFactory.createScriptingControl(unselected, null);
            Workbench.failure(() -> ((ITabFolder) tabs).getActiveTabText());
        } finally {
            Workbench.ui(() -> {
                unselected.dispose();
                return null;
            });
        }
    }

    @Test
    public void toolBarAndButton() throws Exception {
        IToolBar toolBar = (IToolBar) fView.findControl(IToolBar.class);
        toolBar.getToolbarAction("Tool One").run();
        // The tool action's effect appears as a label reading "Tooled", and the test polls until
        // that label is found.
        assertTrue(Workbench.eventually(() -> fView.findControlByText(ILabel.class, "Tooled", false) != null));
        ((IButton) fView.findControlByText(IButton.class, "Push")).click();
        assertNotNull(fView.findControlByText(ILabel.class, "Pushed", false));
        assertEquals("Unable to locate the given toolbar name.",
                Workbench.failure(() -> toolBar.getToolbarAction("Absent")).getMessage());
    }

    @Test
    public void controlTextStateAndDump() throws Exception {
        IControl link = fView.findControl(org.eclipse.swt.widgets.Link.class);
        // A Link's text includes its anchor markup, and both getText and the dump return it as is.
        assertEquals("<a>Link</a>", link.getText());
        assertTrue(link.isEnabled());
        link.waitUntilEnabled(true);
        File file = File.createTempFile("control", ".txt");
        link.dumpContentToFile(file.getPath());
        assertEquals("<a>Link</a>", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void waitUntilEnabledTimesOut() throws Exception {
        IControl disabled = fView.findControlByText(IButton.class, "Disabled");
        assertFalse(disabled.isEnabled());
        // The button stays disabled, so waiting for it to become enabled ends with the timeout
        // message.
        assertEquals("Operation timed out...", Workbench.failure(() -> disabled.waitUntilEnabled(true)).getMessage());
    }

    @Test
    public void contextMenuAndEvents() throws Exception {
        IControl list = fView.findControl(IList.class);
        assertNotNull(list.getContextMenuAction("More/Deep"));
        // An unknown item under an existing submenu returns null instead of failing.
        assertNull(list.getContextMenuAction("More/Absent"));
        // seen[0] holds the key code of the last KeyDown event and seen[1] counts DefaultSelection
        // events.
        int[] seen = new int[2];
        Workbench.ui(() -> {
            swt(list).addListener(SWT.KeyDown, e -> seen[0] = e.keyCode);
            swt(list).addListener(SWT.DefaultSelection, e -> seen[1]++);
            return null;
        });
        list.sendKeyDownEvent(SWT.F5, 'x');
        list.executeTraverseCommand();
        // The key code F5 reaches the listener, and the traverse command produces exactly one
        // DefaultSelection.
        assertArrayEquals(new int[] { SWT.F5, 1 }, seen);
    }
}

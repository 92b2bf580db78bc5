/*
 * Builds a view full of real SWT widgets and JFace contributions for the scripting tests to find,
 * read and press. createPartControl lays out the widgets, hangs one shared context menu on the
 * list, the table and the view's pane, and fills the view's tool bar and view menu. Each Run
 * action and the Toggle delegate add one to the static counter fRuns. Tests read the counter
 * before they act, then wait for it to rise. Labels, tool tips and menu texts are what the tests
 * look things up by, so changing them breaks those lookups.
 */
package com.ti.ccstudio.scripting.ui.tests;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.part.ViewPart;

/**
 * A view of real SWT controls for the tests to act on, with a tool bar, a view menu and a context
 * menu. Each action that runs counts in {@link #fRuns}; {@link Toggle} is a toggle of the main tool bar.
 */
public class TestView extends ViewPart {
    /**
     * Tests pass this to openView and compare IView.getId against it, so it has to match the id
     * the view is opened under.
     */
    public static final String ID = "com.ti.ccstudio.scripting.ui.tests.view";

    /**
     * One counter shared by every Run and every Toggle. It is never reset, so tests only compare
     * it with a value they read just before acting.
     */
    public static int fRuns;

    /**
     * The grid has four columns and a control goes to a new row when its span does not fit. So
     * Push, Status, Disabled and Link fill row 1. Text (span 2), combo and list fill row 2. Styled
     * text (span 3) is alone in row 3, because the table's span of 2 does not fit the one cell
     * left. Table and tree share row 4.
     */
    @Override
    public void createPartControl(Composite parent) {
        parent.setLayout(new GridLayout(4, false));
        Button push = new Button(parent, SWT.PUSH);
        push.setText("Push");
        Label label = new Label(parent, SWT.NONE);
        label.setText("Status");
        // The label's text is the visible result of the push, and the tool item below writes a
        // different word so the two can be told apart.
        push.addListener(SWT.Selection, e -> label.setText("Pushed"));
        Button disabled = new Button(parent, SWT.PUSH);
        disabled.setText("Disabled");
        disabled.setEnabled(false);
        new org.eclipse.swt.widgets.Link(parent, SWT.NONE).setText("<a>Link</a>");
        Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
        text.setText("single line");
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        Combo combo = new Combo(parent, SWT.DROP_DOWN);
        combo.setItems("one", "two");
        List list = new List(parent, SWT.MULTI | SWT.BORDER);
        list.setItems("alpha", "beta", "gamma");
        StyledText styled = new StyledText(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
        // Five lines: the third is empty and the trailing newline makes an empty fifth line.
        styled.setText("first\nsecond\n\nlast\n");
        styled.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
        ((GridData) styled.getLayoutData()).heightHint = 30;
        // With 40 rows and a height hint of 80 pixels, most rows start out of sight.
        Table table = new Table(parent, SWT.CHECK | SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
        new TableColumn(table, SWT.NONE).setText("Name");
        new TableColumn(table, SWT.NONE).setText("Value");
        for (int i = 0; i < 40; i++) {
            new TableItem(table, SWT.NONE).setText(new String[] { "row " + i, "value " + i });
        }
        // Columns are packed after the rows exist, so each is sized to its widest text.
        for (TableColumn column : table.getColumns()) {
            column.pack();
        }
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
        ((GridData) table.getLayoutData()).heightHint = 80;
        Tree tree = new Tree(parent, SWT.CHECK | SWT.MULTI | SWT.BORDER);
        tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
        ((GridData) tree.getLayoutData()).heightHint = 120;
        TreeItem folder = new TreeItem(tree, SWT.NONE);
        // A top-level item whose text holds a slash, the separator the tests' paths use.
        folder.setText("A/B");
        new TreeItem(folder, SWT.NONE).setText("child 1");
        new TreeItem(folder, SWT.NONE).setText("child 2");
        new TreeItem(tree, SWT.NONE).setText("other");
        TabFolder tabs = new TabFolder(parent, SWT.NONE);
        CTabFolder ctabs = new CTabFolder(parent, SWT.BORDER);
        // Three TabItems, One to Three, each showing an empty label, beside three CTabItems named
        // COne, CTwo and CThree.
        for (String name : new String[] { "One", "Two", "Three" }) {
            TabItem item = new TabItem(tabs, SWT.NONE);
            item.setText(name);
            item.setControl(new Label(tabs, SWT.NONE));
            new CTabItem(ctabs, SWT.NONE).setText("C" + name);
        }
        // A CTabFolder has no selected tab until one is set.
        ctabs.setSelection(0);
        ToolBar toolBar = new ToolBar(parent, SWT.FLAT);
        ToolItem tool = new ToolItem(toolBar, SWT.PUSH);
        tool.setText("Tool");
        tool.setToolTipText("Tool One");
        tool.addListener(SWT.Selection, e -> label.setText("Tooled"));

        // a context menu on the view's control and on the list
        Menu menu = new Menu(parent);
        new MenuItem(menu, SWT.PUSH).setText("Context Item");
        // A cascade item whose submenu holds Deep, which the tests reach with the path More/Deep.
        MenuItem more = new MenuItem(menu, SWT.CASCADE);
        more.setText("More");
        more.setMenu(new Menu(menu));
        new MenuItem(more.getMenu(), SWT.PUSH).setText("Deep");
        // The same Menu instance serves the list, the table and the pane.
        list.setMenu(menu);
        table.setMenu(menu);
        // the view's pane, where View.getContextMenuAction looks
        parent.getParent().setMenu(menu);

        // Run sets the tool tip to "Run View Action", the text the tests look this action up by.
        getViewSite().getActionBars().getToolBarManager().add(new Run("View Action", IAction.AS_PUSH_BUTTON));
        // Puts a composite into the view tool bar. The composite holds, in order, a hidden
        // composite, a Label subclass and a combo, so a search for the combo has to step past the
        // first two.
        getViewSite().getActionBars().getToolBarManager().add(new ContributionItem("combo") {
            @Override
            public void fill(ToolBar toolParent, int index) {
                Composite composite = new Composite(toolParent, SWT.NONE);
                composite.setLayout(new FillLayout());
                // ahead of the combo: a hidden composite and a label of a subclass of Label
                new Composite(composite, SWT.NONE).setVisible(false);
                // SWT throws on subclassing its widgets unless checkSubclass is overridden to do
                // nothing.
                new Label(composite, SWT.NONE) {
                    @Override
                    protected void checkSubclass() {
                    }
                }.setText("Project:");
                Combo projects = new Combo(composite, SWT.DROP_DOWN);
                projects.setItems("first", "second");
                projects.setToolTipText("Project list");
                // A SEPARATOR ToolItem can carry a control. Passing index keeps it at the place
                // the manager gave this contribution, and its tool tip is the key the tests use
                // for the combo action.
                ToolItem item = new ToolItem(toolParent, SWT.SEPARATOR, index);
                item.setControl(composite);
                item.setWidth(100);
                item.setToolTipText("ComboBoxAction Projects");
            }
        });
        // The cast gives a concrete MenuManager for adding the submenu below.
        MenuManager viewMenu = (MenuManager) getViewSite().getActionBars().getMenuManager();
        viewMenu.add(new Run("View Menu Item", IAction.AS_CHECK_BOX));
        // The slash is part of the submenu's name, so the tests write it as <fs> in
        // "Sub<fs>Menu/Leaf".
        MenuManager sub = new MenuManager("Sub/Menu");
        sub.add(new Run("Leaf", IAction.AS_PUSH_BUTTON));
        viewMenu.add(sub);
    }

    @Override
    public void setFocus() {
    }

    /** The delegate of the test action set's toggle. */
    public static class Toggle implements IWorkbenchWindowActionDelegate {
        /**
         * Counts runs of the main tool bar toggle, which the tests find by its tool tip "Test
         * Toggle".
         */
        @Override
        public void run(IAction action) {
            fRuns++;
        }

        /**
         * The delegate keeps no state, so the remaining callbacks do nothing.
         */
        @Override
        public void selectionChanged(IAction action, ISelection selection) {
        }

        @Override
        public void init(IWorkbenchWindow window) {
        }

        @Override
        public void dispose() {
        }
    }

    /** An action that counts its runs. */
    static class Run extends Action {
        /**
         * For example, "View Action" gets the tool tip "Run View Action".
         */
        Run(String text, int style) {
            super(text, style);
            setToolTipText("Run " + text);
        }

        @Override
        public void run() {
            fRuns++;
        }
    }
}

/*
 * Drives an SWT tree widget from scripts. It can resolve nodes by path or by visible row, read and
 * edit cell text, select, check, expand, collapse and scroll, and wait for the tree to reach a
 * given state. Most public operations log, activate the parent, often wait until the tree shows
 * items, and then run their widget work inside a SafeRunnable handed to execOnUIThreadAndThrow,
 * which runs it synchronously on the display thread and rethrows any failure it recorded. Path
 * lookups go through the recursive getTreeItems, which splits the path at the separator and
 * matches each level by name or regular expression. Rows are counted depth-first over expanded
 * nodes only. Expand, collapse, select and check changes are made directly, announced with a
 * synthetic SWT event through CommandExecutor, and followed by a short wait for the widget to show
 * them.
 */
package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.IException;
import com.ti.ccstudio.scripting.ui.IUIScriptingConstants;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.control.IControl;
import com.ti.ccstudio.scripting.ui.control.ITree;
import com.ti.ccstudio.scripting.ui.internal.CommandExecutor;
import com.ti.ccstudio.scripting.ui.internal.PathUtils;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.StringUtils;
import com.ti.ccstudio.scripting.ui.internal.Waiter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

public class Tree extends Composite implements ITree, IUIScriptingConstants
{
    /**
     * Shared empty result of the recursive path search, returned for inputs that cannot match.
     * Every caller in this class only reads it or copies out of it, so it stays empty.
     */
    private final static ArrayList<TreeItem> EMPTY_ITEM_LIST = new ArrayList<TreeItem>();

    public Tree(org.eclipse.swt.widgets.Tree tree, IActivatable parent)
    {
        super(tree, parent);
    }

    /**
     * Casts the composite held by the superclass back to the SWT tree it was built from. Every
     * widget access in this class goes through it.
     */
    private org.eclipse.swt.widgets.Tree getSWTTree()
    {
        return (org.eclipse.swt.widgets.Tree) getSWTComposite();
    }

    /**
     * Leaves nodes down to the given depth expanded and everything deeper collapsed. Level 1
     * leaves only the roots showing.
     */
    public void expandToLevel(int level) throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        // Collapses the roots (the pattern .* matches ordinary root names) and then the whole tree
        // recursively, so expansion starts from an all-collapsed state. Both calls wait for items
        // on their own.
        expandNode(REGEX + ".*", false);
        expandAll(false);

        // Waits until the collapsed tree reports a visible count above zero that holds for two
        // checks before the tree is walked.
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                // The current level of the walk, starting from the roots. The linked set keeps
                // display order and holds each item once even if it is added twice.
                Set<TreeItem> items = new LinkedHashSet<TreeItem>(Arrays.asList(getSWTTree().getItems()));
                Set<TreeItem> nextLevelItems;

                // Each pass expands the items of one level that have children and gathers those
                // children as the next level. For level 3, pass 1 expands the roots and pass 2
                // expands their children, which leaves grandchildren visible but collapsed. A
                // level of 1 or less runs no pass.
                for (int l = 1; l < level; l++)
                {
                    nextLevelItems = new LinkedHashSet<TreeItem>();

                    for (Iterator<TreeItem> i = items.iterator(); i.hasNext();)
                    {
                        TreeItem item = i.next();

                        // Asks for the item's data while its text is still empty, so a lazily
                        // filled item is populated before its child count is read.
                        forceModelUpdate(item);

                        if (item.getItemCount() > 0)
                        {
                            forceExpandTreeItem(item);
                            nextLevelItems.addAll(Arrays.asList(item.getItems()));
                        }
                    }

                    items = nextLevelItems;
                }
            }
        };

        execOnUIThreadAndThrow(r);
    }

    /**
     * Moves the tree's top item by numOfLine rows in visible order. A positive value scrolls down
     * and a negative value scrolls up; zero leaves the top item where it is. Movement stops at the
     * first or last visible row, so a request past either end scrolls as far as it can.
     */
    public void scrollVertically(final int numOfLine) throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem topItem = getSWTTree().getTopItem();
                TreeItem tempTopItem;

                if (numOfLine > 0)
                {
                    for (int i = 0; i < numOfLine; i++)
                    {
                        // includeChildren is true, so expanded nodes are entered and the walk
                        // follows the rows as they are displayed.
                        tempTopItem = getNextTreeItem(topItem, true);
                        if (tempTopItem == null)
                        {
                            break;
                        }
                        topItem = tempTopItem;
                    }
                }
                else
                {
                    for (int i = 0; i < Math.abs(numOfLine); i++)
                    {
                        tempTopItem = getPreviousTreeItem(topItem);
                        if (tempTopItem == null)
                        {
                            break;
                        }
                        topItem = tempTopItem;
                    }
                }

                // A tree without items gives a null top item. The downward walk then returns null
                // at once and this check leaves the tree untouched.
                if (topItem != null)
                {
                    getSWTTree().setTopItem(topItem);
                }
            }
        };

        execOnUIThreadAndThrow(r);
    }

    public void scrollHorizontally(int numOfLine) throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        UIScripting.throwException(IException.METHOD_NOT_IMPLEMENTED);
    }

    /**
     * Returns the item displayed just above the given one. That is the deepest last visible
     * descendant of the previous sibling, or the parent when the item is first among its siblings;
     * for the first root the parent is null, which ends the scroll. Example: with roots A
     * (expanded, children A1, A2) and B, the item above B is A2, and the item above A1 is A.
     */
    private TreeItem getPreviousTreeItem(final TreeItem item)
    {
        TreeItem parent = item.getParentItem();
        TreeItem[] siblings;
        if (parent == null)
        {
            siblings = getSWTTree().getItems();
        }
        else
        {
            siblings = parent.getItems();
        }

        if (siblings.length == 0 || siblings[0] == item)
        {
            return parent;
        }
        TreeItem previous = siblings[0];
        for (int i = 1; i < siblings.length; i++)
        {
            if (siblings[i] == item)
            {
                return rightMostVisibleDescendent(previous);
            }
            else
            {
                previous = siblings[i];
            }
        }
        // Reached only when the item is not found among the children of its own parent.
        return null;
    }

    /**
     * Follows the last child down while each level is expanded, which gives the bottom-most
     * visible row under the item. A collapsed item, or one without children, is itself the answer.
     */
    private TreeItem rightMostVisibleDescendent(TreeItem item)
    {
        TreeItem[] children = item.getItems();
        if (item.getExpanded() && children != null && children.length > 0)
        {
            return rightMostVisibleDescendent(children[children.length - 1]);
        }
        return item;
    }

    /**
     * Returns the item displayed just below the given one, or null past the last row. With
     * includeChildren true, an expanded item's first child comes next. Otherwise the next sibling
     * comes next, and failing that the search climbs to the parent with includeChildren false, so
     * the parent's children are not entered again. Example: with roots A (expanded, children A1,
     * A2) and B, A1 follows A and A2 follows A1; after A2 the climb to A yields B.
     */
    private TreeItem getNextTreeItem(final TreeItem item, boolean includeChildren)
    {
        if (item == null)
        {
            return null;
        }

        if (includeChildren && item.getExpanded())
        {
            TreeItem[] children = item.getItems();
            if (children != null && children.length > 0)
            {
                return children[0];
            }
        }

        TreeItem parent = item.getParentItem();
        TreeItem[] siblings;
        if (parent == null)
        {
            siblings = getSWTTree().getItems();
        }
        else
        {
            siblings = parent.getItems();
        }

        if (siblings != null)
        {
            // A lone child has no next sibling, so the search moves straight up a level. For a
            // lone root the parent is null, so the answer is null.
            if (siblings.length <= 1)
            {
                return getNextTreeItem(parent, false);
            }

            for (int i = 0; i < siblings.length; i++)
            {
                if (siblings[i] == item && i < siblings.length - 1)
                {
                    return siblings[i + 1];
                }
            }
        }

        // The item is the last of its siblings, so the next item of its parent is the answer. For
        // a root, the null parent ends the search with null.
        return getNextTreeItem(parent, false);
    }

    /**
     * Builds a text dump of the rows currently visible, with one newline-terminated line per item
     * in display order.
     */
    protected String getDumpContent() throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                StringBuffer content = new StringBuffer();

                TreeItem[] treeItems = getVisibleChildTreeItems(getSWTTree().getItems());
                // Each row is indented with one tab per ancestor, and its column texts are joined
                // without a separator.
                String[] textRows = getTreeItemText(treeItems, getSWTTree().getColumnCount());

                for (int i = 0; i < textRows.length; i++)
                {
                    content.append(textRows[i] + '\n');
                }

                result = content.toString();
            }
        };

        execOnUIThreadAndThrow(r);

        return (String) r.result;
    }

    /**
     * Public lookup that waits until the path resolves and fails with an 'Unresolved node path'
     * error on timeout. Collapsed nodes on the path may be opened.
     */
    public TreeItem[] getTreeItems(final String path, final boolean autoExpand) throws ScriptingException
    {
        return getTreeItems(path, autoExpand, false);
    }

    /**
     * With instantaneous true the search runs once and may return an empty array. Otherwise it is
     * retried through Waiter until at least one item matches. A missing or disposed tree gives an
     * empty array in both modes without any waiting.
     */
    private TreeItem[] getTreeItems(final String path, final boolean autoExpand, boolean instantaneous)
            throws ScriptingException
    {
        if (getSWTTree() == null || getSWTTree().isDisposed())
        {
            /* return empty array */
            return new TreeItem[0];
        }

        if (instantaneous)
        {
            // The path is preprocessed before splitting. The search starts from the root items and
            // collects every match, not just the first.
            ArrayList<TreeItem> items = getTreeItems(PathUtils.preprocessPath(path), getSWTTree().getItems(), false,
                    autoExpand);
            return items.toArray(new TreeItem[items.size()]);
        }

        final ArrayList<TreeItem> items = new ArrayList<TreeItem>();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            public boolean check() throws Exception
            {
                // A tree disposed during the wait counts as no match for this check.
                if (getSWTTree() == null || getSWTTree().isDisposed())
                {
                    return false;
                }

                // Each check starts a fresh search from the roots, so items added to the tree
                // since the previous check are seen.
                ArrayList<TreeItem> foundItems = getTreeItems(PathUtils.preprocessPath(path), getSWTTree().getItems(), false,
                        autoExpand);

                // Items from a failed pass are not added, because the list is filled only when
                // foundItems has elements. A successful pass therefore leaves exactly that pass's
                // matches.
                if (foundItems != null)
                {
                    items.addAll(foundItems);
                }

                if (foundItems == null || foundItems.isEmpty() == true)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }

            public void fail() throws ScriptingException
            {
                // Runs when the wait ends without a match and turns the timeout into an error that
                // names the requested path.
                UIScripting.throwException("Unresolved node path: '" + path + "'");
            }
        });

        return items.toArray(new TreeItem[items.size()]);
    }

    /**
     * Recursive path search over one level of items. The path is split at the first separator into
     * this level's name and the remaining path. Matching items are collected when nothing remains,
     * or else searched again with the remainder among their children. Example: for 'A<sep>B', root
     * items named A are matched and then their children named B are returned. findOnlyOne stops at
     * the first complete match, and autoExpand lets collapsed matches be opened.
     */
    private ArrayList<TreeItem> getTreeItems(final String path, TreeItem[] items, boolean findOnlyOne, boolean autoExpand)
            throws ScriptingException
    {
        if (items == null || items.length == 0 || path == null || path.length() == 0)
        {
            return EMPTY_ITEM_LIST;
        }

        String nodePath = null;
        String childrenPath = null;

        // Only the first separator splits. 'A<sep>B<sep>C' gives node path 'A' and children path
        // 'B<sep>C', which the recursive call splits again.
        int separatorIndex = path.indexOf(PathUtils.REAL_PATH_SEPARATOR);
        if (separatorIndex == -1)
        {
            nodePath = path;
            childrenPath = null;
        }
        else
        {
            int separatorLength = PathUtils.REAL_PATH_SEPARATOR.length();
            int childrenStartIndex = separatorIndex + separatorLength;

            nodePath = path.substring(0, separatorIndex);
            childrenPath = path.substring(childrenStartIndex);

            if (childrenPath.length() == 0)
            {
                /* path ends with the separator */
                return EMPTY_ITEM_LIST;
            }
        }

        // A component prefixed with REGEX is matched with String.matches, which must cover the
        // whole item text. Without the prefix, the text must equal the component ignoring case.
        boolean regExpr = nodePath.startsWith(REGEX);
        if (regExpr)
        {
            nodePath = nodePath.substring(REGEX.length());
        }

        // A component that is empty, or that holds only the prefix, matches nothing.
        if (nodePath.length() == 0)
        {
            return EMPTY_ITEM_LIST;
        }

        ArrayList<TreeItem> found = new ArrayList<TreeItem>();

        /* find all nodes that match this node path component */
        for (int i = 0; i < items.length; i++)
        {
            try
            {
                // Lazily populated items may have no text yet. Asking for their data first keeps
                // them from being skipped as non-matching.
                forceModelUpdate(items[i]);

                String itemName = items[i].getText();

                boolean matched = false;

                /* this node matched regexp */
                if (regExpr && itemName.matches(nodePath))
                {
                    matched = true;
                }

                /* this node matches the plain name, ignoring case */
                if (!regExpr && itemName.equalsIgnoreCase(nodePath))
                {
                    matched = true;
                }

                if (!matched)
                {
                    continue;
                }

                if (childrenPath == null)
                {
                    /* this node matches, child lookup is over */
                    found.add(items[i]);

                    if (findOnlyOne)
                    {
                        return found;
                    }
                }
                else
                {
                    // The expansion state is read before any auto-expand, so a node opened only
                    // for this search can be collapsed again below when nothing is found under it.
                    boolean expanded = items[i].getExpanded();

                    /*
                     * If we are not supposed to auto-expand and the node is not already expanded
                     * then do not perform a search within this node
                     */
                    if (!autoExpand && !expanded)
                    {
                        continue;
                    }

                    /* We can auto-expand and the node is not expanded so expand it temporarily */
                    if (autoExpand && !expanded)
                    {
                        expandTreeItems(new TreeItem[]
                            { items[i] }, true, false);
                    }

                    /* continue recursively */
                    ArrayList<TreeItem> foundChildren = getTreeItems(childrenPath, items[i].getItems(), findOnlyOne,
                            autoExpand);

                    /*
                     * If we expanded the node, we need to reset its expansion status
                     * if the search terminated with no results.
                     */
                    if (autoExpand && !expanded && foundChildren.size() == 0)
                    {
                        expandTreeItems(new TreeItem[]
                            { items[i] }, false, false);
                    }

                    // With findOnlyOne, the first match found under any child is returned at once,
                    // ahead of later siblings at this level.
                    if (!foundChildren.isEmpty() && findOnlyOne)
                    {
                        return foundChildren;
                    }

                    found.addAll(foundChildren);
                }
            }
            catch (SWTException e)
            {
                /* ignore deleted items */
                if (e.code == org.eclipse.swt.SWT.ERROR_WIDGET_DISPOSED)
                {
                    continue;
                }

                // Any other SWT error is passed on unchanged.
                throw e;
            }
            catch (ScriptingException e)
            {
                // An SWT failure may arrive wrapped as the cause of a ScriptingException. A
                // disposed widget there is skipped like the direct case, and any other cause is
                // rethrown.
                if (e.getCause() instanceof SWTException)
                {
                    /* ignore deleted items */
                    SWTException ex = (SWTException) e.getCause();
                    if (ex.code == org.eclipse.swt.SWT.ERROR_WIDGET_DISPOSED)
                    {
                        continue;
                    }
                    else
                    {
                        throw e;
                    }
                }

                throw e;
            }
        }

        return found;
    }

    /**
     * Finds the item at a zero-based row counted over visible rows only: the roots and the
     * descendants of expanded items, in display order. Returns null when the row is negative or
     * past the last visible row.
     */
    private static TreeItem getTreeItem(final int row, TreeItem[] items)
    {
        return internalGetTreeItem(row, items, new MutableInteger(0));
    }

    /**
     * curRow is shared by every recursive call, so rows counted inside an expanded subtree carry
     * on into the next sibling. Example: with roots A (expanded, children A1, A2) and B, row 3 is
     * reached as A=0, A1=1, A2=2, B=3.
     */
    private static TreeItem internalGetTreeItem(final int row, TreeItem[] items, MutableInteger curRow)
    {
        for (int i = 0; items != null && i < items.length; i++)
        {
            // Checked before incrementing, so the item whose position equals the current counter
            // is the one returned.
            if (curRow.getInt() == row)
            {
                return items[i];
            }

            curRow.inc();

            TreeItem item = null;

            if (items[i].getExpanded())
            {
                item = internalGetTreeItem(row, items[i].getItems(), curRow);
            }

            if (item != null)
            {
                return item;
            }
        }

        return null;
    }

    /**
     * Expands or collapses the given items, optionally through their whole subtrees. A null array
     * skips the change but still runs the wait.
     */
    private void expandTreeItems(TreeItem[] items, boolean expand, boolean recursive) throws ScriptingException
    {
        if (items != null)
        {
            if (expand)
            {
                internalExpand(items, recursive);
            }
            else
            {
                internalCollapse(items, recursive);
            }
        }

        // Waits for a visible count that is above zero and equal in two checks in a row, so rows
        // added in response to the change are in place before callers read the tree.
        waitUntilNotEmpty();
    }

    /**
     * Expands each item that is not already expanded. In recursive mode it then descends into the
     * children, which are read after the expansion and so include any created by it.
     */
    private static void internalExpand(TreeItem[] items, boolean recursive) throws ScriptingException
    {
        for (int i = 0; i < items.length; i++)
        {
            if (!items[i].getExpanded())
            {
                forceExpandTreeItem(items[i]);
            }

            if (recursive)
            {
                internalExpand(items[i].getItems(), recursive);
            }
        }
    }

    /**
     * Only expanded items are visited, so descendants of an item that is already collapsed keep
     * their own state. In recursive mode the children are collapsed before their parent.
     */
    private static void internalCollapse(TreeItem[] items, boolean recursive) throws ScriptingException
    {
        for (int i = 0; i < items.length; i++)
        {
            if (items[i].getExpanded())
            {
                if (recursive)
                {
                    internalCollapse(items[i].getItems(), recursive);
                }

                forceCollapseTreeItem(items[i]);
            }
        }
    }

    /**
     * Builds one text row per item: a tab for each ancestor, then column 0, then columns 1 through
     * colCount, all concatenated with no separator. Example: an item whose parent is a child of a
     * root gets two leading tabs.
     */
    private static String[] getTreeItemText(TreeItem[] items, int colCount) throws ScriptingException
    {
        String[] textRows = new String[items.length];

        for (int i = 0; i < items.length; i++)
        {
            StringBuffer rowText = new StringBuffer();

            /* indent depending on depth */
            TreeItem parent = items[i].getParentItem();
            while (parent != null)
            {
                rowText.append('\t');
                parent = parent.getParentItem();
            }

            /* append first column text */
            rowText.append(getTreeItemText(items[i], 0));

            /* concat all other column texts */
            for (int j = 0; j < colCount; j++)
            {
                rowText.append(getTreeItemText(items[i], j + 1));
            }

            textRows[i] = rowText.toString();
        }

        return textRows;
    }

    /**
     * Requests the item's data first when its column-0 text is empty, so lazily populated rows
     * give their real text.
     */
    private static String getTreeItemText(TreeItem item, int col) throws ScriptingException
    {
        forceModelUpdate(item);
        return item.getText(col);
    }

    /**
     * Clicks the cell to open its inline editor, types the text into the Text or Combo that takes
     * focus, and commits with DefaultSelection. It makes up to 10 attempts, because the editor may
     * not be focused right after the click, and fails when none opens an editor.
     */
    private static void setTreeItemText(TreeItem item, int col, String text) throws ScriptingException
    {
        // The owning SWT tree. It receives the click and is the expected parent of the editor
        // control.
        org.eclipse.swt.widgets.Tree tree = item.getParent();

        for (int i = 0; i < 10; i++)
        {
            // Each attempt reselects the item before clicking. This does nothing when it is
            // already the only selected item.
            selectTreeItems(tree, new TreeItem[]
                { item }, false);

            /* click near the top-left corner of the cell */
            Rectangle r = item.getBounds(col);

            Event event = new Event();
            event.type = org.eclipse.swt.SWT.MouseDown;
            event.button = 1;
            event.x = r.x + 2;
            event.y = r.y + 2;

            // The mouse-down is delivered as an event on the tree, and the editor is expected to
            // take focus as a result.
            CommandExecutor.executeEventCommand(tree, event);

            // An editor counts as open only when the focused control is a direct child of this
            // tree. Any other focus owner leads to another attempt.
            org.eclipse.swt.widgets.Control child = item.getDisplay().getFocusControl();
            if (child != null && child.getParent() == tree)
            {
                // A focused child that is neither Text nor Combo receives no text but is still
                // sent the commit event.
                if (child instanceof org.eclipse.swt.widgets.Text)
                {
                    ((org.eclipse.swt.widgets.Text) child).setText(text);
                }
                else if (child instanceof org.eclipse.swt.widgets.Combo)
                {
                    ((org.eclipse.swt.widgets.Combo) child).setText(text);
                }

                /* send a default selection event to the editor */
                event = new Event();
                event.type = org.eclipse.swt.SWT.DefaultSelection;
                CommandExecutor.executeEventCommand(child, event);

                return;
            }

            // Logs the failed attempt with its zero-based index. After ten failures the method
            // throws.
            System.err.println("setTreeItemText(" + item + "," + col + "," + text + ") : failed (" + i + ")");
        }

        UIScripting.throwException("Unable to open the cell editor.");
    }

    /**
     * With multi, the items are appended to the current selection, with the old items first.
     * Otherwise they replace it. Either way the change goes through forceSelectTreeItems, which
     * sends a Selection event unless the selection is already equal.
     */
    private static void selectTreeItems(org.eclipse.swt.widgets.Tree tree, TreeItem[] items, boolean multi)
            throws ScriptingException
    {
        if (multi)
        {
            TreeItem[] oldSelection = tree.getSelection();
            TreeItem[] newSelection = new TreeItem[oldSelection.length + items.length];
            for (int i = 0; i < oldSelection.length; i++)
            {
                newSelection[i] = oldSelection[i];
            }
            for (int i = 0; i < items.length; i++)
            {
                newSelection[i + oldSelection.length] = items[i];
            }

            forceSelectTreeItems(tree, newSelection);
        }
        else
        {
            forceSelectTreeItems(tree, items);
        }
    }

    /**
     * Lists the visible rows in display order: each item, followed by its own visible rows when it
     * is expanded. The list's length is the visible row count, and its indexes match the row
     * numbers used by getTreeItem.
     */
    private static TreeItem[] getVisibleChildTreeItems(TreeItem[] treeItems)
    {
        return internalGetVisibleChildTreeItems(treeItems).toArray(new TreeItem[0]);
    }

    private static java.util.List<TreeItem> internalGetVisibleChildTreeItems(TreeItem[] treeItems)
    {
        java.util.List<TreeItem> list = new ArrayList<TreeItem>();

        for (int i = 0; treeItems != null && i < treeItems.length; i++)
        {
            /* add current item */
            list.add(treeItems[i]);

            /* add children if any */
            java.util.List<TreeItem> childList = null;
            if (treeItems[i].getExpanded())
            {
                childList = internalGetVisibleChildTreeItems(treeItems[i].getItems());
                if (childList != null)
                {
                    list.addAll(childList);
                }
            }
        }
        return list;
    }

    /**
     * Collapses the item, sends an SWT Collapse event for it to the tree, and then waits until the
     * item reports collapsed. An item that is already collapsed sends nothing.
     */
    private static void forceCollapseTreeItem(final TreeItem item) throws ScriptingException
    {
        if (!item.getExpanded())
        {
            return;
        }

        item.setExpanded(false);
        Event event = new Event();
        event.type = org.eclipse.swt.SWT.Collapse;
        event.item = item;
        CommandExecutor.executeEventCommand(item.getParent(), event);

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            private int count;

            public boolean check() throws Exception
            {
                // The counter ends the wait by the eleventh check, even if the item never reports
                // the new state.
                if (count++ != 10 && item.getExpanded())
                {
                    return false;
                }

                return true;
            }
        }, true, false);
    }

    /**
     * Sets the item expanded and sends an SWT Expand event for it to the tree, so tree listeners
     * see the expansion. It then waits, for at most eleven checks, for the item to report
     * expanded. An item that is already expanded sends nothing.
     */
    private static void forceExpandTreeItem(final TreeItem item) throws ScriptingException
    {
        if (item.getExpanded())
        {
            return;
        }

        item.setExpanded(true);
        Event event = new Event();
        event.type = org.eclipse.swt.SWT.Expand;
        event.item = item;
        CommandExecutor.executeEventCommand(item.getParent(), event);

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            private int count;

            public boolean check() throws Exception
            {
                if (count++ != 10 && !item.getExpanded())
                {
                    return false;
                }

                return true;
            }
        }, true, false);
    }

    /**
     * Replaces the selection and sends a Selection event naming the first item, so items must hold
     * at least one element. Returns at once when the tree already has exactly these items selected
     * in this order.
     */
    private static void forceSelectTreeItems(final org.eclipse.swt.widgets.Tree tree, final TreeItem[] items)
            throws ScriptingException
    {
        if (Arrays.equals(tree.getSelection(), items))
        {
            return;
        }

        tree.setSelection(items);
        Event event = new Event();
        event.type = org.eclipse.swt.SWT.Selection;
        event.item = items[0];
        CommandExecutor.executeEventCommand(tree, event);

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            private int count;

            public boolean check() throws Exception
            {
                // Compares the two selections as lists, element by element in order, and stops
                // waiting by the eleventh check.
                if (count++ != 10 && !Arrays.asList(tree.getSelection()).equals(Arrays.asList(items)))
                {
                    return false;
                }

                return true;
            }
        }, true, false);
    }

    /**
     * Asks a lazily populated tree for an item's data by sending the SWT SetData event, then
     * waits, for at most eleven checks, for text to appear. Items that already have column-0 text
     * send nothing.
     */
    private static void forceModelUpdate(final TreeItem item) throws ScriptingException
    {
        if (item.getText() != null && item.getText().length() != 0)
        {
            return;
        }

        TreeItem parentItem = item.getParentItem();
        Event event = new Event();
        event.type = org.eclipse.swt.SWT.SetData;
        event.item = item;
        // SetData carries the item's index within its own parent, or among the roots, not its
        // visible row.
        event.index = parentItem != null ? parentItem.indexOf(item) : item.getParent().indexOf(item);
        CommandExecutor.executeEventCommand(item.getParent(), event);

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            private int count;

            public boolean check() throws Exception
            {
                if (count++ != 10 && (item.getText() == null || item.getText().length() == 0))
                {
                    return false;
                }

                return true;
            }
        }, true, false);
    }

    public void waitUntilEmpty() throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        // check that the current visible number of items is 0, and
        // has not changed for 2 checks in a row

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            // Starts at -1, which no count equals, so the first reading always counts as a change
            // and at least two checks are needed. Example: readings 3, 0, 0 succeed on the third
            // check.
            private int previousNumVisibleItems = -1;

            public boolean check() throws Exception
            {
                int numVisibleItems = getVisibleNodesCount();
                boolean hasChanged = (numVisibleItems != previousNumVisibleItems);

                previousNumVisibleItems = numVisibleItems;
                if (numVisibleItems == 0 && !hasChanged)
                {
                    return true;
                }

                return false;
            }
        });
    }

    public void waitUntilNotEmpty() throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        // check that the current visible number of items is > 0, and
        // has not changed for 2 checks in a row
        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            // Same two-reading rule with a positive count. Example: readings 0, 4, 5, 5 succeed on
            // the fourth check.
            private int previousNumVisibleItems = -1;

            public boolean check() throws Exception
            {
                int numVisibleItems = getVisibleNodesCount();
                boolean hasChanged = (numVisibleItems != previousNumVisibleItems);
                previousNumVisibleItems = numVisibleItems;
                if (numVisibleItems > 0 && !hasChanged)
                {
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Runs the runnable synchronously on the workbench display thread and, once it returns,
     * rethrows on the calling thread any failure it recorded. The anonymous runnables pass their
     * answer back through result and their error through failure.
     */
    private void execOnUIThreadAndThrow(final SafeRunnable r) throws ScriptingException
    {
        PlatformUI.getWorkbench().getDisplay().syncExec(r);

        if (r.failure != null)
        {
            UIScripting.throwException(r.failure);
        }
    }

    /**
     * Returns column col of the first selected item, or null when nothing is selected.
     */
    public String getFirstSelectedNodeText(final int col) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getSWTTree().getSelection();
                if (items == null || items.length == 0)
                {
                    return;
                }

                result = getTreeItemText(items[0], col);
            }
        };

        execOnUIThreadAndThrow(r);

        return (String) r.result;
    }

    /**
     * Resolves the path, waiting and auto-expanding as needed, and returns column col of the first
     * match. A col beyond the column count yields null. With no declared columns the count is 0,
     * so only col 0 passes.
     */
    public String getFirstNodeText(final String nodePath, final int col) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getTreeItems(nodePath, true);
                if (col <= getSWTTree().getColumnCount())
                {
                    result = items[0].getText(col);
                }
            }
        };

        execOnUIThreadAndThrow(r);

        return (String) r.result;
    }

    /**
     * Counts only top-level items; expansion state does not affect the result.
     */
    public int getRootNodesCount() throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getSWTTree().getItems();
                if (items != null)
                {
                    result = new Integer(items.length);
                }
                else
                {
                    result = new Integer(0);
                }
            }
        };

        execOnUIThreadAndThrow(r);

        return ((Integer) r.result).intValue();
    }

    /**
     * Counts the roots plus every descendant of expanded items, which are the same rows
     * getTreeItem can address. waitUntilEmpty and waitUntilNotEmpty poll this count.
     */
    public int getVisibleNodesCount() throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getVisibleChildTreeItems(getSWTTree().getItems());
                if (items != null)
                {
                    result = new Integer(items.length);
                }
                else
                {
                    result = new Integer(0);
                }
            }
        };

        execOnUIThreadAndThrow(r);

        return ((Integer) r.result).intValue();
    }

    /**
     * Returns the column-0 text of every selected item in selection order. An empty selection
     * gives an empty array.
     */
    public String[] getSelectedNodesText() throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getSWTTree().getSelection();
                String[] texts = new String[items.length];
                for (int i = 0; i < items.length; i++)
                {
                    texts[i] = getTreeItemText(items[i], 0);
                }
                result = texts;
            }
        };

        execOnUIThreadAndThrow(r);

        return (String[]) r.result;
    }

    /**
     * Counts matches of the path in a single pass without waiting, so 0 is a possible answer.
     * Collapsed nodes on the path are opened for the search and collapsed again when nothing is
     * found beneath them.
     */
    public int getNodesCount(final String nodePath) throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                result = getTreeItems(nodePath, true, true);
            }
        };

        execOnUIThreadAndThrow(r);

        return ((TreeItem[]) r.result).length;
    }

    /**
     * Edits a cell addressed by visible row. An unresolved row sets failure, which
     * execOnUIThreadAndThrow turns into a scripting exception.
     */
    public void setNodeText(final int row, final int col, final String text) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem item = getTreeItem(row, getSWTTree().getItems());

                if (item != null)
                {
                    setTreeItemText(item, col, text);
                }
                else
                {
                    failure = new Exception("Unresolved node at row: '" + row + "'");
                }
            }
        };

        execOnUIThreadAndThrow(r);
    }

    /**
     * Edits column col of every item matching the path, with one editor session per item in match
     * order.
     */
    public void setNodeText(final String nodePath, final int col, final String text) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getTreeItems(nodePath, true);
                for (TreeItem item : items)
                {
                    setTreeItemText(item, col, text);
                }
            }
        };

        execOnUIThreadAndThrow(r);
    }

    /**
     * Selects the item at a visible row, adding it to the selection when multi is true.
     */
    public void selectNode(final int row, final boolean multi) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getSWTTree().getItems();
                TreeItem item = getTreeItem(row, items);

                if (item != null)
                {
                    selectTreeItems(getSWTTree(), new TreeItem[]
                        { item }, multi);
                }
                else
                {
                    failure = new Exception("Unresolved node at row: '" + row + "'");
                }
            }
        };

        execOnUIThreadAndThrow(r);
    }

    /**
     * Selects every match of the path, resolved with auto-expand. With multi, the matches join the
     * existing selection.
     */
    public void selectNode(final String nodePath, final boolean multi) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getTreeItems(nodePath, true);
                selectTreeItems(getSWTTree(), items, multi);
            }
        };

        execOnUIThreadAndThrow(r);
    }

    /**
     * Scrolls the tree until the item at the visible row is shown.
     */
    public void revealNode(final int row) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getSWTTree().getItems();
                TreeItem item = getTreeItem(row, items);

                if (item != null)
                {
                    getSWTTree().showItem(item);
                }
                else
                {
                    failure = new Exception("Unresolved node at row: '" + row + "'");
                }
            }
        };

        execOnUIThreadAndThrow(r);
    }

    /**
     * Calls showItem for each match in turn, so the last match is the one the final scroll brings
     * into view.
     */
    public void revealNode(final String nodePath) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getTreeItems(nodePath, true);
                for (TreeItem item : items)
                {
                    getSWTTree().showItem(item);
                }
            }
        };

        execOnUIThreadAndThrow(r);
    }

    /**
     * Reports the check state of the first match of the path, waiting for the path to resolve.
     */
    public boolean isChecked(final String nodePath) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getTreeItems(nodePath, true);
                result = items[0].getChecked();
            }
        };

        execOnUIThreadAndThrow(r);

        return ((Boolean) r.result).booleanValue();
    }

    /**
     * For each match, the check state is set directly. Then an SWT Selection event with detail
     * CHECK, the item and its data is sent to the tree; this is the form in which SWT reports a
     * check box toggle, so tree listeners react as to a click.
     */
    public void setChecked(final String nodePath, final boolean checked) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getTreeItems(nodePath, true);
                for (TreeItem item : items)
                {
                    item.setChecked(checked);

                    Event event = new Event();
                    event.type = org.eclipse.swt.SWT.Selection;
                    event.item = item;
                    event.detail = org.eclipse.swt.SWT.CHECK;
                    event.data = item.getData();

                    CommandExecutor.executeEventCommand(getSWTTree(), event);
                }
            }
        };

        execOnUIThreadAndThrow(r);
    }

    /**
     * Polls isChecked until it equals checked. Each poll resolves the path again on the display
     * thread.
     */
    public void waitUntilChecked(final String nodePath, final boolean checked) throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            public boolean check() throws Exception
            {
                if (checked == isChecked(nodePath))
                {
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Answers in a single pass without waiting or expanding. Only roots and children of nodes
     * already expanded are searched, so a node under a collapsed parent reports false.
     */
    public boolean isNodeExist(final String nodePath) throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getTreeItems(nodePath, false, true);
                result = (items.length != 0);
            }
        };

        execOnUIThreadAndThrow(r);

        return ((Boolean) r.result).booleanValue();
    }

    /**
     * Selects each root whose text matches the pattern .*, replacing the current selection.
     */
    public void selectAllRootNodes() throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        selectNode(REGEX + ".*", false);
    }

    /**
     * Expands or collapses the whole tree recursively from the roots, depending on expandAll.
     */
    public void expandAll(final boolean expandAll) throws ScriptingException
    {
        UIScripting.log();
        waitUntilNotEmpty();
        activateParent();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                expandTreeItems(getSWTTree().getItems(), expandAll, true);
            }
        };

        execOnUIThreadAndThrow(r);
    }

    /**
     * Expands or collapses every match of the path, but not their subtrees. Collapsed ancestors
     * opened to reach the matches stay open.
     */
    public void expandNode(final String nodePath, final boolean expand) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getTreeItems(nodePath, true);
                expandTreeItems(items, expand, false);
            }
        };

        execOnUIThreadAndThrow(r);
    }

    /**
     * The row is counted over the rows visible at the moment the runnable runs.
     */
    public void expandNode(final int row, final boolean expand) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getSWTTree().getItems();
                TreeItem item = getTreeItem(row, items);

                if (item != null)
                {
                    expandTreeItems(new TreeItem[] { item }, expand, false);
                }
                else
                {
                    failure = new Exception("Unresolved node at row: '" + row + "'");
                }
            }
        };

        execOnUIThreadAndThrow(r);
    }

    public void waitUntilRootNodeCountEquals(final int count) throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            // Keeps the last reading, so the timeout message can report it.
            private int actualCount;

            public boolean check() throws Exception
            {
                actualCount = getRootNodesCount();
                if (actualCount == count)
                {
                    return true;
                }

                return false;
            }

            public void fail() throws ScriptingException
            {
                UIScripting.throwException("Expected count is '" + count + "', actual was '" + actualCount + "'");
            }
        });
    }

    /**
     * Polls getNodesCount, which does not wait on its own, so each poll reflects the tree at that
     * moment and a target of 0 can be met.
     */
    public void waitUntilNodeCountEquals(final String nodePath, final int count) throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            private int actualCount;

            public boolean check() throws Exception
            {
                actualCount = getNodesCount(nodePath);
                if (actualCount == count)
                {
                    return true;
                }

                return false;
            }

            public void fail() throws ScriptingException
            {
                UIScripting.throwException("Expected count is '" + count + "', actual was '" + actualCount + "'");
            }
        });
    }

    /**
     * Polls the cell at a visible row and compares it with StringUtils.match. The last text read
     * goes into the timeout message.
     */
    public void waitUntilNodeHasText(final int row, final int col, final String text) throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            private String actualText;

            public boolean check() throws Exception
            {
                actualText = getNodeText(row, col);
                return StringUtils.match(actualText, text);
            }

            public void fail() throws ScriptingException
            {
                UIScripting.throwException("Expected text is '" + text + "', actual was '" + actualText + "'");
            }
        });
    }

    /**
     * Each poll resolves the path afresh through getFirstNodeText, which itself waits for a match.
     */
    public void waitUntilNodeHasText(final String nodePath, final int col, final String text) throws ScriptingException
    {
        UIScripting.log("Tree.waitUntilNodeHasText(" + nodePath + "," + col + "," + text);
        activateParent();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            private String actualText;

            public boolean check() throws Exception
            {
                actualText = getFirstNodeText(nodePath, col);
                return StringUtils.match(actualText, text);
            }

            public void fail() throws ScriptingException
            {
                UIScripting.throwException("Expected text is '" + text + "', actual was '" + actualText + "'");
            }
        });
    }

    public void waitUntilSelectedNodeHasText(final int col, final String text) throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            private String actualText;

            public boolean check() throws Exception
            {
                // Null when nothing is selected. That value is passed to StringUtils.match as it
                // stands.
                actualText = getFirstSelectedNodeText(col);
                return StringUtils.match(actualText, text);
            }

            public void fail() throws ScriptingException
            {
                UIScripting.throwException("Expected text is '" + text + "', actual was '" + actualText + "'");
            }
        });
    }

    /**
     * Returns the text of a cell addressed by visible row. A missing row, or a col beyond the
     * column count, gives null.
     */
    public String getNodeText(final int row, final int col) throws ScriptingException
    {
        waitUntilNotEmpty();
        activateParent();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getSWTTree().getItems();
                TreeItem item = getTreeItem(row, items);

                if (item != null && col <= getSWTTree().getColumnCount())
                {
                    result = item.getText(col);
                }
            }
        };

        execOnUIThreadAndThrow(r);

        return (String) r.result;
    }

    /**
     * Reports whether the first match is expanded. Resolving the path can open collapsed
     * ancestors, but never the matched node itself.
     */
    public boolean isNodeExpanded(final String nodePath) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getTreeItems(nodePath, true);
                result = new Boolean(items[0].getExpanded());
            }
        };

        execOnUIThreadAndThrow(r);

        return ((Boolean) r.result).booleanValue();
    }

    /**
     * Looks the path up without auto-expanding, so it waits until the path resolves under nodes
     * that are already expanded.
     */
    public String getFirstNodeIcon(final String nodePath, final int col) throws ScriptingException
    {
        UIScripting.log();
        activateParent();
        waitUntilNotEmpty();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                TreeItem[] items = getTreeItems(nodePath, false);

                if (col <= getSWTTree().getColumnCount())
                {
                    result = items[0].getImage(col);
                }
            }
        };

        execOnUIThreadAndThrow(r);

        // The icon is given as the text of its image; null when the cell has none.
        return (r.result != null) ? r.result.toString() : null;
    }

    public boolean isNodeSelected(String path) throws ScriptingException
    {
        UIScripting.log();
        return internalIsNodeSelected(path);
    }

    /**
     * Checks whether the first item matching the path, searched without expanding, is selected.
     * result starts as false, so an empty selection or no match answers false rather than leaving
     * null.
     */
    private boolean internalIsNodeSelected(final String path) throws ScriptingException
    {
        activateParent();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                result = false;
                TreeItem[] selection = getSWTTree().getSelection();

                if (selection.length != 0)
                {
                    // findOnlyOne limits the check to the first match, so a later match that is
                    // selected does not count.
                    Collection<?> items = getTreeItems(PathUtils.preprocessPath(path), getSWTTree().getItems(), true,
                            false);

                    for (int i = 0; i < selection.length; i++)
                    {
                        if (items.contains(selection[i]))
                        {
                            result = true;
                            return;
                        }
                    }
                }
            }
        };

        execOnUIThreadAndThrow(r);

        return ((Boolean) r.result).booleanValue();
    }

    /**
     * Polls internalIsNodeSelected directly, so each poll skips the log call that isNodeSelected
     * makes. It does not activate the parent first.
     */
    public void waitUntilNodeSelected(final String path) throws ScriptingException
    {
        UIScripting.log();
        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            public boolean check() throws Exception
            {
                return internalIsNodeSelected(path);
            }
        });
    }

    /**
     * Waits until the tree has more than col columns, checking each time on the display thread,
     * and then reads that column's header text.
     */
    public String getColumnHeaderText(final int col) throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition()
        {
            public boolean check() throws Exception
            {
                SafeRunnable r = new SafeRunnable()
                {
                    protected void safeRun() throws Exception
                    {
                        TreeColumn[] columns = getSWTTree().getColumns();

                        // Each check sends back only a Boolean. The header itself is read once the
                        // wait succeeds.
                        result = new Boolean(columns.length > col);
                    }
                };

                execOnUIThreadAndThrow(r);

                return ((Boolean) r.result).booleanValue();
            }
        });

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                result = getSWTTree().getColumn(col).getText();
            }
        };

        execOnUIThreadAndThrow(r);

        return (String) r.result;
    }

    /**
     * Opens a cell editor by sending a mouse event of the given type at the cell of the first path
     * match, then returns the control that has focus afterward.
     */
    public IControl activateCellEditor(final String path, final int col, final int mouseClickType)
            throws ScriptingException
    {
        UIScripting.log();
        activateParent();

        SafeRunnable r = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                // Resolves the first match with auto-expand in a single pass, without waiting.
                ArrayList<TreeItem> items = getTreeItems(PathUtils.preprocessPath(path), getSWTTree().getItems(), true,
                        true);

                result = items.get(0);
            }
        };

        execOnUIThreadAndThrow(r);

        final TreeItem item = (TreeItem) r.result;

        SafeRunnable r2 = new SafeRunnable()
        {
            protected void safeRun() throws Exception
            {
                int cellX = 0;

                /* x of the cell is the sum of the widths of the preceding columns */
                for (int i = 0; i < col; i++)
                {
                    cellX += getSWTTree().getColumn(i).getWidth();
                }

                Event e = new Event();

                e.type = mouseClickType;
                e.x = cellX + 1;
                // One pixel inside the item's top edge, taken from its bounds.
                e.y = item.getBounds().y + 1;
                e.button = 1;
                e.widget = getSWTTree();

                CommandExecutor.executeEventCommand(getSWTTree(), e);
            }
        };

        execOnUIThreadAndThrow(r2);

        // Looked up after the click, so an editor that the click gave focus to is the control
        // returned.
        return findFocusControl(getSWTTree());
    }

    /**
     * Counter passed by reference through the recursive row search. An int parameter would be
     * copied per call, and the count would be lost on return.
     */
    static class MutableInteger
    {
        int value;

        MutableInteger(int value)
        {
            this.value = value;
        }

        void inc()
        {
            value++;
        }

        int getInt()
        {
            return value;
        }
    }
}

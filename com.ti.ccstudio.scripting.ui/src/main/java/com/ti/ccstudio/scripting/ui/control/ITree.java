/*
 * Declares the script operations on a tree control. These cover reading cell text of selected,
 * indexed or path-addressed nodes; selecting, expanding and revealing nodes; counting nodes;
 * setting check boxes; opening cell editors; and timed waits on text, counts, selection, emptiness
 * and check state. Nodes are addressed in three ways: by row index, by a path whose levels are
 * joined with '>', as in "Folder>File", or through the current selection. Each wait method blocks
 * until its condition holds and throws ScriptingException on timeout, so scripts can follow trees
 * that fill or change asynchronously.
 */
package com.ti.ccstudio.scripting.ui.control;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * The constants singleClick and doubleClicks hold 3 and 8. As interface fields they are implicitly
 * static and final, even though only static is written. A row index or path that does not resolve
 * to a node is reported by throwing ScriptingException, as the method docs state for selectNode,
 * expandNode, revealNode and the check-box methods. activateCellEditor returns an IControl
 * wrapping the editor, so the script can go on acting on that editor directly.
 */
public interface ITree extends IComposite, IScrollable
{

    /** Execute a single click command. */
    public static int singleClick = 3;

    /** Execute a double click command. */
    public static int doubleClicks = 8;

    /**
     * Gets the text of the selected cell from column 0 for each selected nodes of the tree.
     * 
     * @return the strings of each nodes contains the text of the selected cell.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description:(Tree) Gets the text of the selected cell of the selected nodes of the tree.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Gets the text of the selected cell of the selected nodes of the tree.
     *         var tree = context.getTree("Label of the Tree");
     *         var selection = tree.getSelectedNodesText();
     *         var selection2 = tree.getSelectedNodesText()[2];
     */
    public abstract String[] getSelectedNodesText() throws ScriptingException;

    /**
     * Gets the text of the first selected node for the specified column.
     * 
     * @param column the index of the column to read.
     * @return the text associated with the first selected node in the column.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description:(Tree) gets the text of the first selected node for the specified column.
     * @script.example:
     * 
     * @script
     *         /* (Tree) gets the text of the first selected node for the specified column.
     *         var text = context.getTree("Label of the Tree").getFirstSelectedNodeText(0);
     *         var column = 1;
     *         var text1 = context.getTree("Label of the Tree").getFirstSelectedNodeText(column);
     */
    public abstract String getFirstSelectedNodeText(int column) throws ScriptingException;

    /**
     * Gets the text of the specified item for the specified column.
     * 
     * @param path the path to identify the tree item
     * @param column the column index of the tree to read.
     * @return the text associated with the selected node item in the column.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description:(Tree) Gets the given item for the specified column.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Gets the given item for the specified column.
     *         var path = "Test>444";
     *         var column = 1;
     *         var text1 = context.getTree("Label of the Tree").getFirstNodeText(path,column);
     */
    public abstract String getFirstNodeText(String path, int column) throws ScriptingException;

    /**
     * Gets the text of the node at the given row for the specified column.
     * 
     * @param rowIndex the row index of the node.
     * @param column the column index to read.
     * @return the text associated with the node in the column.
     * @throws ScriptingException if an error occurred or an invalid row index.
     * 
     * @script.description:(Tree) get the text of the node at the given row for the specified column.
     * @script.example:
     * 
     * @script
     *         /* (Tree) get the text of the node at the given row for the specified column.
     *         var row = 2;
     *         var column = 3;
     *         var text = context.getTree("Label of the Tree").getNodeText(row,column);
     */
    public abstract String getNodeText(int rowIndex, int column) throws ScriptingException;

    /**
     * Selects the first node to match the pattern.
     * 
     * @param pattern the text to look for.
     * @param fullSelection the full selection.
     * @exception ScriptingException if an error occurred or an invalid pattern.
     * 
     * @script.description:(Tree) Selects a node.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Selects a node.
     *         var id = 0;
     *         var tree = context.getTree(id).selectNode("MyPattern", true);
     *         var tree2 = context.getTree("Tree").selectNode("string",true ));
     */
    public abstract void selectNode(String pattern, boolean fullSelection) throws ScriptingException;

    /**
     * Selects first node by the row index.
     * 
     * @param rowIndex the row index of the node give the getNodesCount() method.
     * @param fullSelection true to do a full selection; otherwise, false.
     * @throws ScriptingException if an error occurred or an invalid row number.
     * 
     * @script.description (Tree) Selects a node.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Selects a node.
     *         var row = 0;
     *         var tree = context.getTree(id).selectNode(row, true);
     */
    public abstract void selectNode(int rowIndex, boolean fullSelection) throws ScriptingException;

    /**
     * Selects all root nodes.
     * 
     * @throws ScriptingException if an error occurred
     * 
     * @script.description:(Tree) Selects all root nodes.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Selects all root nodes.
     *         var id = 0;
     *         var tree = context.getTree(id).selectAllRootNodes();
     */
    public abstract void selectAllRootNodes() throws ScriptingException;

    /**
     * gets the count of the root nodes
     * 
     * @return the count of root nodes.
     * @throws ScriptingException if an error occurred
     * 
     * @script.description:(Tree) gets the count of nodes of the tree.
     * @script.example:
     * 
     * @script
     *         /* (Tree) gets the count of nodes of the tree.
     *         var id = 2;
     *         var count = context.getTree(id).getRootNodesCount();
     */
    public abstract int getRootNodesCount() throws ScriptingException;

    /**
     * Sets the specified node to the inputted text.
     * 
     * @param rowIndex index of the row.
     * @param column the column index of the tree to read.
     * @param text the new text to set.
     * @throws ScriptingException if an error occurred
     * 
     * @script.description:(Tree) Sets the specified node.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Sets the specified node.
     *         var row = 2;
     *         var column = 1;
     *         var string = "MyString"
     *         var setnode = context.getTree("Label of the Tree").setNodeText(row,column,string);
     */
    public abstract void setNodeText(int rowIndex, int column, String text) throws ScriptingException;

    /**
     * Sets the specified node to the inputted text.
     * 
     * @param path the path to the tree item to set.
     * @param column the column index of the tree to read.
     * @param text the new text to set.
     * @throws ScriptingException if an error occurred
     * 
     * @script.description:(Tree) Sets the node of the path.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Sets the node of the path.
     *         var column = 1;
     *         var string = "MyString";
     *         var nodepath = "Folder>File";
     *         var set = context.getTree("Label of the Tree").setNodeText(column,string,path);
     */
    public abstract void setNodeText(String path, int column, String text) throws ScriptingException;

    /**
     * Expands or collapses the given node.
     * 
     * @param rowIndex the row to fill if the getNodesCount() methods.
     * @param expand true expands the node, false collapses it.
     * @throws ScriptingException if an error occurred or an invalid row number.
     * 
     * @script.description:(Tree) Expand a node.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Expand a node.
     *         var row = 2;
     *         var expand = true;
     *         var expandnode = context.getTree("Label of the Tree").expandNode(row,expand);
     */
    public abstract void expandNode(int rowIndex, boolean expand) throws ScriptingException;

    /**
     * Expands or collapses the given node.
     * 
     * @param path the path of the tree item to expand or collapse.
     * @param expand true expands the node, false collapses it.
     * @throws ScriptingException if an error occurred or an invalid path.
     * 
     * @script.description:(Tree) Expand all nodes.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Expand all nodes.
     *         var expand = true;
     *         var path = "Folder>File";
     *         var expandnode = context.getTree("Label of the Tree").expandNode(path,expand);
     */
    public abstract void expandNode(String path, boolean expand) throws ScriptingException;

    /**
     * Expands or collapses all nodes.
     * 
     * @param expand true expands all nodes, false collapses them.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description:(Tree) Expand all nodes.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Expand all nodes.
     *         var expand = true;
     *         var expandnode = context.getTree("Label of the Tree").expandAll(expand);
     */
    public abstract void expandAll(boolean expand) throws ScriptingException;

    /**
     * Expands all nodes to the specified level.
     * 
     * @param level the level to expand to. All nodes with this depth are visible.
     * @throws ScriptingException if an error occurred or invalid level value.
     * 
     * @script.description:(Tree) Expand all nodes to the specified level.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Expand all nodes to the specified level.
     *         var level = 2;
     *         var expandtolevel = context.getTree("Label of the Tree").expandToLevel(level);
     */
    public abstract void expandToLevel(int level) throws ScriptingException;

    /**
     * Waits until a specified row has the given text in the given column. The rows and columns are 0-based indexes.
     * 
     * @param row the row index starting at 0.
     * @param column the column index starting at 0.
     * @param text the text to look for in the given row and column.
     * @throws ScriptingException if an error occurred and if a timeout occurred.
     * 
     * @script.description (Tree) Waits until a specified row has the given text in the given column.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Waits until a specified row has the given text in the given column.
     *         var row = 2;
     *         var column = 3;
     *         var string = "MyString"
     *         var waitntilnode = context.getTree("Label of the Tree").waitUntilNodeHasText(row,column,string);
     */
    public abstract void waitUntilNodeHasText(int row, int column, String text) throws ScriptingException;

    /**
     * Waits until the specified node has the given text in the given column.
     * 
     * @param path the path of the tree item to check.
     * @param column the column index of the tree to read.
     * @param text the text to look for.
     * @throws ScriptingException if an error occurred or if a timeout occurred.
     * 
     * @script.description (Tree) Waits until the specified node has the given text in the given column.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Waits until the specified node has the given text in the given column.
     *         var column  = 1;
     *         var string = "MyString";
     *         var node = "File>Folder";
     *         var tree = context.getTree("Label of the Tree").waitUntilNodeHasText(column,string,node);
     */
    public abstract void waitUntilNodeHasText(String path, int column, String text) throws ScriptingException;

    /**
     * Waits until the first selected node has the given text in the given column.
     * 
     * @param excepted the text to look for.
     * @param column the column index of the tree to read.
     * @throws ScriptingException if an error occurred or if a timeout occurred.
     * 
     * @script.description (Tree) Wait until the first node of a tree has the given text in the given column.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Wait until the first node of a tree has the given text in the given column.
     *         var column = 3;
     *         var string = "MyString"
     *         var waitntilnode = context.getTree("Label of the Tree").waitUntilSelectedNodeHasText(column,string);
     */
    public abstract void waitUntilSelectedNodeHasText(int column, String excepted) throws ScriptingException;

    /**
     * Waits until the row count of the tree equals to a specified value.
     * 
     * @param nbRow row count to wait for.
     * @throws ScriptingException if an error occurred or if a timeout occurred.
     * 
     * @script.description (Tree) Waits until the row count of the tree equals to a specified row.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Waits until the row count of the tree equals to a specified row.
     *         var rows  = 2;
     *         var tree = context.getTree("Label of the Tree").waitUntilRootNodeCountEquals(rows);
     */
    public abstract void waitUntilRootNodeCountEquals(int nbRow) throws ScriptingException;

    /**
     * Waits until the node count of the tree equals to a specified value.
     * 
     * @param path the path of the item to look for the node count.
     * @param nbNodes node count to wait for.
     * @throws ScriptingException if an error occurred or if a timeout occurred.
     * 
     * @script.description (Tree) Waits until the node count of the tree equals to a specified value.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Waits until the node count of the tree equals to a specified value.
     *         var node = 4;
     *         var nodecount = "Category>Data";
     *         var tree = context.getTree("Label of the Tree").waitUntilNodeCountEquals(nodecount,node);
     */
    public abstract void waitUntilNodeCountEquals(String path, int nbNodes) throws ScriptingException;

    /**
     * Waits until the tree is empty.
     * 
     * @throws ScriptingException if an error occurred or if a timeout occurred.
     * 
     * @script.description (Tree) Waits until the tree is empty.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Waits until the tree is empty.
     *         var tree = context.getTree("Label of the Tree").waitUntilEmpty();
     */
    public abstract void waitUntilEmpty() throws ScriptingException;

    /**
     * Waits until the tree is not empty.
     * 
     * @throws ScriptingException if an error occurred or if a timeout occurred.
     * 
     * @script.description (Tree) Waits until the tree is not empty.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Waits until the tree is not empty.
     *         var tree = context.getTree("Label of the Tree").waitUntilNotEmpty();
     */
    public abstract void waitUntilNotEmpty() throws ScriptingException;

    /**
     * Shows the given node in the Tree.
     * 
     * @param rowIndex the row index to fill with the getNodesCount() method.
     * @throws ScriptingException if an error occurred or an invalid row index.
     * 
     * @script.description (Tree) Shows the given node in the Tree.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Shows the given node in the Tree.
     *         var row = 1;
     *         var tree = context.getTree("Label of the Tree").revealNode(row);
     */
    public abstract void revealNode(int rowIndex) throws ScriptingException;

    /**
     * Shows the given node in the Tree.
     * 
     * @param pattern the path of the tree item to show.
     * @throws ScriptingException if an error occurred;
     * 
     * @script.description (Tree) Shows the given node in the Tree.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Shows the given node in the Tree.
     *         var path = "Folder>File";
     *         var tree = context.getTree("Label of the Tree").revealNode(path);
     */
    public abstract void revealNode(String pattern) throws ScriptingException;

    /**
     * Gets the number of visible nodes.
     * 
     * @return the number of visible nodes.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Tree) Gets the count of the visible nodes of the Tree.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Gets the count of the visible nodes of the Tree.
     *         var number = context.getTree("Label of the Tree").getVisibleNodesCount();
     */
    public abstract int getVisibleNodesCount() throws ScriptingException;

    /**
     * Gets the number of nodes of a given item.
     * 
     * @param path the path of the tree item to check on.
     * @return the number of nodes.
     * @throws ScriptingException if an error occurred or an invalid path.
     * 
     * @script.description (Tree) Gets the count of the nodes of a given item in the Tree.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Gets the count of the nodes of a given item in the Tree.
     *         var path = "File>Folder";
     *         var number = context.getTree("Label of the Tree").getNodesCount(path);
     */
    public abstract int getNodesCount(String path) throws ScriptingException;

    /**
     * Checks if the checkbox is checked.
     * 
     * @param path the path of the item to check.
     * @return true if the checkbox is checked.
     * @throws ScriptingException if an error occurred or invalid path.
     * 
     * @script.description (Tree) Gets if the checkbox is checked.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Gets if the checkbox is checked.
     *         var path = "File>Folder";
     *         var tree =context.getTree("Label of the Tree").isChecked(path);
     */
    public abstract boolean isChecked(String path) throws ScriptingException;

    /**
     * Sets the checkbox to the specified state.
     * 
     * @param path the path of the item to set.
     * @param checked the new check state.
     * @throws ScriptingException if an error occurred or an invalid path.
     * 
     * @script.description (Tree) Sets the checkbox to the specified state.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Sets the checkbox to the specified state.
     *         var checked = true;
     *         var path ="File>Folder";
     *         var setchecked = context.getTree("Label of the Tree").setChecked(path,checked);
     */
    public abstract void setChecked(String path, boolean checked) throws ScriptingException;

    /**
     * Waits until the checkbox is checked or not checked.
     * 
     * @param path the path of the item to set.
     * @param checked the new check state.
     * @throws ScriptingException if an error occurred or an invalid path.
     * 
     * @script.description (Tree) Waits until the checkbox is checked or not checked.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Waits until the checkbox is checked or not checked.
     *         var checked = true;
     *         var path = "File>Folder";
     *         var tree = context.getTree("Label of the Tree").waitUntilChecked(path,checked);
     */
    public abstract void waitUntilChecked(String path, boolean checked) throws ScriptingException;

    /**
     * Checks is a path exists in this tree.
     * 
     * @param path the path of the node to check.
     * @return true if this path has been found; otherwise false.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Tree) Checks is a path exists in this tree.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Checks is a path exists in this tree.
     *         var path = "Folder>File"
     *         var tree = context.getTree("Label of the Tree").isNodeExist(path);
     */
    public abstract boolean isNodeExist(String path) throws ScriptingException;

    /**
     * Checks is a path is in the selection.
     * 
     * @param path the path of the node to check.
     * @return true if this path has been found; otherwise false.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Tree) Checks is a path is in the selection.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Checks is a path is in the selection.
     *         var path = "Folder>File";
     *         var tree = context.getTree("Label of the Tree").isNodeSelected(path);
     */
    public abstract boolean isNodeSelected(String path) throws ScriptingException;

    /**
     * Waits until a path is selected in this tree.
     * 
     * @param path the path of the node to check.
     * @throws ScriptingException if an error occurred or if a timeout occurred.
     * 
     * @script.description (Tree) Waits until a path is selected in this tree.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Waits until a path is selected in this tree.
     *         var path = "Folder>Files";
     *         var tree = context.getTree("Label of the Tree").waitUntilNodeSelected(path);
     */
    public abstract void waitUntilNodeSelected(String path) throws ScriptingException;

    /**
     * Gets the text of the column header.
     * 
     * @param column the index of the column to read.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description (Tree) the text of the column header.
     * @script.example:
     * 
     * @script
     *         /* (Tree) the text of the column header.
     *         var column = 2;
     *         var tree = context.getTree(" ").getColumnHeaderText(column);
     */
    public abstract String getColumnHeaderText(int column) throws ScriptingException;

    /**
     * Starts the cell editor on selected tree cell whose text matches the specified
     * path. The ability for a cell to be editable must be implemented by the
     * selected tree.
     * 
     * @param path The path to the specified tree cell to match against.
     * @param row the index of the row.
     * @param column The index of the column.
     * @return the representation of the selected tree cell's editor control.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description:(Tree) Gets the representation of the selected tree cell's editor control.
     * @script.example:
     * 
     * @script
     *         /* (Tree) Gets the representation of the selected tree cell's editor control.
     *         var tree = context.getTree(1);
     *         tree.activateCellEditor("Path>To>TreeError", 0, 2).setText("Tree-Error-1");
     */
    public abstract IControl activateCellEditor(String path, int row, int column) throws ScriptingException;

    /**
     * Checks is the node path is expanded to see the child nodes.
     * 
     * @param path path of the node.
     * @return true if the node is expand to see the child nodes.
     * @throws ScriptingException if an error occurred.
     * 
     * @script.description Check is the node path is expanded to see the child nodes.
     * @script
     *         /* Check is the node path is expanded to see the child nodes.
     *         var tree = context.getTree(1);
     *         if (tree.isNodeExpanded("MyNode>MyChild")) {
     *          trace("The node '"MyNode>MyChild"' is expanded.");
     *         }
     */
    public abstract boolean isNodeExpanded(String path) throws ScriptingException;

}

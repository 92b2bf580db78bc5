package com.ti.ccstudio.scripting.ui.internal;

import com.ti.ccstudio.scripting.ui.IUIScriptingConstants;

import java.util.ArrayList;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * This class provides API support for locating objects
 */
public class ObjectLocator implements IUIScriptingConstants
{
    /*
     * Hidden constructor
     */
    protected ObjectLocator()
    {
    }

    /**
     * This locates the first visible control, according to the Control.isVisible() API, within the
     * given parent composite that is not of an excluded type. Invisible child composites are searched recursively.
     *
     * @param parent composite to search for a visible control
     * @param excludedType types of controls to skip
     * @return control the first visible control
     */
    public static Control locateFirstVisibleChild(Composite parent, Class[] excludedType)
    {
        // Search is depth first in child order; the first visible, non-excluded child wins.
        Control[] children = parent.getChildren();
        for (int i = 0; i < children.length; ++i)
        {
            Control child = children[i];
            if (child.isVisible())
            {
                boolean excluded = false;
                for (int j = 0; excludedType != null && j < excludedType.length; ++j)
                {
                    // A child of an excluded type or of a subclass of it is skipped.
                    if (excludedType[j].isAssignableFrom(child.getClass()))
                    {
                        excluded = true;
                        break;
                    }
                }
                if (excluded == false)
                {
                    return(child);
                }
            }
            else
            {
                if (child instanceof Composite)
                {
                    // When the invisible composite holds no match, later siblings are searched.
                    Control found = locateFirstVisibleChild((Composite) child, excludedType);
                    if (found != null)
                    {
                        return(found);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Locates a {@link Control} inside of the given composite
     * @param parent composite to search for a visible control
     * @param name of the tooltip of the control looked for
     * @return
     */
    public static Control locateVisibleChild(Composite parent, String name)
    {
        Control[] children = parent.getChildren();
        for (int i = 0; i < children.length; ++i)
        {
            Control child = children[i];

            if (child.isVisible())
            {
                // Matching is on tooltip text, compared exactly and case-sensitively; controls
                // without a tooltip never match.
                String itemName = child.getToolTipText();
                if (itemName != null && itemName.equals(name))
                {
                    return(child);
                }
            }
            else
            {
                if (child instanceof Composite)
                {
                    // As above, later siblings are searched when the invisible composite holds no
                    // match.
                    Control found = locateVisibleChild((Composite) child, name);
                    if (found != null)
                    {
                        return(found);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Gets the menu item displayed on a composite view toolbar
     */
    public static MenuItem locateToolbarMenuItem(Shell shell, ToolItem toolItem, String menuPath)
    {
        // Assumes the tool item's data is an ActionContributionItem; other data throws
        // ClassCastException.
        ActionContributionItem contributionItem = (ActionContributionItem) toolItem.getData();
        IMenuCreator menuCreator = contributionItem.getAction().getMenuCreator();
        Menu menu = null;
        if (menuCreator == null)
        {
            return(null);
        }
        else
        {
            menu = menuCreator.getMenu(shell);
        }
        if (menu == null)
        {
            return(null);
        }

        // The menu is opened first so that items filled in by Show listeners exist before the
        // search.
        ObjectLocator.forceMenuOpen(menu);

        String realMenuPath = PathUtils.preprocessPath(menuPath);
        return(internalLocateMenuItem(menu, realMenuPath, ""));
    }

    /**
     * Gets the toolbar item displayed on the workbench toolbar
     */
    public static ToolItem locateWorkbenchToolbarItem(IWorkbenchWindow workbench, String itemName)
    {
        WorkbenchWindow wb = (WorkbenchWindow) workbench;
        // In Eclipse 4 getCoolBarManager() gives an empty placeholder; the live tool bar is this one.
        ICoolBarManager coolbarMgr = wb.getCoolBarManager2();

        if (coolbarMgr != null)
        {
            return(internalLocateToolItem(coolbarMgr, itemName));
        }

        return null;
    }

    /**
     * This searches for the menu matching the given title in the workbench window's menu
     */
    public static MenuItem locateWorkbenchMenuItem(IWorkbenchWindow workbench, String menuPath)
    {
        WorkbenchWindow wb = (WorkbenchWindow) workbench;
        MenuManager menuManager = wb.getMenuManager();
        Menu menu = menuManager.getMenu();

        String realMenuPath = PathUtils.preprocessPath(menuPath);
        return(internalLocateMenuItem(menu, realMenuPath, ""));
    }

    /**
     * This searches for the menu text but stripping all & and tabs
     */
    public static String[] locateWorkbenchMenuText(IWorkbenchWindow workbench, String menuPath)
    {
        WorkbenchWindow wb = (WorkbenchWindow) workbench;
        MenuManager menuManager = wb.getMenuManager();
        Menu menu = menuManager.getMenu();

        String realMenuPath = PathUtils.preprocessPath(menuPath);
        // A path of just "/" becomes the lone separator and asks for the top-level menu bar
        // entries.
        if (realMenuPath.equals(PathUtils.REAL_PATH_SEPARATOR))
        {
            MenuItem[] items = menu.getItems();
            return(getMenuText(items));
        }

        MenuItem item = locateWorkbenchMenuItem(workbench, menuPath);
        // null when the path matches nothing or names an item without a submenu.
        Menu subMenu = (item != null) ? item.getMenu() : null;
        if (subMenu == null)
        {
            return null;
        }
        // Opened first, as the other lookups do, so that items filled in by Show listeners exist.
        forceMenuOpen(subMenu);
        return(getMenuText(subMenu.getItems()));
    }

    /**
     * Gets the cleaned text of the given menu items
     */
    protected static String[] getMenuText(MenuItem[] items)
    {
        ArrayList<String> ret = new ArrayList<String>();
        for (int i = 0; i < items.length; ++i)
        {
            String text = cleanMenuText(items[i].getText());
            if (text.length() == 0)
            {
                // Separators have empty text, so they are reported under this placeholder name.
                text = "<Separator>";
            }
            ret.add(text);
        }
        return(ret.toArray(new String[ret.size()]));
    }

    /**
     * This searches for the toolbar item matching the given item name in a view's toolbar.
     */
    public static ToolItem locateViewToolbarItem(IViewPart viewPart, String itemName)
    {
        IActionBars actionBars = viewPart.getViewSite().getActionBars();

        IToolBarManager toolbarMgr = actionBars.getToolBarManager();
        if (toolbarMgr != null)
        {
            return(internalLocateToolItem(toolbarMgr, itemName));
        }

        return null;
    }

    /**
     * This searches for the toolbar item matching the given item name in a toolbar.
     */
    public static ToolItem locateToolbarItem(ToolBar toolbar, String itemName)
    {
        ToolItem[] items = toolbar.getItems();
        for (int i = 0; i < items.length; ++i)
        {
            String tooltip = items[i].getToolTipText();
            if (tooltip != null)
            {
                // Unlike the cool bar search, this comparison is exact or regexp and
                // case-sensitive.
                if (StringUtils.match(tooltip, itemName))
                {
                    return(items[i]);
                }
            }
        }
        return null;
    }

    /**
     * This searches for the menu matching the given title in a view's menu
     */
    public static MenuItem locateViewMenuItem(IViewPart viewPart, String menuPath)
    {
        IActionBars actionBars = viewPart.getViewSite().getActionBars();

        IMenuManager menuMgr = actionBars.getMenuManager();
        Menu menu = ((MenuManager) menuMgr).getMenu();
        if (menu == null)
        {
            // A view menu that was never shown has no SWT Menu yet, so one is created on the
            // view's shell.
            menu = ((MenuManager) menuMgr).createMenuBar(viewPart.getSite().getShell());
        }
        ObjectLocator.forceMenuOpen(menu);

        String realMenuPath = PathUtils.preprocessPath(menuPath);
        return(internalLocateMenuItem(menu, realMenuPath, ""));
    }

    /**
     * Gets the menu item displayed using a right click
     */
    public static MenuItem locateContextMenuItem(Control control, String menuPath)
    {
        MenuItem menuItem = null;
        if (control != null)
        {
            Menu popupMenu = control.getMenu();
            if (popupMenu != null)
            {
                ObjectLocator.forceMenuOpen(popupMenu);
                String realMenuPath = PathUtils.preprocessPath(menuPath);
                menuItem = internalLocateMenuItem(popupMenu, realMenuPath, "");
            }
        }

        return(menuItem);
    }

    /**
     * This function searches for the menu item matching the given menu path
     */
    private static MenuItem internalLocateMenuItem(Menu menu, String menuPath, String internalMenuPath)
    {
        MenuItem[] items = menu.getItems();
        for (int i = 0; i < items.length; i++)
        {
            MenuItem item = items[i];
            // Candidate paths are built from cleaned text joined with the internal separator, for
            // example "File" + separator + "Open".
            String menuText = internalMenuPath + cleanMenuText(item.getText());

            // test if the path matches
            if (PathUtils.isPathMatch(menuText, menuPath))
            {
                return(item);
            }

            // if it has sub menu traverse dig in
            Menu subMenu = item.getMenu();
            if (subMenu != null)
            {
                // Submenus are opened before descending so that dynamically built items are
                // present.
                forceMenuOpen(subMenu);
                int internalMenuPathLength = internalMenuPath.length();
                internalMenuPath = internalMenuPath + cleanMenuText(item.getText()) + PathUtils.REAL_PATH_SEPARATOR;
                MenuItem hit = internalLocateMenuItem(subMenu, menuPath, internalMenuPath);
                if (hit != null)
                {
                    return(hit);
                }
                else
                {
                    // reset the menu path to the input value 
                    internalMenuPath = internalMenuPath.substring(0, internalMenuPathLength);
                }
            }
        }

        return null;
    }

    /**
     * This function searches a cool bar's tool bar children for the tool item matching the given item name
     */
    private static ToolItem internalLocateToolItem(ICoolBarManager coolBarMgr, String itemName)
    {
        IContributionItem[] items = coolBarMgr.getItems();
        for (int i = 0; i < items.length; ++i)
        {
            if (items[i] instanceof ToolBarContributionItem)
            {
                ToolBarContributionItem toolBarItem = (ToolBarContributionItem) items[i];
                ToolBarManager toolBarMgr = (ToolBarManager) toolBarItem.getToolBarManager();
                ToolBar toolBar = toolBarMgr.getControl();

                // check if a control exists or is disposed
                if (toolBar != null && toolBar.isDisposed() == false)
                {
                    // must retrieve the items since they could be
                    // created dynamically
                    ToolItem[] toolItems = toolBar.getItems();
                    for (int j = 0; j < toolItems.length; j++)
                    {
                        String tooltip = toolItems[j].getToolTipText();
                        if (tooltip != null)
                        {
                            // Cool bar tooltips are compared ignoring case, with no regexp
                            // support.
                            if (tooltip.equalsIgnoreCase(itemName))
                            {
                                return(toolItems[j]);
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * This function searches for a tool bar manager matching the given tool item name
     */
    private static ToolItem internalLocateToolItem(IToolBarManager toolBarMgr, String itemName)
    {
        // Assumes a ToolBarManager; the control may be null and is not checked before use.
        ToolBar toolbar = ((ToolBarManager)toolBarMgr).getControl();
        return(locateToolbarItem(toolbar, itemName));
    }

    /**
     * This cleans up the text of a menu item by removing & characters from the text
     * and cutting it off at the first tab
     */
    public static String cleanMenuText(String menuText)
    {
        String cleanText = menuText;
        if (cleanText != null)
        {
            // Removes mnemonic markers and drops the accelerator text after the tab, so
            // "&Open\tCtrl+O" becomes "Open".
            cleanText = cleanText.replaceAll("&", "");

            int tabIndex = cleanText.indexOf("\t");
            if (tabIndex != -1)
            {
                cleanText = cleanText.substring(0, tabIndex);
            }
        }

        return(cleanText);
    }
    
    /**
     * Sends a trigger event to make the given menu appear on the display 
     * 
     * @param menu the menu to be forced to open
     */
    public static void forceMenuOpen(Menu menu)
    {
        if (menu == null)
        {
            return;
        }
        
        Event e = new Event();
        // No display is set on this event; the display comes from the menu when the queue is
        // drained.
        e.type = SWT.Show;
        e.widget = menu;
        menu.notifyListeners(e.type, e);
        
        CommandExecutor.processDisplayEvents(menu.getDisplay());
    }
    
    /**
     * Sends a trigger event to make the given menu disappear 
     * 
     * @param menu the menu to disappear
     */
    public static void forceMenuClose(Menu menu)
    {
        if (menu == null)
        {
            return;
        }
        
        // close the menu
        Event e = new Event();
        e.type = SWT.Hide;
        e.widget = menu;
        menu.notifyListeners(e.type, e);
        
        CommandExecutor.processDisplayEvents(menu.getDisplay());
    }
}

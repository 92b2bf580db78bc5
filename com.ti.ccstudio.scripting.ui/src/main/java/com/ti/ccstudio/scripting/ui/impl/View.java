/*
 * Wraps an Eclipse workbench view part for scripting: it records the view's id, secondary id and a
 * wrapper for its workbench window, then finds toolbar, view-menu and context-menu items and
 * returns action wrappers for them. Each lookup first calls activate so the view is shown and
 * active. The search then runs on the UI thread through Display.syncExec, with a SafeRunnable
 * whose result field carries the found widget back. Equality and hash code depend on the wrapped
 * view part alone.
 */
package com.ti.ccstudio.scripting.ui.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.action.IToolbarAction;
import com.ti.ccstudio.scripting.ui.action.impl.MenuAction;
import com.ti.ccstudio.scripting.ui.action.impl.ToolbarAction;
import com.ti.ccstudio.scripting.ui.action.impl.ToolbarComboBoxAction;
import com.ti.ccstudio.scripting.ui.control.impl.Control;
import com.ti.ccstudio.scripting.ui.internal.ObjectLocator;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;

import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public abstract class View implements IView {
	
	protected WorkbenchWindow fWorkbenchWindow;
	protected IViewPart fViewPart;
	protected String fViewID;
	
	private String fSecViewID;
	
	public View(IViewPart viewPart, String id){
		fViewPart = viewPart;
		// The window wrapper is built once here, from the part's site, and getWorkbenchWindow
		// hands back this field.
		fWorkbenchWindow = new WorkbenchWindow(fViewPart.getSite().getPart().getSite().getWorkbenchWindow());
		fViewID = id;
		// The secondary id can be null for a view opened without one; activate passes it on so the
		// same instance is shown again.
		fSecViewID = viewPart.getViewSite().getSecondaryId();
	}
	
	/**
	 * Get the platform view part
	 * 
	 * @return the platform view part
	 */
	public IViewPart getPlatformView(){
		return fViewPart;
	}
	
	/**
	 * Get the workbench window
	 * 
	 * @return the workbench window
	 */
	public IWorkbenchWindow getWorkbenchWindow() throws ScriptingException {
		UIScripting.log();
		return fWorkbenchWindow;
	}

	/**
	 * Get a toolbar action from the view
	 * 
	 * @param toolbarName : the toolbar item name
	 * @return the IToolbarAction
	 */
	public IToolbarAction getToolbarAction(final String toolbarName) throws ScriptingException {
		UIScripting.log();
		
		// activate runs before the null check, so a null name still brings the view to the front
		// before null is returned.
		activate();
		
		if (toolbarName == null) return null;
		
		SafeRunnable r = new SafeRunnable() {
			protected void safeRun() throws Exception { result = ObjectLocator.locateViewToolbarItem(fViewPart, toolbarName); }
		};
		// syncExec blocks until the runnable has finished on the display thread, so r.result is
		// set by the time it is read below.
		PlatformUI.getWorkbench().getDisplay().syncExec(r);
		
		if (r.result != null) {
			final ToolItem toolItem = (ToolItem) r.result;
			SafeRunnable tooltip = new SafeRunnable() {
				protected void safeRun() throws Exception {
					result = toolItem.getToolTipText();
				}
			};
			PlatformUI.getWorkbench().getDisplay().syncExec(tooltip);
			if (tooltip.result != null) {
				String tooltipText = (String) tooltip.result;
				// A tooltip starting with "ComboBoxAction" selects the combo wrapper. Any other
				// tooltip, or a null one, falls through to a plain ToolbarAction.
				if (tooltipText.startsWith("ComboBoxAction")) {
					return new ToolbarComboBoxAction(toolItem, this);
				}
			}
			
			return new ToolbarAction(toolItem, this);
		}
		
		return null;
	}
	
	/**
	 * Get a menu action from the view
	 * 
	 * @param menuPath : the menu path
	 * @return the IMenuAction
	 */
	public IMenuAction getMenuAction(final String menuPath) throws ScriptingException {
		UIScripting.log();
		
		activate();
		
		if (menuPath == null) return null;
		
		SafeRunnable r = new SafeRunnable() {
			protected void safeRun() throws Exception { result = ObjectLocator.locateViewMenuItem(fViewPart, menuPath); }
		};
		PlatformUI.getWorkbench().getDisplay().syncExec(r);
	
		// A null result means no item matched the path, and the caller gets null rather than an
		// exception.
		if (r.result != null) return new MenuAction((MenuItem) r.result,this);
		
		return null;
	}
	
	/**
	 * Activate the view
	 */
	public void activate() throws ScriptingException {
		UIScripting.log();
		
		SafeRunnable r = new SafeRunnable() {
			protected void safeRun() throws Exception {
				IWorkbenchPage page = fViewPart.getViewSite().getPage();
				// showView with VIEW_ACTIVATE shows the instance matching both ids. The explicit
				// activate call then makes this part the active one.
				page.showView(getId(), getSecondaryId(), IWorkbenchPage.VIEW_ACTIVATE);
				page.activate(fViewPart);
			}
		};
		PlatformUI.getWorkbench().getDisplay().syncExec(r);
	}
	
	/**
	 * Close the view
	 */
	public void close() throws ScriptingException {
		UIScripting.log();
		
		SafeRunnable r = new SafeRunnable() {
			protected void safeRun() throws Exception {
				// The view is hidden on its own page, but the fields still refer to the closed
				// part afterwards.
				fViewPart.getViewSite().getPage().hideView(fViewPart);
			}
		};
		PlatformUI.getWorkbench().getDisplay().syncExec(r);
	}
	
	/**
	 * Get the view id
	 * 
	 * @return the view id.
	 */
	public String getId() throws ScriptingException {
		UIScripting.log(fViewID);
		return fViewID;
	}
	
	/**
	 * Get the secondary view id
	 * 
	 * @return the secondary view id.
	 */
	public String getSecondaryId(){
		return fSecViewID;
	}

	@Override
	public IView openNew() throws ScriptingException {
		UIScripting.log();
		UIScripting.throwException(IException.METHOD_NOT_SUPPORTED);
		return null;
	}
	
	@Override
	public IMenuAction getContextMenuAction(final String menuPath) throws ScriptingException{
		UIScripting.log();
		
		activate();
		
		if (menuPath == null) return null;
		
		SafeRunnable r = new SafeRunnable() {
			protected void safeRun() throws Exception {
				// The context-menu search starts from the SWT widget behind getControl(), so that
				// control must be a Control.
				result = ObjectLocator.locateContextMenuItem(((Control)getControl()).getSWTControl(), menuPath);
			}
		};
		PlatformUI.getWorkbench().getDisplay().syncExec(r);
		
		if (r.result != null) return new MenuAction((MenuItem) r.result,this);
		
		return null;
	}
	
	public boolean equals(Object obj){
		if(!(obj instanceof View)) return false;
		
		View other = (View)obj;
		
		// Equality depends only on the wrapped view part, so two wrappers around the same part are
		// equal, with the same hash code.
		return fViewPart == null ? other.fViewPart == null : fViewPart.equals(other.fViewPart);
	}

	public int hashCode() {
		// Returning 0 for a null part keeps the hash code consistent with equals, which treats two
		// null parts as equal.
		return fViewPart == null ? 0 : fViewPart.hashCode();
	}
}

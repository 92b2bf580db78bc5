/*
 * Wraps an Eclipse workbench window for scripts: it opens and finds views and editors, closes
 * editors and the window, finds toolbar and menu items, waits for dialogs, editors and new
 * windows, and hands out service objects. Most methods put their workbench calls in a SafeRunnable
 * passed to Display.syncExec, so the work runs on the UI thread while the script thread blocks,
 * and a failure stored in the runnable is rethrown afterwards through UIScripting.
 * waitUntilEditorOpens and the window wait run their runnable on the calling thread and poll with
 * Waiter, each check doing its own syncExec. Views from openView and findOpenedView are wrapped by
 * createView, and editors by createEditor.
 */
package com.ti.ccstudio.scripting.ui.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IDialog;
import com.ti.ccstudio.scripting.ui.IDialogBtnAutoClicker;
import com.ti.ccstudio.scripting.ui.IEditor;
import com.ti.ccstudio.scripting.ui.IUIScriptingConstants;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.action.IToolbarAction;
import com.ti.ccstudio.scripting.ui.action.impl.MenuAction;
import com.ti.ccstudio.scripting.ui.action.impl.ToolbarAction;
import com.ti.ccstudio.scripting.ui.internal.ObjectLocator;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;
import com.ti.ccstudio.scripting.ui.internal.StringUtils;
import com.ti.ccstudio.scripting.ui.internal.Waiter;
import com.ti.ccstudio.scripting.ui.service.IDebugService;
import com.ti.ccstudio.scripting.ui.service.IPerspectiveService;
import com.ti.ccstudio.scripting.ui.service.IPreferenceService;
import com.ti.ccstudio.scripting.ui.service.IProjectService;
import com.ti.ccstudio.scripting.ui.service.IStatusLineManagerService;
import com.ti.ccstudio.scripting.ui.service.IWorkbenchWindowService;
import com.ti.ccstudio.scripting.ui.service.impl.PerspectiveService;
import com.ti.ccstudio.scripting.ui.service.impl.PreferenceService;
import com.ti.ccstudio.scripting.ui.service.impl.ProjectService;
import com.ti.ccstudio.scripting.ui.service.impl.StatusLineManagerService;
import com.ti.ccstudio.scripting.ui.service.impl.WorkbenchWindowService;
import com.ti.ccstudio.scripting.ui.view.impl.SourceNotFoundEditor;
import com.ti.ccstudio.scripting.ui.view.impl.UnsupportedView;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.internal.EditorReference;

public final class WorkbenchWindow implements IWorkbenchWindow,
		IUIScriptingConstants {

	/**
	 * The platform window that every call acts on; equals and hashCode use only this reference, so
	 * two wrappers of the same platform window are equal.
	 */
	org.eclipse.ui.IWorkbenchWindow fWorkbenchWindow = null;

	/**
	 * Each service is built on its first request by its getter and then reused for the life of
	 * this wrapper.
	 */
	private ProjectService fProjectService = null;
	private PerspectiveService fPerspectiveService = null;
	private PreferenceService fPreferenceService = null;
	private StatusLineManagerService fStatusLineManagerService = null;
	private WorkbenchWindowService fWorkbenchWindowService = null;

	public WorkbenchWindow(org.eclipse.ui.IWorkbenchWindow wb) {
		fWorkbenchWindow = wb;
	}

	public org.eclipse.ui.IWorkbenchWindow getPlatformWorkbenchWindow() {
		return fWorkbenchWindow;
	}

	public IView openView(final String viewTypeID) throws ScriptingException {
		
		UIScripting.log();
		
		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws PartInitException {
				IWorkbenchPage wbp = fWorkbenchWindow.getActivePage();
				// showView opens the view in the active page, or brings it forward if it is
				// already open, and returns its part.
				result = wbp.showView(viewTypeID);
			}
		};

		PlatformUI.getWorkbench().getDisplay().syncExec(r);

		// failure is read only after syncExec has returned, so the error is raised on the script's
		// thread rather than on the UI thread.
		if (r.failure != null) {
			UIScripting.throwException(r.failure);
		}

		// The id passed in, not the part's site id, is used to choose the wrapper.
		return createView(viewTypeID, (IViewPart) r.result);
	}

	/**
	 * Finds the first editor reference in the active page whose input matches the filename
	 * pattern; result is set only on a match, and createEditor and closeEditor both treat a null
	 * reference as not found.
	 */
	protected IEditorReference getEditorReference(final String filename)
			throws ScriptingException {

		SafeRunnable r = new SafeRunnable() {

			@Override
			protected void safeRun() throws PartInitException {
				IWorkbenchPage wbp = fWorkbenchWindow.getActivePage();
				IEditorReference[] editorRef = wbp.getEditorReferences();

				// matched is reassigned on every pass, so a match on one editor does not carry
				// into the next, and the break keeps the first hit: if the second and third
				// editors both match, the second is returned.
				boolean matched = false;
				for (int i = 0; i < editorRef.length; i++) {
					IEditorInput input = editorRef[i].getEditorInput();

					if (input instanceof IPathEditorInput) {
						IPathEditorInput pathInput = (IPathEditorInput) input;
						// path portion of the workbench file is verifed here
						String path = pathInput.getPath().toOSString();
						matched = StringUtils.matchOSPathsPattern(
								path, filename);
					} else if (input instanceof IEditorInput) {
						String name = input.getName();
						matched = StringUtils.match(name, filename);
					}

					if (matched) {
						result = editorRef[i];
						break;
					}
				}
			}
		};

		// When reached from findOpenEditor or closeEditor this already runs on the UI thread,
		// where SWT's syncExec runs the runnable at once instead of queuing it.
		PlatformUI.getWorkbench().getDisplay().syncExec(r);

		if (r.failure != null)
			UIScripting.throwException(r.failure);

		return (IEditorReference) r.result;
	}

	/*
	 * Takes an IEditorReference and wraps it in an IEditor.
	 */
	protected IEditor createEditor(IEditorReference ref) throws Exception {

		// A null reference means no editor matched, and findOpenEditor passes the null on to the
		// script.
		if (ref == null)
			return null;

		IEditorInput input = ref.getEditorInput();
		// getEditor(false) does not restore an editor that has not been created yet, so part may
		// be null.
		IEditorPart part = ref.getEditor(false);

		// The test passes for any non-null input, so every editor that has an input is wrapped as
		// a SourceNotFoundEditor whatever its kind; a null input gives null.
		if (input instanceof IEditorInput) {

			// The pane that supplies the editor's composite is reached through the workbench's
			// internal EditorReference class, so ref must be of that type.
			EditorReference editorRef = (EditorReference) ref;
			Composite composite = (Composite) editorRef.getPane().getControl();

			return (new SourceNotFoundEditor(part, composite));
		} else {
			return null;
		}
	}

	// locate the first open editor in the workbench whose file matches the
	// filename pattern
	public IEditor findOpenEditor(final String filename) throws ScriptingException {
		
		UIScripting.log();
		
		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				// The lookup and the wrapping run together in a single UI-thread pass.
				IEditorReference ref = getEditorReference(filename);
				result = createEditor(ref);
			}
		};

		PlatformUI.getWorkbench().getDisplay().syncExec(r);

		if (r.failure != null)
			UIScripting.throwException(r.failure);

		return (IEditor) r.result;
	}

	public void maximize() throws ScriptingException {

		UIScripting.log();
		
		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				// Maximizes the window's shell.
				fWorkbenchWindow.getShell().setMaximized(true);
			}
		};

		PlatformUI.getWorkbench().getDisplay().syncExec(r);

		if (r.failure != null)
			UIScripting.throwException(r.failure);
	}

	public IToolbarAction getToolbarAction(final String actionName)
			throws ScriptingException {

		UIScripting.log();
		
		// A null name returns null without touching the UI.
		if (actionName == null)
			return null;

		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				result = ObjectLocator.locateWorkbenchToolbarItem(
						fWorkbenchWindow, actionName);
			}
		};

		PlatformUI.getWorkbench().getDisplay().syncExec(r);

		// Only result is read here, so a lookup that throws also returns null instead of raising a
		// ScriptingException.
		if (r.result != null) {
			// The found ToolItem is wrapped together with this window.
			return new ToolbarAction((ToolItem) r.result, this);
		} else {
			return null;
		}
	}

	public IMenuAction getMenuAction(final String menuPath)
			throws ScriptingException {

		UIScripting.log();
		
		// menuPath is a slash-separated path, as in the "Window/New Window" that openNew uses.
		if (menuPath == null)
			return null;

		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				result = ObjectLocator.locateWorkbenchMenuItem(
						fWorkbenchWindow, menuPath);
			}
		};

		PlatformUI.getWorkbench().getDisplay().syncExec(r);

		if (r.result != null) {
			// The found MenuItem is wrapped together with this window; as with toolbar actions, a
			// lookup that throws also returns null.
			return new MenuAction((MenuItem) r.result, this);
		} else {
			return null;
		}
	}

	public void activate() throws ScriptingException {

		UIScripting.log();
		
		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				fWorkbenchWindow.getShell().setActive();
			}
		};

		PlatformUI.getWorkbench().getDisplay().syncExec(r);

		if (r.failure != null)
			UIScripting.throwException(r.failure);
	}

	public void closeEditor(final String filename, final boolean save)
			throws ScriptingException {

		UIScripting.log();
		
		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				IEditorReference ref = getEditorReference(filename);
				// Throwing here sets the runnable's failure, so a missing editor becomes a
				// ScriptingException after syncExec.
				if (ref == null) {
					throw new Exception("Editor not found in workbench window.");
				}

				IWorkbenchPage wbp = fWorkbenchWindow.getActivePage();

				// Only the first matching editor is closed, and save is passed on unchanged.
				wbp.closeEditors(new IEditorReference[] { ref }, save);
			}
		};

		PlatformUI.getWorkbench().getDisplay().syncExec(r);

		if (r.failure != null)
			UIScripting.throwException(r.failure);
	}

	public void closeAllEditor() throws ScriptingException {

		UIScripting.log();
		
		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {

				IWorkbenchPage wbp = fWorkbenchWindow.getActivePage();

				// With false the page closes dirty editors without saving them; a false return
				// becomes the exception below.
				boolean isSuccess = wbp.closeAllEditors(false);
				if (isSuccess == false) {
					throw new Exception("Failed to close all editors.");
				}
			}
		};

		PlatformUI.getWorkbench().getDisplay().syncExec(r);

		if (r.failure != null)
			UIScripting.throwException(r.failure);
	}

	public void close() throws ScriptingException {

		UIScripting.log();
		
		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception, WorkbenchException {
				fWorkbenchWindow.close();
			}
		};

		PlatformUI.getWorkbench().getDisplay().syncExec(r);

		if (r.failure != null)
			UIScripting.throwException(r.failure);
	}

	public IStatusLineManagerService getStatusLineManagerService() {
		
		UIScripting.log();
		
		if (fStatusLineManagerService == null) {
			// The status line, preference and window services get this wrapper, while the project
			// and perspective services get the platform window directly.
			fStatusLineManagerService = new StatusLineManagerService(this);
		}
		return fStatusLineManagerService;
	}

	public IDialogBtnAutoClicker createBtnAutoClicker()
			throws ScriptingException {
		
		UIScripting.log();
		
		// A new clicker bound to this window is made on every call.
		return new DialogBtnAutoClicker(this);
	}

	public IDebugService getDebugService() throws ScriptingException {
		// no debug service is provided
		return null;
	}

	public IProjectService getProjectService() throws ScriptingException {

		UIScripting.log();
		
		if (fProjectService == null) {
			fProjectService = new ProjectService(fWorkbenchWindow);
		}

		return fProjectService;
	}

	public IPerspectiveService getPerspectiveService() throws ScriptingException {
		
		UIScripting.log();
		
		if (fPerspectiveService == null) {
			fPerspectiveService = new PerspectiveService(fWorkbenchWindow);
		}
		return fPerspectiveService;
	}

	public IPreferenceService getPreferenceService() throws ScriptingException {
		
		UIScripting.log();
		
		if (fPreferenceService == null) {
			fPreferenceService = new PreferenceService(this);
		}
		return fPreferenceService;
	}

	public IWorkbenchWindowService getWorkbenchWindowService() throws ScriptingException {
		
		UIScripting.log();
		
		if (fWorkbenchWindowService == null) {
			fWorkbenchWindowService = new WorkbenchWindowService(this);
		}
		return fWorkbenchWindowService;
	}

	public IDialog waitUntilDialogOpens() throws ScriptingException {
		
		UIScripting.log();
		
		//TODO: always waiting to complete?
		return new Dialog(fWorkbenchWindow, true);
	}

	public IDialog waitUntilDialogOpens(String title) throws ScriptingException {
		
		UIScripting.log();
		
		return new Dialog(fWorkbenchWindow, title, true);
	}

	public IDialog getTopMostDialog() throws ScriptingException {
		
		UIScripting.log();
		
		// Built with false where the waiting overloads pass true; a Dialog with no SWT control
		// means no dialog was found, and null is returned.
		Dialog dialog = new Dialog(fWorkbenchWindow, false);
		return (dialog.getSWTControl() != null) ? dialog : null;
	}

	public IWorkbenchWindow openNew() throws ScriptingException {
		
		UIScripting.log();
		
		// A new window is opened by running the Window/New Window menu item, then the wait below
		// watches for the active window to change away from this one.
		IMenuAction action = getMenuAction("Window/New Window");
		if (action == null) {
			UIScripting.throwException("Unable to locate menu.");
		}
		action.run();
		return doWaitUntilWindowOpens();
	}

	public IEditor waitUntilEditorOpens(final String filename) throws ScriptingException {
		
		UIScripting.log();
		
		// Run on the calling thread, not through syncExec, so the UI thread stays free to open the
		// editor, while each check calls findOpenEditor, which does its own syncExec.
		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {
					public boolean check() throws Exception {
						result = findOpenEditor(filename);
						if (result != null) {
							return true;
						} else {
							return false;
						}
					}
				});
			}
		};

		r.run();
		// Only result is checked: a failing check assigns null, so a wait that ends without a
		// match leaves it null and ends in this message.
		if (r.result == null) {
			UIScripting.throwException("Failed to find the specified editor.");
		}

		return (IEditor) r.result;
	}

	public IView[] findOpenedView(final String title) throws ScriptingException {
		
		UIScripting.log();
		
		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				ArrayList<IView> views = new ArrayList<IView>();

				IWorkbenchPage activePage = fWorkbenchWindow.getActivePage();
				IViewReference[] viewReferences = activePage
						.getViewReferences();

				for (int i = 0; i < viewReferences.length; i++) {
					String viewTitle = viewReferences[i].getTitle();

					IViewPart viewPart = null; 
					// A view matches on its title or on its id, so a pattern equal to a view's id
					// finds it even when its title differs.
					if (StringUtils.match(viewTitle, title) || StringUtils.match(viewReferences[i].getId(), title)) {
						viewPart = (IViewPart) viewReferences[i].getPart(false);
						// A view that is not created yet, such as one in a hidden tab, is skipped.
						if (viewPart != null) {
							// The site id, not the pattern, chooses the wrapper, because the
							// pattern may have matched the title.
							views.add(createView(viewPart.getViewSite().getId(), viewPart));
						}
					}
				}

				// An empty array, not null, is returned when no view title or id matches.
				result = views.toArray(new IView[views.size()]);
			}
		};

		PlatformUI.getWorkbench().getDisplay().syncExec(r);

		if (r.failure != null) {
			UIScripting.throwException(r.failure);
		}

		return (IView[]) r.result;
	}

	/**
	 * Compares two window arrays index by index and returns the first entry of the longer array
	 * (rWB when lengths are equal) that differs from the other at the same index, or null.
	 * Example: lWB [A,B,C] and rWB [A,C] give B at index 1; lWB [A] and rWB [A,B] take the else
	 * branch and give B, since index 1 is past the end of lWB.
	 */
	IWorkbenchWindow getFirstUnmatchWorkbench(IWorkbenchWindow[] lWB,
			IWorkbenchWindow[] rWB) {

		if (lWB.length > rWB.length) {

			// lWB has more items in array than rBW
			for (int i = 0; i < lWB.length; i++) {
				if (i >= rWB.length || !lWB[i].equals(rWB[i])) {
					return lWB[i];
				}
			}
			return null;
		} else {
			for (int i = 0; i < rWB.length; i++) {
				if (i >= lWB.length || !rWB[i].equals(lWB[i])) {
					return rWB[i];
				}
			}
			return null;
		}
	}

	public IWorkbenchWindow waitUntilWindowOpens() throws ScriptingException {
		
		UIScripting.log();
		
		return doWaitUntilWindowOpens();
	}

	/**
	 * Polls the active workbench window until it is no longer the window this wrapper holds.
	 */
	private IWorkbenchWindow doWaitUntilWindowOpens() throws ScriptingException {
		
		SafeRunnable r = new SafeRunnable() {
			@Override
			protected void safeRun() throws Exception {
				Waiter.waitUntilConditionOrTimeout(new Waiter.ICondition() {

					public boolean check() throws Exception {
						IWorkbench wb = PlatformUI.getWorkbench();
						// The active window is read on the UI thread on each check, while the
						// waiting itself stays on the calling thread.
						wb.getDisplay().syncExec(new Runnable() {
							public void run() {
								result = PlatformUI.getWorkbench()
										.getActiveWorkbenchWindow();
							}
						});

						// References are compared by identity. A null active window also counts as
						// different and ends the wait, after which the null test below raises the
						// error.
						if (result != fWorkbenchWindow) {
							return true;
						} else {
							return false;
						}
					}
				});
			}
		};

		r.run();
		// On timeout the wait fails, while result still holds this window.
		if (r.failure != null) {
			UIScripting.throwException(r.failure);
		}
		if (r.result == null) {
			UIScripting.throwException("Failed to find new workbench window.");
		}

		// The new window gets a new wrapper with its own services, built when first asked for.
		return new WorkbenchWindow((org.eclipse.ui.IWorkbenchWindow) r.result);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof WorkbenchWindow)) {
			return false;
		}

		WorkbenchWindow other = (WorkbenchWindow) obj;

		// Two wrappers that both hold null are equal.
		return fWorkbenchWindow == null ? other.fWorkbenchWindow == null
				: fWorkbenchWindow.equals(other.fWorkbenchWindow);
	}

	@Override
	public int hashCode() {

		// Uses the same field as equals, so equal wrappers have equal hash codes.
		return fWorkbenchWindow == null ? 0 : fWorkbenchWindow.hashCode();
	}

	/**
	 * viewTypeID must be non-null, since equals is called on it; the part is handed to the wrapper
	 * as given, which may be null.
	 */
	private IView createView(String viewTypeID, IViewPart viewPart) {

		//improve: catch error earlier?
		//improve: check for ID or viewPart instance
		// every view type, known or not, is currently wrapped as unsupported
		if (viewTypeID.equals("org.eclipse.cdt.ui.CView") ||
				viewTypeID.equals("com.ti.ccstudio.debug.ui.TIDisassemblyView") ||
				viewTypeID.equals("org.eclipse.debug.ui.MemoryView") ||
				viewTypeID.equals("org.eclipse.debug.ui.RegisterView") ||
				viewTypeID.equals("org.eclipse.debug.ui.VariableView") ||
				viewTypeID.equals("org.eclipse.debug.ui.ExpressionView") ||
				viewTypeID.equals("org.eclipse.debug.ui.BreakpointView") ||
				viewTypeID.equals("org.eclipse.debug.ui.DebugView") ||
				viewTypeID.equals("org.eclipse.ui.console.ConsoleView") ||
				viewTypeID.equals("org.eclipse.ui.views.ProblemView") ||
				viewTypeID.equals("org.eclipse.cdt.debug.ui.ModulesView") ||
				viewTypeID.equals("org.eclipse.ui.views.ContentOutline") ||
				viewTypeID.equals("com.ti.ccstudio.scripting.console.ConsoleView") ||
				viewTypeID.equals("com.ti.ccstudio.debug.trace.ui.TraceView")
				) {
			return new UnsupportedView(viewPart, viewTypeID);
		} else {
			return new UnsupportedView(viewPart, viewTypeID);
		}
	}

}

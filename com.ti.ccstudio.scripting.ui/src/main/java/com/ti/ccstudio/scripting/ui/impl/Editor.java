/*
 * Base for scripting wrappers of workbench editors, holding the editor part and a WorkbenchWindow
 * built from the part's site. Activating and closing run on the UI thread through SafeRunnable and
 * syncExec. Closing and the path queries first find the editor's reference by scanning the
 * references of the window's active page. getWorkspacePath and getOSPath return a path only when
 * the input is a workspace file or a path input, and null otherwise. Context menu lookups are
 * handed to the control from getControl.
 */
package com.ti.ccstudio.scripting.ui.impl;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IEditor;
import com.ti.ccstudio.scripting.ui.IWorkbenchWindow;
import com.ti.ccstudio.scripting.ui.UIScripting;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;
import com.ti.ccstudio.scripting.ui.internal.SafeRunnable;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public abstract class Editor implements IEditor {

    protected IEditorPart fEditorPart;
    WorkbenchWindow fWorkbenchWindow;

    public Editor(IEditorPart editorPart) {
        fEditorPart = editorPart;
        // The window wrapper is built once, at construction, from the window hosting the part's
        // site.
        fWorkbenchWindow =
                new WorkbenchWindow(editorPart.getSite().getPart().getSite()
                        .getWorkbenchWindow());
    }

    public void activate() throws ScriptingException {
        UIScripting.log();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception {
                // The page comes from the window that hosts the part, and that page is asked to
                // activate the part.
                IWorkbenchPage wbp = fEditorPart.getSite().getWorkbenchWindow().getActivePage();
                wbp.activate(fEditorPart);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
    }

    public void close(final boolean save) throws ScriptingException {
        UIScripting.log();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception {
                IWorkbenchPage wbp = fEditorPart.getSite().getWorkbenchWindow().getActivePage();
                // Closing goes through the editor reference so closeEditors can apply the save
                // flag. When save is true, a dirty editor is saved before it closes.
                IEditorReference ref = getEditorReference();
                wbp.closeEditors(new IEditorReference[] { ref }, save);
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) {
            UIScripting.throwException(r.failure);
        }
    }

    public IWorkbenchWindow getWorkbenchWindow() throws ScriptingException {
        UIScripting.log();
        return fWorkbenchWindow;
    }

    public IMenuAction getContextMenuAction(final String menuPath) throws ScriptingException {
        UIScripting.log();
        // The menu path is resolved by the editor's control, not by the editor part.
        return getControl().getContextMenuAction(menuPath);
    }

    protected IEditorReference getEditorReference() throws ScriptingException {
        // Go through all editor references in this window to locate the correct one!
        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception {
                IWorkbenchPage wbp = fEditorPart.getSite().getWorkbenchWindow().getActivePage();
                IEditorReference[] editorRef = wbp.getEditorReferences();
                // References whose editor is not restored give null and never match, so such an
                // editor is reported as not found.
                for (int i = 0; i < editorRef.length; i++) {
                    // getEditor(false) is null for editors that are not yet restored
                    if (fEditorPart.equals(editorRef[i].getEditor(false))) {
                        result = editorRef[i];
                    }
                }
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);

        // A missing reference raises a scripting error instead of returning null.
        if (r.result == null) {
            UIScripting.throwException("Editor not found in workbench window.");
        }
        return (IEditorReference) r.result;
    }

    public String getWorkspacePath() throws ScriptingException {
        UIScripting.log();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception {
                // getEditorReference is called here on the UI thread. Its own syncExec then runs
                // at once on that same thread.
                IEditorInput input = getEditorReference().getEditorInput();
                if (input instanceof IFileEditorInput) {
                    IFileEditorInput pathInput = (IFileEditorInput) input;
                    // getFullPath is relative to the workspace root, and toOSString uses the
                    // platform's separators.
                    result = pathInput.getFile().getFullPath().toOSString();
                }
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) UIScripting.throwException(r.failure);
        // null when the input is not a workspace file.
        return (String) r.result;
    }

    public String getOSPath() throws ScriptingException {
        UIScripting.log();

        SafeRunnable r = new SafeRunnable() {

            protected void safeRun() throws Exception {
                IEditorInput input = getEditorReference().getEditorInput();
                if (input instanceof IPathEditorInput) {
                    IPathEditorInput pathInput = (IPathEditorInput) input;
                    // The input's absolute file-system path, written with the platform's
                    // separators.
                    result = pathInput.getPath().toOSString();
                }
            }
        };

        PlatformUI.getWorkbench().getDisplay().syncExec(r);
        if (r.failure != null) UIScripting.throwException(r.failure);
        // null when the input is not a path input.
        return (String) r.result;
    }
}

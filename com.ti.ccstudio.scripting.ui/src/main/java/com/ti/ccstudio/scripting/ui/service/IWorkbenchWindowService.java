package com.ti.ccstudio.scripting.ui.service;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.layout.IMenuLayout;
import com.ti.ccstudio.scripting.ui.layout.IToolbarLayout;

/************************************************************
 * IWorkbenchWindowService Interface
 * 
 ************************************************************/
public interface IWorkbenchWindowService {

    /**
     * Duplicates the ids in IPerspectiveService; keep both sets equal so either service accepts
     * the same constants.
     */
    static public final String DEBUG_PERSPECTIVE_ID= "org.eclipse.debug.ui.DebugPerspective";
    static public final String C_PERSPECTIVE_ID= "org.eclipse.cdt.ui.CPerspective";
    static public final String JAVA_PERSPECTIVE_ID= "org.eclipse.jdt.ui.JavaPerspective";
    static public final String RESOURCE_PERSPECTIVE_ID= "org.eclipse.ui.resourcePerspective";

    /**
     * Returns an IMenuLayout object that can be used to manipulate menus of the current widget control hierarchy.
     * 
     * @return IMenuLayout
     */
    public IMenuLayout getMenuLayout() throws ScriptingException;

    /**
     * Returns an IToolbarLayout object that can be used to manipulate toolbars of the current widget control
     * hierarchy.
     * 
     * @return IToolbarLayout
     */
    public IToolbarLayout getToolbarLayout() throws ScriptingException;

    /**
     * Switch to the specified perspective.
     * 
     * @param id
     *            the id of the perspective to activate
     */
    public void switchToPerspective(String id) throws ScriptingException;

    /**
     * Get the current perspective's ID.
     * 
     * @return the current perspective's id
     */
    public String getCurrentPerspective() throws ScriptingException;

}

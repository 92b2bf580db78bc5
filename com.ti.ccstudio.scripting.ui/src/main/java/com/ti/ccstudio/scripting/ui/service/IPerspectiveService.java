/*
 * Activates a workbench perspective chosen by its id, and offers four perspective id strings
 * callers can pass; IWorkbenchWindowService declares the same four strings.
 */
package com.ti.ccstudio.scripting.ui.service;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/************************************************************
 * IPerspectiveService Interface
 * 
 ************************************************************/
public interface IPerspectiveService {
    /**
     * Any of these ids, or another registered perspective id, reaches switchToPerspective as the
     * given string.
     */
    static public final String DEBUG_PERSPECTIVE_ID= "org.eclipse.debug.ui.DebugPerspective";
    static public final String C_PERSPECTIVE_ID= "org.eclipse.cdt.ui.CPerspective";
    static public final String JAVA_PERSPECTIVE_ID= "org.eclipse.jdt.ui.JavaPerspective";
    static public final String RESOURCE_PERSPECTIVE_ID= "org.eclipse.ui.resourcePerspective";

    /**
     * Switch to the specified perspective.
     * 
     * @param id
     *            the id of the perspective to activate
     */
    public void switchToPerspective(String id) throws ScriptingException;
}

package com.ti.ccstudio.scripting.ui.service;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.layout.IMenuLayout;
import com.ti.ccstudio.scripting.ui.layout.IToolbarLayout;

/************************************************************
 * IViewService Interface
 * 
 ************************************************************/
public interface IViewService {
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
}

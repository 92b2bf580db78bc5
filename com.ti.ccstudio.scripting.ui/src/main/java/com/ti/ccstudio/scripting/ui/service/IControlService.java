package com.ti.ccstudio.scripting.ui.service;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.layout.IMenuLayout;

/************************************************************
 * IControlService Interface
 * 
 ************************************************************/
public interface IControlService {
    /**
     * Returns an IMenuLayout object that can be used to manipulate menus of the current widget control hierarchy.
     * 
     * @return IMenuLayout
     */
    public IMenuLayout getMenuLayout() throws ScriptingException;
}

package com.ti.ccstudio.scripting.ui.service;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.layout.IMenuLayout;

/************************************************************
 * IEditorService Interface
 * 
 ************************************************************/
public interface IEditorService {
    /**
     * Returns an IMenuLayout object that can be used to manipulate menus.
     * 
     * @return IMenuLayout
     */
    public IMenuLayout getMenuLayout() throws ScriptingException;
}

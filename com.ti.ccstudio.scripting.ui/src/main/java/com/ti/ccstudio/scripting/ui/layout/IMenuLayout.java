package com.ti.ccstudio.scripting.ui.layout;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/************************************************************
 * IMenuLayout Interface
 * 
 ************************************************************/
public interface IMenuLayout {
    /**
     * Returns the texts of the items of a context menu.
     * 
     * @param menuPath
     *            the path of the menu
     */
    public String[] getContextMenuTextLayout(String menuPath) throws ScriptingException;

    /**
     * Returns the texts of the items of a menu, without mnemonics and accelerators; "/" gives the
     * menu bar.
     * 
     * @param menuPath
     *            the path of the menu
     */
    public String[] getMenuTextLayout(String menuPath) throws ScriptingException;

    /**
     * Returns the texts of the items of a ruler context menu.
     * 
     * @param menuPath
     *            the path of the menu
     */
    public String[] getRulerContextMenuTextLayout(String menuPath) throws ScriptingException;
}

package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.ITree;

/**
 * Script-facing handle on the Modules view, where programs and their symbols are loaded into and
 * removed from the debugger. Apart from ID, the constants are action labels as they appear in the
 * UI. Text and data load addresses are taken as Java int, so they are signed 32-bit; an address of
 * 0x80000000 or higher has to be passed as its negative two's-complement value, for example
 * 0x80000000 as -2147483648. The node arguments name entries in the tree returned by getControl.
 */
public interface IModulesView extends IView
{
  /** The id of this view */
  public static final String ID = "org.eclipse.cdt.debug.ui.ModulesView";

  /**
   * The id for the view toolbar action for loading a program into the debugger
   */
  public static final String LOAD_PROGRAM_VT = "Load Program";

  /**
   * The id for the view toolbar action for loading a program's symbols into the
   * debugger
   */
  public static final String LOAD_SYMBOLS_VT = "Load Symbols";

  /**
   * The id for the view toolbar action for adding a programs symbols into the
   * debugger
   */
  public static final String ADD_SYMBOLS_VT = "Add Symbols";

  /**
   * The id for the view action for removing symbols from the debugger
   */
  public static final String REMOVE_SYMBOLS_VC = "Remove Symbols";

  /**
   * Returns the <code>ITree</code> control of this view.
   * @return the <code>ITree<code> control of this view
   * @throws ScriptingException
   */
  public ITree getControl() throws ScriptingException;

  /**
   * Loads a program.
   * 
   * @param location
   *            program file
   * @throws ScriptingException
   */
  public void loadProgram(String location) throws ScriptingException;

  /**
   * Loads a program's symbols.
   * 
   * @param location
   *            program file
   * @param textAddress
   *            address where the text section of the symbols is to be loaded
   * @param dataAddress
   *            address where the data section of the symbols is to be loaded
   * @throws ScriptingException
   */
  public void loadSymbols(String location, int textAddress, int dataAddress)
      throws ScriptingException;

  /**
   * Adds a program's symbols to the debugger.
   * 
   * @param location
   *            program file
   * @param textAddress
   *            address where the text section of the symbols is to be loaded
   * @param dataAddress
   *            address where the data section of the symbols is to be loaded
   * @throws ScriptingException
   */
  public void addSymbols(String location, int textAddress, int dataAddress)
      throws ScriptingException;

  /**
   * Removes a program's symbols from the debugger.
   * 
   * @param node
   * @throws ScriptingException
   */
  public void removeSymbol(String node) throws ScriptingException;

  /**
   * Reloads a program's symbols.
   * 
   * @param node
   * @throws ScriptingException
   */
  public void reloadSymbols(String node) throws ScriptingException;

  /**
   * Removes all symbols from the debugger.
   * 
   * @throws ScriptingException
   */
  public void removeAllSymbols() throws ScriptingException;
}

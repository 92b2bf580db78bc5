package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.ITable;

/**
 * Defines the abilities of the Memory View, which is used to display the
 * renderings of memory.
 */
public interface IMemoryView extends IView {
	/** The id for the Memory View */
	public static final String ID = "org.eclipse.debug.ui.MemoryView";

	/** Hex rendering type */
	public static final String RENDERING_HEX_TYPE = "Hex";

	/** Ascii rendering type */
	public static final String RENDERING_ASCII_TYPE = "ASCII";

	/** Signed Integer rendering type */
	public static final String RENDERING_SIGNED_INT_TYPE = "Signed Integer";

	/** Unsigned Integer rendering type */
	public static final String RENDERING_UNSIGNED_INT_TYPE = "Unsigned Integer";

	/** Traditional rendering type */
	public static final String RENDERING_TRADITIONAL = "Traditional";
	
	/** Action id for the address text */
	public static final String ACTION__ADDRESS_TEXT = "ComboBoxAction";

	/** Action id for the Memory Page Name */
	public static final String ACTION__MEMORY_PAGE = "ComboBoxActionMemoryPageName";

	/** Field id for Address Text */
	public static final String FIELD__ADDRESS_TEXT = "Address Text";

	/** Field id for Memory Page Name */
	public static final String FIELD__MEMORY_PAGE_NAME = "Memory Page";

	/**
	 * Returns the <code>ITable</code> for this view
	 * 
	 * @return this view's <code>ITable</code>
	 * @throws ScriptingException
	 *             throws this exception if the de-reference fails
	 */
	public ITable getControl() throws ScriptingException;

	/**
	 * Causes the current rendering to go to the given address.
	 * 
	 * @param expression
	 *            the address expression to go to
	 * @throws ScriptingException
	 */
	public void gotoAddress(String expression) throws ScriptingException;

	/**
	 * Check whether the address text control is enabled
	 * 
	 * @return boolean flag that indicates whether the address text control
	 *         is enabled
	 * @throws ScriptingException
	 */
	public boolean isAddressTextEnabled() throws ScriptingException;

	/**
	 * Check whether the Memory page combo control is enabled
	 * 
	 * @return boolean flag that indicates whether the memory page control is
	 *         enabled
	 * @throws ScriptingException
	 */
	public boolean isMemoryPageEnabled() throws ScriptingException;

	/**
	 * Get the text displayed in the Memory page name combo box
	 * 
	 * @return the Memory page text
	 * @throws ScriptingException
	 */
	public String getMemoryPageText() throws ScriptingException;

	/**
	 * Get the text displayed in the Address combo box
	 * 
	 * @return address text
	 * @throws ScriptingException
	 */
	public String getAddressText() throws ScriptingException;

	/**
	 * Get the view's label
	 * 
	 * @return the view's label
	 * @throws ScriptingException
	 */
	public String getLabel() throws ScriptingException;

	/**
	 * Gets the selected address in the view.
	 * 
	 * @return the address
	 * @throws ScriptingException
	 */
	public String getSelectedAddress() throws ScriptingException;

	/**
	 * Sets the memory page name.
	 * 
	 * @param page
	 * @throws ScriptingException
	 */
	public void setMemoryPageText(String page) throws ScriptingException;

	/**
	 * Adds a new memory rendering to the Memory view.
	 * 
	 * @param expression
	 *            the address or expression
	 * @param type
	 *            the rendering type. The following rendering type constants can be
	 *            used:
	 *            <ul>
	 *            <li>RENDERING_HEX_TYPE
	 *            <li>RENDERING_ASCII_TYPE
	 *            <li>RENDERING_SIGNED_INT_TYPE
	 *            <li>RENDERING_UNSIGNED_INT_TYPE
	 *            <li>RENDERING_TRADITIONAL
	 *            </ul>
	 * 
	 * @throws ScriptingException
	 */
	public void addMemoryRendering(String expression, String type)
			throws ScriptingException;

	/**
	 * Removes the selected memory rendering
	 * 
	 * @throws ScriptingException
	 */
	public void removeMemoryRendering() throws ScriptingException;
}

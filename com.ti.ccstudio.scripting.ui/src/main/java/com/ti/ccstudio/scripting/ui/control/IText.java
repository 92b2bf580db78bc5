package com.ti.ccstudio.scripting.ui.control;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.action.IMenuAction;

/**
 * A control that displays text on one or more lines. Line indexes start at 0.
 */
public interface IText extends IControl
{

    /**
     * @return the whole text.
     * @throws ScriptingException if an error occurred.
     */
    public abstract String getText() throws ScriptingException;

    /**
     * Sets or types the text.
     * 
     * @param text the text.
     * @throws ScriptingException if an error occurred.
     */
    public abstract void setText(String text) throws ScriptingException;

    /**
     * @return the number of lines.
     * @throws ScriptingException if an error occurred.
     */
    public abstract int getLineCount() throws ScriptingException;

    /**
     * @param line the line index.
     * @return the text of that line.
     * @throws ScriptingException if an error occurred.
     */
    public abstract String getLineText(int line) throws ScriptingException;

    /**
     * @return the selected text, empty when nothing is selected.
     * @throws ScriptingException if an error occurred.
     */
    public abstract String getSelection() throws ScriptingException;

    /**
     * @return the index of the line at the top of the visible area.
     * @throws ScriptingException if an error occurred.
     */
    public abstract int getTopIndex() throws ScriptingException;

    /**
     * @return the index of the line that holds the caret.
     * @throws ScriptingException if an error occurred.
     */
    public abstract int getCaretLine() throws ScriptingException;

    /**
     * Selects text.
     * 
     * @param line the line; ignored, offsets count from the start of the text.
     * @param start the offset of the first selected character.
     * @param length the number of characters to select.
     * @throws ScriptingException if an error occurred.
     */
    public abstract void setSelection(int line, int start, int length) throws ScriptingException;

    /**
     * Scrolls so that the given line is at the top of the visible area.
     * 
     * @param index the line index.
     * @throws ScriptingException if an error occurred.
     */
    public abstract void setTopIndex(int index) throws ScriptingException;

    /**
     * Waits until the number of lines equals the given count.
     * 
     * @param numOfLine the number of lines.
     * @throws ScriptingException on timeout.
     */
    public abstract void waitUntilLineCountEqual(int numOfLine) throws ScriptingException;

    /**
     * Waits until the given line matches the text.
     * 
     * @param line the line index.
     * @param text the text or a regular expression filter.
     * @throws ScriptingException on timeout.
     */
    public abstract void waitUntilLineHasText(int line, String text) throws ScriptingException;

    /**
     * @see IControl#getContextMenuAction(String)
     */
    public abstract IMenuAction getContextMenuAction(String menuPath) throws ScriptingException;

    /**
     * Waits until the last line that is not blank matches the text.
     * 
     * @param text the text or a regular expression filter.
     * @return the index of that line.
     * @throws ScriptingException on timeout.
     */
    public abstract int waitUntilLastNotEmptyLineHasText(String text) throws ScriptingException;

    /**
     * Waits until a character has the given style.
     * 
     * @param lineNumber the line index.
     * @param offset the offset of the character in the line.
     * @param style the style.
     * @throws ScriptingException on timeout.
     */
    public abstract void waitUntilCharacterHasStyle(int lineNumber, int offset, int style) throws ScriptingException;
}

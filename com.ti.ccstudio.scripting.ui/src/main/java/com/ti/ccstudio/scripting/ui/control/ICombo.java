package com.ti.ccstudio.scripting.ui.control;

/**
 * A combo box.
 */
public interface ICombo extends IControl
{
}

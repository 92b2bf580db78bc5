package com.ti.ccstudio.scripting.ui.control;

/**
 * A label.
 */
public interface ILabel extends IControl
{
}

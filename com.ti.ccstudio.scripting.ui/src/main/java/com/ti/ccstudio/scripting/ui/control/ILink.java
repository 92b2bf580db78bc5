package com.ti.ccstudio.scripting.ui.control;

/**
 * A link.
 */
public interface ILink extends IControl
{
}

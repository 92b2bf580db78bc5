package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.control.ILabel;

/**
 * Wraps an SWT label; its text is read through Control.
 */
public class Label extends Control implements ILabel
{

    public Label(org.eclipse.swt.widgets.Label label, IActivatable parent)
    {
        super(label, parent);
    }
}

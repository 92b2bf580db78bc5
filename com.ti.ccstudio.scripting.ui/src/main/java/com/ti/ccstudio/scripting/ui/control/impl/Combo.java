package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.control.ICombo;

import org.eclipse.swt.custom.CCombo;

/**
 * Wraps an SWT combo or custom combo; its text is read through Control.
 */
public class Combo extends Control implements ICombo
{

    public Combo(org.eclipse.swt.widgets.Combo combo, IActivatable parent)
    {
        super(combo, parent);
    }

    public Combo(CCombo combo, IActivatable parent)
    {
        super(combo, parent);
    }
}

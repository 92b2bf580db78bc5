package com.ti.ccstudio.scripting.ui.control.impl;

import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.control.ILink;

/**
 * Wraps an SWT link; its text is read through Control.
 */
public class Link extends Control implements ILink
{

    public Link(org.eclipse.swt.widgets.Link link, IActivatable parent)
    {
        super(link, parent);
    }
}

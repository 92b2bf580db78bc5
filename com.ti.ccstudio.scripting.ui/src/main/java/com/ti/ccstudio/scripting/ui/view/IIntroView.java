package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.ui.IView;

/**
 * Defines the Intro View.
 */
public interface IIntroView extends IView
{
  /** the id of this view */
  public static final String ID = "org.eclipse.ui.internal.introview";
}

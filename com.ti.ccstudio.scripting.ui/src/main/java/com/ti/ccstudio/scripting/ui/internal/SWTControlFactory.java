/*
 * Translates between SWT widgets and the scripting control wrappers, in both directions.
 * createScriptingControl wraps a live SWT control in the matching impl class and passes the
 * IActivatable through unchanged. convertScriptControlToSWTControl turns a scripting interface
 * into the SWT class to search for. The two methods share no state and may be called in any order,
 * and each is a chain of type tests where the first match wins.
 */
package com.ti.ccstudio.scripting.ui.internal;

import com.ti.ccstudio.scripting.ui.IActivatable;
import com.ti.ccstudio.scripting.ui.control.IButton;
import com.ti.ccstudio.scripting.ui.control.ICombo;
import com.ti.ccstudio.scripting.ui.control.IComposite;
import com.ti.ccstudio.scripting.ui.control.IControl;
import com.ti.ccstudio.scripting.ui.control.ILabel;
import com.ti.ccstudio.scripting.ui.control.ILink;
import com.ti.ccstudio.scripting.ui.control.IList;
import com.ti.ccstudio.scripting.ui.control.IRulerText;
import com.ti.ccstudio.scripting.ui.control.ITabFolder;
import com.ti.ccstudio.scripting.ui.control.ITable;
import com.ti.ccstudio.scripting.ui.control.IText;
import com.ti.ccstudio.scripting.ui.control.IToolBar;
import com.ti.ccstudio.scripting.ui.control.ITree;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;

/**
 * This factory provides {@link IControl}.
 */
public class SWTControlFactory
{
    /**
     * Wraps an SWT control in the scripting implementation chosen by its runtime type. A null
     * control matches no instanceof test, so it falls through to the generic Control wrapper.
     */
    public static IControl createScriptingControl(Control control, IActivatable activatable)
    {
        IControl retControl = null;

        // The order of the tests matters. StyledText, Combo, CCombo, Tree, ToolBar, Table,
        // TabFolder and CTabFolder are all SWT Composite subclasses, so each must be tested before
        // the Composite branch, or it would be wrapped as a plain composite.
        if (control instanceof Button)
        {
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.Button((Button) control, activatable);
        }
        else if (control instanceof Text)
        {
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.Text((Text) control, activatable);
        }
        else if (control instanceof StyledText)
        {
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.StyledText((StyledText) control, activatable);
        }
        else if (control instanceof Combo)
        {
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.Combo((Combo) control, activatable);
        }
        else if (control instanceof CCombo)
        {
            // CCombo is wrapped by the same Combo implementation as Combo, which accepts either
            // widget type.
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.Combo((CCombo) control, activatable);
        }
        else if (control instanceof Tree)
        {
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.Tree((Tree) control, activatable);
        }
        else if (control instanceof ToolBar)
        {
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.ToolBar((ToolBar) control, activatable);
        }
        else if (control instanceof Table)
        {
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.Table((Table) control, activatable);
        }
        else if (control instanceof List)
        {
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.List((List) control, activatable);
        }
        else if (control instanceof TabFolder)
        {
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.TabFolder((TabFolder) control, activatable);
        }
        else if (control instanceof CTabFolder)
        {
            // CTabFolder likewise shares the TabFolder wrapper with the SWT TabFolder.
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.TabFolder((CTabFolder)control, activatable);
        }
        else if (control instanceof Label)
        {
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.Label((Label)control, activatable);
        }
        else if (control instanceof Link)
        {
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.Link((Link)control, activatable);
        }
        else if (control instanceof Composite)
        {
            // Reached only by composites not caught above, such as a plain Composite or Canvas.
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.Composite((Composite) control, activatable);
        }
        else
        {
            // Any remaining control, for example a ProgressBar, gets the generic wrapper, so this
            // method never returns null.
            retControl = new com.ti.ccstudio.scripting.ui.control.impl.Control(control, activatable);
        }
        
        return(retControl);
    }

    /**
     * Maps scripting interfaces to the SWT class used for lookup. IRulerText maps to StyledText, the
     * text of a source editor, and IText to Text. Unknown classes are returned unchanged.
     */
    public static Class convertScriptControlToSWTControl(Class control)
    {
        // The match uses equals on the exact Class object. A subinterface or an implementing class
        // of, say, IButton is not mapped and is returned as given. A null argument throws
        // NullPointerException here.
        if(control.equals(IButton.class))
        {
            return Button.class;
        }
        else if(control.equals(IComposite.class))
        {
            return Composite.class;
        }
        else if(control.equals(IControl.class))
        {
            return Control.class;
        }
        else if(control.equals(IRulerText.class))
        {
            return StyledText.class;
        }
        else if(control.equals(IText.class))
        {
            return Text.class;
        }
        else if(control.equals(ICombo.class))
        {
            // ICombo yields only Combo.class, and ITabFolder below yields only TabFolder.class,
            // although createScriptingControl also wraps CCombo and CTabFolder.
            return Combo.class;
        }
        else if(control.equals(ITable.class))
        {
            return Table.class;
        }
        else if(control.equals(IToolBar.class))
        {
            return ToolBar.class;
        }
        else if(control.equals(ITree.class))
        {
            return Tree.class;
        }
        else if(control.equals(IList.class))
        {
            return List.class;
        }
        else if(control.equals(ITabFolder.class))
        {
            return TabFolder.class;
        }
        else if(control.equals(ILabel.class))
        {
            return Label.class;
        }
        else if(control.equals(ILink.class))
        {
            return Link.class;
        }
        
        return control;
    }
}

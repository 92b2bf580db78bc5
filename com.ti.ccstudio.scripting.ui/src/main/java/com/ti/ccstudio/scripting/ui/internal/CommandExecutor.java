package com.ti.ccstudio.scripting.ui.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

/**
 * This class provides API support for executing various commands
 */
public class CommandExecutor
{
    /*
     * Hidden constructor
     */
    protected CommandExecutor()
    {
    }

    /**
     * Executes a select command on the given widget. Composites and 
     * non-infrastructure SWT controls that are not ToolItems, MenuItems or buttons,
     *  will not be selected.
     *   
     * @param widget the widget to select
     */
    public static void executeSelectCommand(Widget widget)
    {
        // A widget that is both a ToolItem and a MenuItem is impossible, so only Buttons reach the
        // separate check below; each branch flips the current selection state.
        if (widget instanceof ToolItem) 
        {
            boolean selected = ((ToolItem)widget).getSelection();
            ((ToolItem)widget).setSelection(!selected);            
        } 
        else if (widget instanceof MenuItem) 
        {                           
            boolean selected = ((MenuItem) widget).getSelection();
            ((MenuItem) widget).setSelection(!selected);
        }         
        if (widget instanceof Button) 
        {
            boolean selected = ((Button)widget).getSelection();
            ((Button)widget).setSelection(!selected);
        }         

        // notify the listeners that a selection event has occurred         
        Event event = new Event();
        // The Selection event is sent even when the widget is none of the toggled types, so
        // listeners on any widget still fire.
        event.type = SWT.Selection;
        event.display = widget.getDisplay();
        event.widget = widget;
        widget.notifyListeners(event.type,event);
        
        // Drains the display queue so that work posted by the listeners finishes before the caller
        // continues.
        CommandExecutor.processDisplayEvents(event.display);
    }

    /**
     * Executes a set text command on the given widget with the given text. Only
     * text and combo widgets will have their text set.
     * 
     * @param widget the widget to set the text
     * @param text the text to set
     */
    public static void executeSetTextCommand(Widget widget, String text)
    {
        // Widgets of other types keep their text unchanged, but they still receive the Selection
        // and Modify events below.
        if (widget instanceof Text)
        {
            ((Text) widget).setText(text);
        }
        else if (widget instanceof Combo)
        {
            ((Combo) widget).setText(text);
        }
        else if (widget instanceof CCombo)
        {
            ((CCombo) widget).setText(text);
        }
        else if (widget instanceof StyledText)
        {
            ((StyledText) widget).setText(text);
        }
        
        Event event = new Event();
        event.display = widget.getDisplay();
        event.widget = widget;
        // Selection is sent first, then the same Event object is reused for Modify, so listeners
        // see the fields as the earlier listeners left them.
        event.type = SWT.Selection;
        widget.notifyListeners(event.type, event);        
        
        CommandExecutor.processDisplayEvents(event.display);

        // Notify the controls as a text was entered instead of typed
        event.type = SWT.Modify;
        // Modify is sent by hand because setting the text programmatically is treated as entered
        // rather than typed.
        widget.notifyListeners(event.type, event);

        CommandExecutor.processDisplayEvents(event.display);
    }

    /**
     * Executes a command on a widget with an event type. 
     *  
     * @param widget the widget to execute the command on.
     * @param type the event type attached to the event being sent.
     */
    public static void executeEventCommand(Widget widget, int type, int detail, int keyCode)
    {
        // Fields not set here keep the Event defaults, zero or null.
        Event event = new Event();
        event.display = widget.getDisplay();
        event.widget = widget;
        event.type = type;
        event.detail = detail;
        event.keyCode = keyCode;
        widget.notifyListeners(event.type, event);

        CommandExecutor.processDisplayEvents(event.display);
    }
    
    /**
     * Executes a command on a widget with an event object. 
     *  
     * @param widget the widget to execute the command on.
     * @param event the event to attach to the event being sent.
     */
    public static void executeEventCommand(Widget widget, Event event)
    {
        widget.notifyListeners(event.type, event);
        // event.display must be set by the caller; processDisplayEvents dereferences it.
        CommandExecutor.processDisplayEvents(event.display);
    }

    /**
     * Processes all pending events on the display.
     */
    public static void processDisplayEvents(Display display)
    {
        int eventsProcessed = 0;
        // readAndDispatch returns false once the queue is empty, so this never blocks waiting for
        // new events; the counter is only incremented.
        while (display.readAndDispatch() == true)
        {
            eventsProcessed++;
        }
    }
}

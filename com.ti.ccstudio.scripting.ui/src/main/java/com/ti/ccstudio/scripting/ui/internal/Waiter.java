package com.ti.ccstudio.scripting.ui.internal;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.UIScripting;

import org.eclipse.swt.widgets.Display;

/**
 * A simple helper class to wait for attaining a condition with a timeout.
 */
public class Waiter
{
    public abstract static class ICondition
    {
        public abstract boolean check() throws Exception;

        public void fail() throws ScriptingException
        {
            UIScripting.throwException("Operation timed out...");
        }

        private Object  result = null;

        /**
         * Gets the result of the check
         */
        public Object getResult()
        {
            return(result);
        }

        /**
         * Sets the result of the check
         */
        protected void setResult(Object result)
        {
            this.result = result;
        }
    }

    /**
     * Polling interval, and also the amount taken off the timeout on each outer pass.
     */
    private static final int POLLING_INTERVAL = 100;    // Polling interval while waiting on a condition
    private static final int MODEL_TIMEOUT = 2000;  // Timeout for waiting on a model event. 2 seconds.

    /*
     * Causes the current thread to wait for a fixed time so that the UI can update.
     */
    public static void waitUntilUIUpdates()
    {
        try
        {
            // Sleeps a fixed 2 seconds whether or not the UI has changed.
            Thread.sleep(Waiter.MODEL_TIMEOUT);
        }
        catch (InterruptedException e)
        {
            // do nothing
        }
    }

    /**
     * Waits until the given condition is attained or a default scripting timeout occurs.
     */
    public static void waitUntilConditionOrTimeout(ICondition condition) throws ScriptingException
    {
        Waiter.waitUntilConditionOrTimeout(condition, UIScripting.getScriptingTimeout(), false, true);
    }

    /**
     * Waits until the given condition is attained or a default scripting timeout occurs. Determines if the wait
     * method should craft the results or just issue the check (cheaper).
     *
     * @param condition to attained
     * @param fastUIPolling boolean indicating if the condition check is based on SWT result or something else (cheap condition)
     * @param allowUIBlocking boolean indicating if the condition method is expected to block waiting for visible UI changes
     * @throws ScriptingException error reported during the processing
     */
    public static void waitUntilConditionOrTimeout(ICondition condition, boolean fastUIPolling, boolean allowUIBlocking) throws ScriptingException
    {
        Waiter.waitUntilConditionOrTimeout(condition, UIScripting.getScriptingTimeout(), fastUIPolling, allowUIBlocking);
    }

    /**
     * Waits until the given condition is attained or the given timeout occurs.
     */
    public static void waitUntilConditionOrTimeout(ICondition condition, int timeout) throws ScriptingException
    {
        Waiter.waitUntilConditionOrTimeout(condition, timeout, false, true);
    }

    /**
     * Waits until the given condition is attained or a default scripting timeout occurs. Determines if the wait
     * method should craft the results or just issue the check (cheaper). Also determines if the wait method
     * should completely empty the display queue or release every so often (read & dispatch is fast).
     *
     * @param condition to attained
     * @param fastUIPolling boolean indicating if the condition check is based on SWT result or something else (cheap condition)
     * @param allowUIBlocking boolean indicating if the condition method is expected to block waiting for visible UI changes
     *
     * @throws ScriptingException error reported during the processing
     */
    public static void waitUntilConditionOrTimeout(ICondition condition, int timeout, boolean fastUIPolling, boolean allowUIBlocking) throws ScriptingException
    {
        try
        {
            while (timeout > 0)
            {
                // Only the UI thread has a current Display; that thread must keep dispatching
                // events or the condition could never change.
                if (Display.getCurrent() != null)
                {
                    // Without fast polling the condition is checked once per interval
                    if (fastUIPolling == false)
                    {
                        if (condition.check() == true)
                        {
                            return;
                        }
                    }

                    long startTime = System.currentTimeMillis();

                    // dispatch pending events until the polling interval elapses
                    while (System.currentTimeMillis() - startTime < POLLING_INTERVAL)
                    {
                        if (fastUIPolling == true)
                        {
                            // With fast polling the condition is checked on every pass
                            if (condition.check() == true)
                            {
                                return;
                            }
                        }

                        if (allowUIBlocking == true)
                        {
                            // process the UI events
                            while (Display.getCurrent().readAndDispatch());

                            // allow the use of sleep() to block the display
                            // if no more events are ready for processing
                            Display.getCurrent().sleep();
                        }
                        else
                        {
                        // first read and dispatch all the available events
                        while (Display.getCurrent().readAndDispatch());

                        // then in a non-blocking fashion
                        // wait a millisecond
                        Thread.sleep(1);
                        }
                    }
                }
                else
                {
                    if (condition.check() == true)
                    {
                        return;
                    }
                    Thread.sleep(POLLING_INTERVAL);
                }

                // A timeout of 250 gives three passes, about 300 ms, because the count goes down
                // in steps of 100.
                timeout -= POLLING_INTERVAL;
            }
        }
        catch (Exception x)
        {
            // Wraps check failures and interruptions. If that call returns normally, fail() still
            // runs below.
            UIScripting.throwException(x);
        }

        condition.fail();
    }
}

package com.ti.ccstudio.scripting.ui.internal;

/**
 * Used to be able to keep track of exceptions that occur when running UI code asynchronously.
 */
public abstract class SafeRunnable implements Runnable
{
    /**
     * Fields are public so that the thread that posted the runnable can read the outcome
     * afterwards; failure stays null on success.
     */
    public Object result;
    public Exception failure;

    protected abstract void safeRun() throws Exception;

    public final void run()
    {
        try
        {
            safeRun();
        }
        catch (Exception x)
        {
            // Only Exception is captured; Errors still propagate to the thread running this.
            failure = x;
        }
    }
}

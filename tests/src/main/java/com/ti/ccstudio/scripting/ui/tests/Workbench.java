package com.ti.ccstudio.scripting.ui.tests;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.UIScripting;

import java.util.concurrent.Callable;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Test helpers that reach the running workbench from the test thread.
 */
public final class Workbench {
    private Workbench() {
    }

    /** Waits until the workbench has an active window. */
    static void waitForWindow() throws Exception {
        while (!PlatformUI.isWorkbenchRunning() || ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow()) == null) {
            Thread.sleep(200);
        }
    }

    /** Runs the callable on the UI thread and gives its value, rethrowing what it throws. */
    public static <T> T ui(Callable<T> callable) throws Exception {
        Object[] result = new Object[2];
        PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
            try {
                result[0] = callable.call();
            } catch (Exception e) {
                result[1] = e;
            }
        });
        if (result[1] != null) {
            throw (Exception) result[1];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** The active page of the active window. */
    public static IWorkbenchPage page() throws Exception {
        return ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage());
    }

    /** Waits until the condition holds, for ten seconds at the most. */
    public static boolean eventually(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** A call of the API under test. */
    public interface Call {
        void run() throws Exception;
    }

    /** Makes the call with a scripting timeout of half a second and gives the ScriptingException it ends in. */
    public static ScriptingException failure(Call call) throws Exception {
        int timeout = UIScripting.getScriptingTimeout();
        UIScripting.setScriptingTimeout(500);
        try {
            call.run();
        } catch (ScriptingException e) {
            return e;
        } finally {
            UIScripting.setScriptingTimeout(timeout);
        }
        throw new AssertionError("no ScriptingException");
    }
}

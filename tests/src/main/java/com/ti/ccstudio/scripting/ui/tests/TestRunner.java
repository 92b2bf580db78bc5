package com.ti.ccstudio.scripting.ui.tests;

import com.ti.ccstudio.scripting.ui.UIScripting;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.osgi.framework.BundleContext;

/**
 * Runs the tests once the workbench has an active window, on a thread of its own as a script runs,
 * prints "N passed, N failed", closes the workbench and makes the launcher exit with 1 on a failure.
 */
public class TestRunner extends Plugin {
    private static final Class<?>[] TESTS = { EngineTest.class, DialogTest.class, ControlTest.class, WorkbenchTest.class, ServicesTest.class };

    private boolean fFailed = true;

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        Thread thread = new Thread(this::runTests, "tests");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        if (fFailed) {
            System.setProperty("eclipse.exitcode", "1");
        }
        super.stop(context);
    }

    private void runTests() {
        try {
            Workbench.waitForWindow();
            // waits that time out give up after ten seconds
            UIScripting.setScriptingTimeout(10000);
            Result result = new JUnitCore().run(TESTS);
            for (Failure failure : result.getFailures()) {
                System.out.println("FAILED " + failure.getTestHeader() + "\n" + failure.getTrace());
            }
            int failed = result.getFailureCount();
            System.out.println((result.getRunCount() - failed) + " passed, " + failed + " failed");
            fFailed = failed > 0 || result.getRunCount() == 0;
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        PlatformUI.getWorkbench().getDisplay().asyncExec(() -> PlatformUI.getWorkbench().close());
    }
}

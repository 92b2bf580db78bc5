/*
 * Stand-in for the maker's script engine bundle ti.oscript, which can't be had here. It evaluates
 * JavaScript with Rhino in one shared scope, where pkg.system.declareJavaPackage(name) imports a Java
 * package so that scripts name its classes without the package, and print writes to standard output.
 * Once the workbench has an active window it binds the entry point name of each service registered
 * at ti.oscript.services to the service's scriptable object, evaluates the service's external command
 * file, then runs the script file named by the system property oscript.script, off the UI thread.
 */
package ti.oscript;

import java.io.FileReader;
import java.io.Reader;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.ui.PlatformUI;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.ScriptableObject;
import org.osgi.framework.BundleContext;

public class OscriptPlugin extends Plugin {
    private static final String PRELUDE =
            "function print() { java.lang.System.out.println(Array.prototype.join.call(arguments, ' ')); }\n"
            + "var pkg = { system: { declareJavaPackage: function (name) {\n"
            + "  importPackage(name.split('.').reduce(function (p, s) { return p[s]; }, Packages)); } } };";

    private static OscriptPlugin fPlugin;

    private final ContextFactory fFactory = new ContextFactory();
    private ScriptableObject fScope;
    private boolean fFailed;

    public OscriptPlugin() {
        fPlugin = this;
    }

    public static OscriptPlugin getDefault() {
        return fPlugin;
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // Scripts reach Java classes through this bundle's loader, which imports any exported package.
        fFactory.initApplicationClassLoader(OscriptPlugin.class.getClassLoader());
        Context cx = enter();
        try {
            fScope = new ImporterTopLevel(cx);
        } finally {
            Context.exit();
        }
        eval(PRELUDE);
        Thread thread = new Thread(this::runServicesAndScript, "oscript");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // The launcher exits with this code once the framework has stopped.
        if (fFailed) {
            System.setProperty("eclipse.exitcode", "1");
        }
        super.stop(context);
    }

    /**
     * Evaluates JavaScript in the shared scope.
     *
     * @return the value of the last statement, as a Java object
     */
    public Object eval(String source) {
        return evaluate(source, "<eval>");
    }

    private Object evaluate(String source, String name) {
        Context cx = enter();
        try {
            return Context.jsToJava(cx.evaluateString(fScope, source, name, 1, null), Object.class);
        } finally {
            Context.exit();
        }
    }

    private Object evaluateFile(String path) throws Exception {
        try (Reader reader = new FileReader(path)) {
            Context cx = enter();
            try {
                return cx.evaluateReader(fScope, reader, path, 1, null);
            } finally {
                Context.exit();
            }
        }
    }

    private Context enter() {
        Context cx = fFactory.enterContext();
        // Interpreted, so that no classes are generated inside the OSGi framework.
        cx.setOptimizationLevel(-1);
        return cx;
    }

    private void runServicesAndScript() {
        try {
            waitForWorkbenchWindow();
            for (IConfigurationElement element : Platform.getExtensionRegistry()
                    .getConfigurationElementsFor("ti.oscript.services")) {
                Object service = element.createExecutableExtension("class");
                String name = (String) call(service, "getEntryPointName");
                Object scriptable = call(service, "getScriptableObject");
                Context cx = enter();
                try {
                    ScriptableObject.putProperty(fScope, name, Context.javaToJS(scriptable, fScope));
                } finally {
                    Context.exit();
                }
                String commandFile = (String) call(service, "getExternalCommandFilePath");
                if (commandFile != null) {
                    evaluateFile(commandFile);
                }
            }
            String script = System.getProperty("oscript.script");
            if (script != null) {
                evaluateFile(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fFailed = true;
            PlatformUI.getWorkbench().getDisplay().asyncExec(() -> PlatformUI.getWorkbench().close());
        }
    }

    private static Object call(Object service, String method) throws Exception {
        return service.getClass().getMethod(method).invoke(service);
    }

    private static void waitForWorkbenchWindow() throws InterruptedException {
        final boolean[] ready = new boolean[1];
        while (!ready[0]) {
            Thread.sleep(200);
            if (PlatformUI.isWorkbenchRunning()) {
                PlatformUI.getWorkbench().getDisplay().syncExec(
                        () -> ready[0] = PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null);
            }
        }
    }
}

package com.ti.ccstudio.scripting.ui.internal;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.ScriptingPlugin;
import com.ti.ccstudio.scripting.ui.UIScripting;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;

/**
 * Service that adds UI scripting functionality.
 */
public class ScriptingService
{
    private String  fKeywordStream;         // In memory stream (not used right now)
    private String  fExternalCommandFile;   // Name of a external command file gss.js

    /**
     * Gets the scriptable object. By implementation, the active workbench window
     * of UIScripting is returned, or a plain object if it cannot be obtained.
     *
     * @return object for scripting
     */
    public Object getScriptableObject()
    {
        try
        {
            // A throwaway Object is returned instead of null when there is no active window.
            return(UIScripting.getInstance().getActiveWorkbenchWindow());
        }
        catch (ScriptingException e)
        {
            return(new Object());
        }
    }

    /**
     * Gets the entry point name. This is the name used in scripts to identify
     * the execution entry point
     *
     * @return the entry point name
     */
    public String getEntryPointName()
    {
        // Scripts refer to this service through the global name "gss".
        return("gss");
    }

    /**
     * Returns the keyword file path. It is never set at the moment.
     */
    public String getKeywordFilePath()
    {
        return fKeywordStream;
    }

    /**
     * Returns the absolute path of the bundled gss.js command file, or null if it cannot be resolved.
     */
    public String getExternalCommandFilePath()
    {
        if (fExternalCommandFile == null)
        {
            ScriptingPlugin plugin = ScriptingPlugin.getDefault();
            // The path is resolved once and cached until dispose().
            URL url = plugin.getBundle().getResource("resources/gss.js");
            try
            {
                // toFileURL may extract the bundle resource to disk; on failure the cache stays
                // null and the next call retries.
                File file = new File(FileLocator.toFileURL(url).getFile());
                fExternalCommandFile = file.getAbsolutePath();
            }
            catch (IOException e)
            {
                // leave the path unset
            }
        }

        return fExternalCommandFile;
    }

    public void dispose()
    {
        fKeywordStream = null;
        fExternalCommandFile = null;
    }
}

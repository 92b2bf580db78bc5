package com.ti.ccstudio.scripting.ui.internal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * File utilities
 */
public class FileUtils
{
    /**
     * Writes the given contents to the given file
     *
     * @param filename
     * @param contents
     * @throws IOException
     */
    public static void writeContentsToFile(String filename, String contents) throws IOException
    {
        File file = new File(filename);
        // The writer is closed whether or not write succeeds. FileWriter overwrites any existing
        // file.
        Writer output = new BufferedWriter(new FileWriter(file));
        try
        {
            output.write(contents);
        }
        finally
        {
            output.close();
        }
    }
}

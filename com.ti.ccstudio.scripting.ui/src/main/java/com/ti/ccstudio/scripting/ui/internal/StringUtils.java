package com.ti.ccstudio.scripting.ui.internal;

import com.ti.ccstudio.scripting.ui.IUIScriptingConstants;

/**
 * This class provides API support for string utilities
 */
public class StringUtils implements IUIScriptingConstants
{
    /**
     * Tests if the given text matches the given pattern.
     *
     * @param text the actual text
     * @param pattern the pattern to match against
     * @return true if the text exactly matches the pattern, or if regular expressions are used and the text matches the pattern
     */
    public static boolean match(String text, String pattern)
    {
        // If there is not text no need to test
        if (text == null)
        {
            // A null pattern is not checked and throws NullPointerException.
            return(false);
        }

        // test if there is a regular expression
        if (pattern.startsWith(REGEX))
        {
            String realTitle = pattern.substring(REGEX.length());
            // String.matches needs the whole text to match, not a substring.
            return(text.matches(realTitle));
        }
        else
        {
            return(text.equals(pattern));
        }
    }

    /*
     * Check if a path matches a path pattern setting.
     * Both paths are OS paths.
     */
    public static boolean matchOSPathsPattern(String path, String pathPattern)
    {
        // Normalising backslashes to slashes lets Windows and POSIX forms compare equal; plain
        // comparisons ignore case, regexps do not.
        path = path.replace('\\', '/');

        boolean matched = false;
        if (pathPattern.startsWith(REGEX))
        {
            matched = path.matches(pathPattern.substring(REGEX.length()).replace('\\', '/'));
        }
        else
        {
            matched = path.equalsIgnoreCase(pathPattern.replace('\\', '/'));
        }

        return matched;
    }

}

package com.ti.ccstudio.scripting.ui.internal;

import com.ti.ccstudio.scripting.ui.IUIScriptingConstants;

/**
 * This class provides utility methods for processing path strings
 */
public class PathUtils implements IUIScriptingConstants
{
    /*
     * Internal constant used to replace path separator character
     */
    public final static String REAL_PATH_SEPARATOR = "#@separator#@";

    /**
     * Replaces the path separator "/" with an artifical internal path separator
     */
    public static String preprocessPath(String path)
    {
        // The order matters: "/" is replaced first, so a literal slash written as "<fs>" survives
        // as an item-name character. For example "File/A<fs>B" becomes File, separator, "A/B".
        String ret = path.replace("/", REAL_PATH_SEPARATOR);

        //  replace any instances of <fs>
        ret = ret.replace(FS, "/");
        return(ret);
    }

    public static boolean isPathMatch(String actualPath, String pathPattern)
    {
        boolean result = false;

        while(result == false)
        {
            int actualPathTarget = actualPath.indexOf(REAL_PATH_SEPARATOR);
            int pathPatternTarget = pathPattern.indexOf(REAL_PATH_SEPARATOR);

            // indexOf values greater than zero mean a non-empty leading segment; a separator at
            // index 0 falls through to the whole-string match.
            if((actualPathTarget > 0) || (pathPatternTarget > 0))
            {
                // both must still have a path segment, otherwise no match
                if((actualPathTarget > 0) && (pathPatternTarget > 0))
                {
                    String actualSub = actualPath.substring(0, actualPathTarget);
                    String patternSub = pathPattern.substring(0, pathPatternTarget);

                    // test if the sub string matches
                    if(StringUtils.match(actualSub, patternSub) == false)
                    {
                        result = false;
                        break;
                    }

                    // adjust the path and pattern
                    actualPath = actualPath.substring(actualPathTarget + REAL_PATH_SEPARATOR.length());
                    pathPattern = pathPattern.substring(pathPatternTarget + REAL_PATH_SEPARATOR.length());

                    continue;
                }
                else
                {
                    // One side has more segments than the other, so the depths differ and the
                    // paths do not match.
                    break;
                }
            }
            else
            {
                // The last segments are compared, and they may be regexps.
                result = StringUtils.match(actualPath, pathPattern);
                break;
            }
        }

        return(result);
    }
}

/*
 * Stand-in, compile only: the by-pass field of the maker's patched SWT FileDialog. Stock SWT has no
 * such field, so UIScripting.setOpenFileByPass compiles against this class and fails in the running
 * workbench, whose FileDialog is the stock one.
 */
package org.eclipse.swt.widgets;

public class FileDialog {
    public static String fFilenameByPass;
}

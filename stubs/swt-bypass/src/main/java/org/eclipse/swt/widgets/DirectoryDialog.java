/*
 * Stand-in, compile only: the by-pass field of the maker's patched SWT DirectoryDialog. Stock SWT has
 * no such field, so UIScripting.setOpenBrowseDirByPass compiles against this class and fails in the
 * running workbench, whose DirectoryDialog is the stock one.
 */
package org.eclipse.swt.widgets;

public class DirectoryDialog {
    public static String fDirectoryByPass;
}

package com.ti.ccstudio.scripting.ui.view;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.ui.IEditor;
import com.ti.ccstudio.scripting.ui.IView;
import com.ti.ccstudio.scripting.ui.control.ITree;

/**
 * Script-facing handle on the project explorer view. Apart from ID, the _CM constants are context
 * menu labels. The other constants build "KEY=value" strings for the varargs options of
 * createProject.
 */
public interface IProjectView extends IView
{
  /** The id of this view */
  public static final String ID = "org.eclipse.cdt.ui.CView";

  /** The id for the context menu action for build project */
  public static final String BUILD_PROJECT_CM = "Build Project";

  /** The id for the context menu action for cut */
  public static final String CUT_CM = "Cut";

  /** The id for the context menu action for copy */
  public static final String COPY_CM = "Copy";

  /** The id for the context menu action for paste */
  public static final String PASTE_CM = "Paste";

  /** The id for the context menu action for open project */
  public static final String OPEN_PROJECT_CM = "Open Project";

  /** The id for the context menu action for close project */
  public static final String CLOSE_PROJECT_CM = "Close Project";

  /**
   * This is the ID used by the wizard to get the project type
   * id.  This is needed when creating a project.
   */
  public static final String PROJECT_TYPE_OPTION = "TYPE";

  /**
   * Each preset is "KEY=value", made by prefixing PROJECT_TYPE_OPTION and "=", so this one reads
   * "TYPE=C/Managed Make C<fs>ASM Project (recommended)". The '/' separates the language category
   * from the project type. The "<fs>" token is kept exactly as written and is not replaced by a
   * slash. The text after '=' must match the wizard entry exactly.
   */
  public static final String PROJECT_TYPE_MANAGED_MAKE_C = PROJECT_TYPE_OPTION
      + "=C/Managed Make C<fs>ASM Project (recommended)";

  /**
   * Same form as the C preset: "TYPE=" followed by the C++ category and the managed make C++
   * project entry.
   */
  public static final String PROJECT_TYPE_MANAGED_MAKE_CPP = PROJECT_TYPE_OPTION
      + "=C++/Managed Make C++<fs>ASM Project (recommended)";

  /**
   * Reads "TYPE=C/Standard Make C Project".
   */
  public static final String PROJECT_TYPE_STANDARD_MAKE_C = PROJECT_TYPE_OPTION
      + "=C/Standard Make C Project";

  /**
   * Reads "TYPE=C++/Standard Make C++ Project".
   */
  public static final String PROJECT_TYPE_STANDARD_MAKE_CPP = PROJECT_TYPE_OPTION
      + "=C++/Standard Make C++ Project";

  /**
   * This is the ID used by the wizard to get the target type id.  This is
   * needed when creating a project.
   */
  public static final String TARGET_TYPE_OPTION = "TARGET";

  /**
   * Target presets are "TARGET=" plus the wizard's target label, so this one reads "TARGET=C6000
   * Executable". The misspelling "EXCUTABLE" is part of the public constant name; changing it
   * would break callers.
   */
  public static final String TARGET_TYPE_C6000_EXCUTABLE = TARGET_TYPE_OPTION
      + "=C6000 Executable";

  /**
   * Reads "TARGET=C6000 Library".
   */
  public static final String TARGET_TYPE_C6000_LIBRARY = TARGET_TYPE_OPTION
      + "=C6000 Library";

  /**
   * Reads "TARGET=C5500 Executable".
   */
  public static final String TARGET_TYPE_C5500_EXCUTABLE = TARGET_TYPE_OPTION
      + "=C5500 Executable";

  /**
   * Reads "TARGET=C5500 Library".
   */
  public static final String TARGET_TYPE_C5500_LIBRARY = TARGET_TYPE_OPTION
      + "=C5500 Library";

  /**
   * Reads "TARGET=TMS470 Executable".
   */
  public static final String TARGET_TYPE_TMS470_EXCUTABLE = TARGET_TYPE_OPTION
      + "=TMS470 Executable";

  /**
   * Reads "TARGET=TMS470 Library".
   */
  public static final String TARGET_TYPE_TMS470_LIBRARY = TARGET_TYPE_OPTION
      + "=TMS470 Library";

  /**
   * This is the ID used by the wizard to get the device variant.  This is
   * needed when creating a project.
   */
  public static final String DEVICE_VARIANT_OPTION = "DEVICE_VARIANT";

  /**
   * Device variant presets are "DEVICE_VARIANT=" plus the variant label, so this one reads
   * "DEVICE_VARIANT=Custom".
   */
  public static final String DEVICE_VARIANT_CUSTOM = DEVICE_VARIANT_OPTION
      + "=Custom";

  /**
   * Reads "DEVICE_VARIANT=Generic C55xx Device".
   */
  public static final String DEVICE_VARIANT_GENERIC_C55XX = DEVICE_VARIANT_OPTION
      + "=Generic C55xx Device";

  /**
   * Reads "DEVICE_VARIANT=Generic C55x+ Device"; the '+' is a literal part of the label.
   */
  public static final String DEVICE_VARIANT_GENERIC_C55XPLUS = DEVICE_VARIANT_OPTION
      + "=Generic C55x+ Device";

  /**
   * Reads "DEVICE_VARIANT=Generic C64xx Device".
   */
  public static final String DEVICE_VARIANT_GENERIC_C64XX = DEVICE_VARIANT_OPTION
      + "=Generic C64xx Device";

  /**
   * Reads "DEVICE_VARIANT=Generic C64x+ Device".
   */
  public static final String DEVICE_VARIANT_GENERIC_C64XPLUS = DEVICE_VARIANT_OPTION
      + "=Generic C64x+ Device";

  /**
   * Reads "DEVICE_VARIANT=Generic ARM7 Device".
   */
  public static final String DEVICE_VARIANT_GENERIC_ARM7 = DEVICE_VARIANT_OPTION
      + "=Generic ARM7 Device";

  /**
   * Reads "DEVICE_VARIANT=Generic ARM9 Device".
   */
  public static final String DEVICE_VARIANT_GENERIC_ARM9 = DEVICE_VARIANT_OPTION
      + "=Generic ARM9 Device";

  /**
   * Reads "DEVICE_VARIANT=Generic ARM11 Device".
   */
  public static final String DEVICE_VARIANT_GENERIC_ARM11 = DEVICE_VARIANT_OPTION
      + "=Generic ARM11 Device";

  /**
   * Reads "DEVICE_VARIANT=Generic CortexA8 Device".
   */
  public static final String DEVICE_VARIANT_GENERIC_CORTEXA8 = DEVICE_VARIANT_OPTION
      + "=Generic CortexA8 Device";

  /**
   * This is the ID used by the wizard to get the device endianness.  This is
   * needed when creating a project.
   */
  public static final String DEVICE_ENDIANNESS_OPTION = "DEVICE_ENDIANNESS";

  /**
   * Reads "DEVICE_ENDIANNESS=big". The value is lowercase.
   */
  public static final String DEVICE_ENDIANNESS_BIG = DEVICE_ENDIANNESS_OPTION
      + "=big";

  /**
   * Reads "DEVICE_ENDIANNESS=little".
   */
  public static final String DEVICE_ENDIANNESS_LITTLE = DEVICE_ENDIANNESS_OPTION
      + "=little";

  /**
   * Key only, with no preset value: the caller appends "=" and the value.
   */
  public static final String LINKER_COMMAND_FILE_OPTION = "LINKER_COMMAND_FILE";

  /**
   * Key only, with no preset value: the caller appends "=" and the library.
   */
  public static final String RUNTIME_SUPPORT_LIBRARY_OPTION = "RUNTIME_SUPPORT_LIBRARY";

  /**
   * Returns the <code>ITree<code> control of this view.
   * @return the <code>ITree<code> control of this view
   * @throws ScriptingException
   */
  public ITree getControl() throws ScriptingException;

  /**
   * Imports existing projects in the specified location
   * 
   * @param path
   *          the root folder in the file system
   * @param copyProjects
   *          whether the projects are copied into the workspace
   * @return an array of <code>String</code> containing the names of the
   *         imported projects
   * @throws ScriptingException
   */
  public String[] importProjects(String path, boolean copyProjects)
      throws ScriptingException;

  /**
   * Creates a project.
   * 
   * @param name
   *          name for the newly created project
   * @param options
   *          additional options for the project.
   * 
   * @throws ScriptingException
   */
  public void createProject(String name, String... options)
      throws ScriptingException;

  /**
   * Imports project files to a previously created project.
   * 
   * @param projectName
   *          project name
   * @param sourcePath
   *          file path to project files
   * @param importLocation
   *          directory in project to import files into
   * @throws ScriptingException
   */
  public void importFiles(String projectName, String sourcePath,
      String importLocation) throws ScriptingException;

  /**
   * Imports all files from a directory to the project.
   * 
   * @param projectName
   *          project name
   * @param sourcePath
   *          file path to project
   * @param importLocation
   *          directory to import files into
   * @throws ScriptingException
   */
  public void importFolders(String projectName, String sourcePath,
      String importLocation) throws ScriptingException;

  /**
   * Deletes the selected project
   * 
   * @param projectName
   *          name of the project to be deleted
   * 
   * @param deleteContents
   *          specifies whether or not the project directory should be deleted
   *          with the project
   * @throws ScriptingException
   */
  public void deleteProject(String projectName, boolean deleteContents)
      throws ScriptingException;

  /**
   * Deletes all projects in the current workspace
   * 
   * @param deleteContents
   *          specifies whether or not the project directory should be deleted
   *          with the project
   * @throws ScriptingException
   */
  public void deleteAllProjects(boolean deleteContents)
      throws ScriptingException;

  /**
   * Opens the selected project
   * 
   * @param projectName
   *          The name of the project to open
   * @throws ScriptingException
   */
  public void openProject(String projectName) throws ScriptingException;

  /**
   * Closes the selected project
   * 
   * @param projectName
   *          The name of the project to close
   * @throws ScriptingException
   */
  public void closeProject(String projectName) throws ScriptingException;

  /**
   * Sets the active project. Changes the selection in the Project explorer view.
   * 
   * @param projectName
   * @throws ScriptingException
   */
  public void setActiveProject(String projectName) throws ScriptingException;

  /**
   * Runs the project in debug mode
   * 
   * @param mode
   * @throws ScriptingException
   */
  public void debugProject(String mode) throws ScriptingException;

  /**
   * Gets the file path for the specified project.
   * 
   * @param projectName
   * @param fileName
   * @return
   * @throws ScriptingException
   */
  public String getFilePath(String projectName, String fileName)
      throws ScriptingException;

  /**
   * Gets the file path for the program file for the specified project.
   * 
   * @param projectName
   * @return
   * @throws ScriptingException
   */
  public String getProgramFilePath(String projectName)
      throws ScriptingException;

  /**
   * Returns the selected project from the ProjectExplorer view
   * 
   * @return The name of the selected project. This method returns null if no
   *         selection is found
   * @throws ScriptingException
   */
  public String getActiveProject() throws ScriptingException;

  /**
   * Returns a boolean to whether a project exists in the Project Explorer or
   * not.
   * 
   * @param projectName
   * @return
   * @throws ScriptingException
   */
  public boolean projectExists(String projectName) throws ScriptingException;

  /**
   * Returns whether or not a resource is found in a project.
   * 
   * @param projectPath
   * @param resourcePath
   * @return
   * @throws ScriptingException
   */
  public boolean projectContanisResource(String projectPath,
      String resourcePath) throws ScriptingException;

  /**
   * Open the specified project file.
   * 
   * @param projectName
   * @param fileName
   * @return
   * @throws ScriptingException
   */
  public IEditor openProjectFile(String projectName, String fileName)
      throws ScriptingException;

  /**
   * Builds the specified project. This method will wait for the command to
   * complete before returning.
   * 
   * @param projectName
   * @throws ScriptingException
   */
  public boolean buildProject(String projectName) throws ScriptingException;
}

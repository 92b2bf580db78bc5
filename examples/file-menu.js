// Opens the Problems view, prints the entries of the File menu, then closes the window so that the
// workbench exits. Run it with: xvfb-run -a ./run.sh examples/file-menu.js
var view = gss.openView("org.eclipse.ui.views.ProblemView");
print("opened " + view.getId());
var entries = gss.getWorkbenchWindowService().getMenuLayout().getMenuTextLayout("File");
for (var i = 0; i < entries.length; i++) {
    print(entries[i]);
}
gss.close();

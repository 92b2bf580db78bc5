/*
 * Stand-in for the maker's "TI OS Support Drivers" preference page: a table of ISA and driver path,
 * a row for each ISA, whose paths are stored when the dialog applies its pages.
 */
package ti.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class OSDriversPage extends CategoryPage {
    private static final String[] ISAS = { "C6000", "C5500", "TMS470" };

    private Table fTable;

    @Override
    protected Control createContents(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new FillLayout());
        fTable = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION);
        fTable.setHeaderVisible(true);
        new TableColumn(fTable, SWT.NONE).setText("ISA");
        new TableColumn(fTable, SWT.NONE).setText("Driver");
        for (String isa : ISAS) {
            new TableItem(fTable, SWT.NONE).setText(new String[] { isa, getPreferenceStore().getString("osDriver." + isa) });
        }
        for (TableColumn column : fTable.getColumns()) {
            column.pack();
        }
        return composite;
    }

    @Override
    public boolean performOk() {
        for (TableItem item : fTable.getItems()) {
            getPreferenceStore().setValue("osDriver." + item.getText(0), item.getText(1));
        }
        return true;
    }
}

/*
 * Stand-in for the maker's "TI Target Setup" preference page: a text labelled "Target configuration"
 * whose value is stored when the dialog applies its pages.
 */
package ti.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class TargetSetupPage extends CategoryPage {
    private Text fText;

    @Override
    protected Control createContents(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        new Label(composite, SWT.NONE).setText("Target configuration");
        fText = new Text(composite, SWT.BORDER);
        fText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        fText.setText(getPreferenceStore().getString("targetConfiguration"));
        return composite;
    }

    @Override
    public boolean performOk() {
        getPreferenceStore().setValue("targetConfiguration", fText.getText());
        return true;
    }
}

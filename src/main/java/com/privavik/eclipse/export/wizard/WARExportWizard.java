/*
 * Runs a one-page WAR export wizard: init builds the page from the workbench selection and sets
 * the banner image, addPages adds that page, and Finish hands over to the page's finish, whose
 * result decides whether the wizard closes.
 */
package com.privavik.eclipse.export.wizard;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * This is the wizard for exporting WAR
 * 
 */
public class WARExportWizard extends Wizard implements IExportWizard
{
    private WARExportWizardPage exportPage;

    /**
     * Creates a new instance.
     */
    public WARExportWizard()
    {
        setWindowTitle(Messages.WARExportWizardPage_title);
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
     */
    public void init(IWorkbench workbench, IStructuredSelection selection)
    {
        // The page is created only here, so addPages depends on init having run first.
        exportPage = new WARExportWizardPage(Messages.WARExportWizard_title,
                selection);
        setDefaultPageImageDescriptor(ExportPlugin.getDefault()
                .getImageDescriptor(ExportPlugin.WAR_EXPORTWIZ_IMAGE));
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.wizard.IWizard#addPages()
     */
    public void addPages()
    {
        addPage(exportPage);
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.wizard.IWizard#performFinish()
     */
    public boolean performFinish()
    {    	
        return exportPage.finish();
    }
}

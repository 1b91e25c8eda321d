/*
 * Runs a one-page export wizard for enterprise application projects: init creates the page and
 * hands it every EAR project known to J2EECore, addPages adds that page, and Finish delegates
 * packaging to the page. init must run before addPages, because the page is created only there.
 */
package com.privavik.eclipse.export.wizard;

import com.privavik.eclipse.j2eedt.core.EARProject;
import com.privavik.eclipse.j2eedt.core.J2EECore;

import java.util.ArrayList;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

public class EARExportWizard extends Wizard implements IExportWizard {

	IStructuredSelection selection;
	IWorkbench workbench;
	EARExportWizardPage exportPage;
	
	public EARExportWizard() {
		setWindowTitle(Messages.EARExportWizardPage_title);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
		exportPage = new EARExportWizardPage(""); //$NON-NLS-1$

	     // Projects are copied in array order, so the first one becomes the page's default
	     // selection and output path.
	     EARProject[] projects = J2EECore.getDefault().getEARProjects();
	     exportPage.earProjects = new ArrayList();
         for (int i=0; i<projects.length; i++) {
              exportPage.earProjects.add(i, projects[i]);
         }
         setDefaultPageImageDescriptor(ExportPlugin.getDefault().getImageDescriptor(ExportPlugin.EAR_EXPORTWIZ_IMAGE));
	}

	public void addPages()
	{

		addPage(exportPage);

	}

	/**
	 * The wizard stays open when finish() reports that packaging failed.
	 */
	public boolean performFinish()
	{
	    return exportPage.finish();
	}
}

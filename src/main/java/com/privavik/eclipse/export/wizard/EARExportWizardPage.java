/*
 * Builds the page that picks one EAR project and an output .ear path, then packages that project
 * to that path. createControl lays out a two-column grid holding a tree of the earProjects list
 * filled by the wizard, a path field and a Browse button. Choosing a project in the tree rewrites
 * the path as the project's folder plus its name and .ear. Every edit to the path re-checks
 * whether the page may complete. finish reads the tree selection and the typed path, runs a
 * packaged deployment and then removes it.
 */
package com.privavik.eclipse.export.wizard;

import com.privavik.eclipse.ast.deploy.core.Deployment;
import com.privavik.eclipse.ast.deploy.core.DeploymentManager;
import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.easie.core.CustomDeploymentServer;
import com.privavik.eclipse.j2eedt.core.EARProject;
import com.privavik.eclipse.j2eedt.core.J2EECore;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class EARExportWizardPage extends WizardPage
{
    /**
     * Filled by EARExportWizard.init before createControl runs; createControl reads its size, so
     * it must not be null by then, and every element is an EARProject.
     */
    ArrayList earProjects = null;
    private Text earPath = null;
    private TreeViewer treeViewer = null;
    private EARProject defaultProject = null;
    /**
     * Invisible tree input: getElements turns it into the project list, so the projects appear as
     * top-level nodes.
     */
    private Root root = null;

    private class Root {
	}
    
	protected EARExportWizardPage(String pageName)
	{
		super(pageName);
		this.setTitle(Messages.EARExportWizardPage_title);
		this.setDescription(Messages.EARExportWizardPage_description);
	}

	public void createControl(Composite parent)
	{
		Composite container = new Composite(parent, SWT.SINGLE);
		
		
		// When this check fails, its error replaces the no-projects error. Either message keeps
		// the page incomplete, because the path check later completes the page only while no error
		// message is set.
		if(!vU.A__111164asdfae2342fa(true))
		{
			setErrorMessage(Messages.EARExportWizardPage_error_subscription_expired);
			setPageComplete(false);
		}
		else if(earProjects.size() == 0) {
		    setErrorMessage(Messages.EARExportWizardPage_error_no_enterprise_projects);
		    setPageComplete(false);
		}

		Label label = new Label(container, SWT.NONE);
		GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
		gd2.horizontalSpan = 2;
		label.setLayoutData(gd2);
		label.setText(Messages.EARExportWizardPage_label_select_project);
		GridLayout layout = new GridLayout();
	    layout.makeColumnsEqualWidth = false;
		layout.numColumns = 2;
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		container.setLayout(layout);

        // The descriptor is final so that the label provider below can create its image on first
        // use.
        final ImageDescriptor earProjectImage = ImageDescriptor.createFromURL(J2EECore.getDefault().getBundle().getEntry( "icons/ear_project.gif"));

        root = new Root(); 
        treeViewer = new TreeViewer(container, SWT.BORDER | SWT.SINGLE);
		treeViewer.setLabelProvider(new ILabelProvider() {
            Image image = null;
            public Image getImage(Object element) {
               // One image for every node, made on first use and freed in dispose.
               if(image == null)
                   image = earProjectImage.createImage();
               return image;
            }

            // Any element that is not a project gets the root text.
            public String getText(Object element) {
                if(element instanceof EARProject)
                    return ((EARProject)element).getName();
                else {
                    return Messages.EARExportWizardPage_label_root;
                }
            }

            public void addListener(ILabelProviderListener listener) {
            }

            public void dispose() {
                if(image != null)
                    image.dispose();
            }

            public boolean isLabelProperty(Object element, String property) {
                return false;
            }

            public void removeListener(ILabelProviderListener listener) {
            }
		    
		});

		// Content is flat: the Root input yields all earProjects as top-level nodes, projects
		// report no children, and each project's parent is root.
		treeViewer.setContentProvider(new ITreeContentProvider() {
            public Object[] getChildren(Object parentElement) {
            	if(parentElement instanceof Root) {
            		return earProjects.toArray();
            	}
            	else return null;

            }

            public Object getParent(Object element) {
            	if(element instanceof Root)
            		return null;
            	else return root;
            }

            public boolean hasChildren(Object element) {
            	if(element instanceof Root)
            		return true;
            	else return false;
            }

            public Object[] getElements(Object inputElement) {
            	if(inputElement instanceof Root)
            		return earProjects.toArray();
            	else return null;
            }

            public void dispose() {              
            }

            public void inputChanged(Viewer viewer, Object oldInput,
                    Object newInput) {                
            };

        });
		
		// Writes the default output path for the selected project; for example, a project at
		// /ws/shop named shop gives /ws/shop/shop.ear with the platform separator. earPath must
		// exist before any selection is made, which is why the initial selection is set only after
		// the text field is created.
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
            	
            	Object selObj = ((StructuredSelection)treeViewer.getSelection()).getFirstElement();
            	if(selObj instanceof EARProject) {
            		
            		EARProject earProject = (EARProject) selObj;
                    earPath
                            .setText(new StringBuffer(earProject.getProjectOSPath()
                                    .toOSString())
                                    .append(File.separator).append(
                                            earProject.getName())
                                    .append(".ear").toString()); //$NON-NLS-1$

            	}
            }
		});

		treeViewer.setInput(root);
		treeViewer.expandAll();

		GridData gd4 = new GridData(GridData.FILL_HORIZONTAL);
		gd4.horizontalSpan = 2;
		treeViewer.getTree().setLayoutData(gd4);

		Label fileNameLabel = new Label(container, SWT.NONE);
		final GridData gd1 = new GridData(GridData.FILL_HORIZONTAL);
		gd1.horizontalSpan = 3;
		fileNameLabel.setLayoutData(gd1);
		fileNameLabel.setText(Messages.EARExportWizardPage_label_file_name);
				
		earPath = new Text(container, SWT.BORDER);
		earPath.setOrientation(SWT.LEFT_TO_RIGHT);
		
		// Seeds the path from the first project; the modify listener is not attached yet, so this
		// text by itself triggers no validation.
		if(earProjects.size() > 0) {
            defaultProject = (EARProject) earProjects.get(0);
            earPath.setText(new StringBuffer(defaultProject.getProjectOSPath().toOSString())
                    .append(File.separator).append(defaultProject.getName())
                    .append(".ear").toString()); //$NON-NLS-1$

		}
		
		// Rules, in order: at least five characters, ending in .ear, and a string the Eclipse Path
		// class accepts; only then does the page complete, and only while no error message is set.
		// For example, ".ear" fails on length, "out.zip" fails on the suffix, and "/tmp/app.ear"
		// passes.
		earPath.addModifyListener(new ModifyListener()
		   {
		   	public void modifyText(ModifyEvent e)
		   	{
		   	    if(	earPath.getText().equals("") || earPath.getText() == null || earPath.getText().length() < 5) { //$NON-NLS-1$
		   	        setPageComplete(false);
                    return;
                }
                else {
                    if(!earPath.getText().endsWith(".ear")) { //$NON-NLS-1$
                        setPageComplete(false);

                        return;
                    }
                    Path path = new Path(earPath.getText());
                    if(!path.isValidPath(earPath.getText())) {
                        setPageComplete(false);

                        return;
                    }
                    setPageComplete(Util.isNullOrEmpty(getErrorMessage()));
                    return;
                }
		   	}
		   }
		);
				
		final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 1;
		earPath.setLayoutData(gd);

		// Selecting the first project after earPath and its listener exist fires the selection
		// listener to write the default path, so the tree and the field start out matching.
		if(earProjects.size() > 0) {
	        treeViewer.setSelection(new StructuredSelection(earProjects.get(0)));
		}
		
		Button browse = new Button(container, SWT.NONE);
		browse.setText(Messages.EARExportWizardPage_button_browse);
		browse.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// SAVE style lets the user name a file that does not exist yet; the result is
				// rebuilt from the chosen folder and file name, and setting it runs the path
				// check.
				final FileDialog fd = new FileDialog(getShell(), SWT.SAVE);
				fd.setFilterExtensions(new String[]{"*.ear"}); //$NON-NLS-1$
				// a cancelled dialog leaves the current path untouched
				if (fd.open() == null) {
					return;
				}
				earPath.setText(new StringBuffer(fd.getFilterPath()).append(File.separator).append(fd.getFileName()).toString());
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

		final GridData gd3 = new GridData();
		gd3.horizontalSpan = 1;
		browse.setLayoutData(gd3);

		setControl(container);
	}

    /**
     * Packages the selected project to the typed path using the custom deployment server. Does
     * nothing when no project is selected. Returns false, after logging and showing the error,
     * when packaging fails.
     */
    public boolean finish() {
        // The path is used as typed; the modify listener has already decided whether Finish is
        // enabled.
        final Path path = new Path(earPath.getText());

        final StructuredSelection sel = (StructuredSelection) treeViewer.getSelection();
        
        // Without a selection nothing is exported, yet true is returned, so the wizard closes.
        if(sel.isEmpty()) {
            return true;
        }

        // The cast holds because the tree shows only elements of earProjects.
        EARProject earProject = (EARProject) sel.getFirstElement();

        final Deployment deployment = DeploymentManager.getDefault().createPackagedEARDeployment(earProject, CustomDeploymentServer.getDefault(), path);
        // A PrivavikCoreException is logged and shown to the user, and the temporary deployment is
        // removed afterwards in both cases.
        boolean result = true;
        try {
            deployment.deploy(null);
        }
        catch(PrivavikCoreException e) {
            ExportPlugin.getDefault().log(e);
            MessageDialog.openError(getShell(), Messages.EARExportWizardPage_title, e.getMessage());
            result = false;
        }
        DeploymentManager.getDefault().removeDeployment(deployment);
        return result;
    }

}

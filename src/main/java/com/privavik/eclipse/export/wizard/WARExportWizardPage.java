/*
 * Builds a wizard page that exports a web project as a WAR file and then runs that export. The
 * constructor takes a snapshot of the web projects. createControl lays out a one-level tree with a
 * Root sentinel above those projects, plus a path field and a browse button, and it keeps the
 * page-complete flag in line with the path text. Picking a project in the tree fills in a default
 * path. finish() builds a packaged deployment for the selected project and runs it in the wizard
 * container, asking first whether to overwrite an existing file. It reports the outcome through
 * the shared result flag.
 */
package com.privavik.eclipse.export.wizard;

import com.privavik.eclipse.ast.deploy.core.Deployment;
import com.privavik.eclipse.ast.deploy.core.DeploymentManager;
import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.core.ui.util.SWTUtil;
import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.easie.core.CustomDeploymentServer;
import com.privavik.eclipse.j2eedt.core.IWebProject;
import com.privavik.eclipse.j2eedt.core.J2EECore;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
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

public class WARExportWizardPage extends WizardPage {

	/**
	 * Workbench selection passed in at construction; createControl uses it only to choose which
	 * project is preselected.
	 */
	private IStructuredSelection selection;
	/**
	 * Snapshot of the web projects taken once in the constructor; the tree's top-level elements
	 * and the fallback default project both come from it.
	 */
	private IWebProject[] webProjects;
	private Text warPath;
	private IWebProject wp;
	private TreeViewer treeViewer;
	/**
	 * Sentinel input for the tree; the content provider treats any Root as the parent of every web
	 * project.
	 */
	private Root root; 
	/**
	 * Outcome flag shared between finish() and its background runnable; the runnable clears it
	 * when the user declines to overwrite.
	 */
	private boolean result;
	
	private class Root {
	}

	protected WARExportWizardPage(String pageName, IStructuredSelection selection) {
		super(pageName);
		setTitle(Messages.WARExportWizardPage_title);
		setDescription(Messages.WARExportWizardPage_description);
		webProjects = J2EECore.getDefault().getWebProjects();
		this.selection = selection;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {	
		IWebProject defaultProject = null;
		Composite composite = new Composite(parent, SWT.SINGLE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// When vU's check returns false, the page shows only a message label, stays incomplete and
		// builds no tree or path field.
		if (!vU.A__111164asdfae2342fa(true)) {
			Label label = new Label(composite, SWT.NONE);
			label.setText(Messages.WARExportWizardPage_error_subscription_expired);
			GridData data = new GridData();
			data.horizontalSpan = 3;
			label.setLayoutData(data);
			setPageComplete(false);
			setControl(composite);
			return;
		}		
		// With no web projects, the error message stays set, so the path listener's final check
		// can never mark the page complete.
		if (webProjects.length == 0) {
			setErrorMessage(Messages.WARExportWizardPage_error_no_web_projects);
			setPageComplete(false);
		}
		GridData data;
		Label l = new Label(composite, SWT.NONE);
		l.setText(Messages.WARExportWizardPage_label_select_project);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		l.setLayoutData(data);
		root = new Root();
		treeViewer = new TreeViewer(composite, SWT.BORDER | SWT.SINGLE);
		treeViewer.setLabelProvider(new ILabelProvider() {
			// Created lazily on first getImage and shared by every row; dispose() releases it with
			// the viewer.
			Image image = null;
			public void addListener(ILabelProviderListener listener) {
			}
			public void dispose() {
				if (image != null)
					image.dispose();
			}
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}
			public void removeListener(ILabelProviderListener listener) {
			}
			public Image getImage(Object element) {
				if (image == null) {
					image = ImageDescriptor.createFromURL(J2EECore.getDefault().getBundle().getEntry(ExportPlugin.WAR_EXPORT_IMAGE)).createImage();
				}
				return image;
			}
			public String getText(Object element) {
				return (element instanceof IWebProject) ? ((IWebProject) element).getName() : Messages.WARExportWizardPage_label_root;
			}
		});
		ISelectionChangedListener listener = new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				StructuredSelection selection = (StructuredSelection)treeViewer.getSelection();
				Object web = selection.getFirstElement();
				if (web instanceof IWebProject) {
					IWebProject p = (IWebProject)web;
					// The path is built from the project's OS path, e.g. project "shop" gives
					// <projectOSPath>/shop.war, and it replaces any text the user typed.
					warPath.setText(new StringBuffer(p.getProjectOSPath().toOSString()).append(File.separator).append(p.getName()).append(".war").toString());
				}
			}
		}; 
		treeViewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getChildren(Object element) {
				// Children are fetched fresh from J2EECore here, while getElements below returns
				// the constructor's snapshot.
				if (element instanceof Root)
					return J2EECore.getDefault().getWebProjects();
				return null;
			}
			public Object getParent(Object element) {
				if (element instanceof Root)
					return null;
				// Any non-Root element reports the sentinel as its parent, which keeps the tree to
				// a single level.
				return root;
			}
			public boolean hasChildren(Object element) {
				return (element instanceof Root);
			}
			public Object[] getElements(Object inputElement) {
				if (inputElement instanceof Root)
					return webProjects;
				return null;
			}
			public void dispose() {
			}
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}
		});
		treeViewer.setInput(root);
		treeViewer.expandAll();
		// A selected Java project is mapped to its web project; that lookup may give null, and
		// then nothing is preselected.
		if (selection != null && !selection.isEmpty() && selection.getFirstElement() instanceof IJavaProject) {
			defaultProject = J2EECore.getDefault().getWebProject(((IJavaProject)selection.getFirstElement()).getProject());
		} else if (webProjects.length > 0) {
			defaultProject = webProjects[0];
		}		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		treeViewer.getTree().setLayoutData(data);	
		l = new Label(composite, SWT.NONE);
		l.setText(Messages.WARExportWizardPage_label_file_name);
		data = new GridData();
		data.horizontalSpan = 3;
		l.setLayoutData(data);
		warPath = new Text(composite, SWT.BORDER);
		if (defaultProject != null) {
			// Seeds the field from the web root path; if the default project is then selected at
			// the end of createControl, the selection listener replaces this text with the
			// project-path form.
			warPath.setText(new StringBuffer(defaultProject.getWebRootOSPath().toOSString()).append(File.separator).append(defaultProject.getName()).append(".war").toString());
		}
		warPath.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				String path = warPath.getText();
				// Five characters is the shortest name that can pass the extension check, e.g.
				// "a.war".
				if (Util.isNullOrEmpty(path) || path.length() < 5) {
					setPageComplete(false);
					return;
				}
				if ( ! path.toLowerCase().endsWith(".war")) { //$NON-NLS-1$
					setPageComplete(false);
					return;
				}
				Path validationPath = new Path( path );
				if ( ! validationPath.isValidPath( path ) ) {
					setPageComplete(false);
					return;
				}
				// A path that passes every check still completes the page only if no error message
				// is showing.
				setPageComplete(Util.isNullOrEmpty(getErrorMessage()));
			}			
		});
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		warPath.setLayoutData(data);
		Button browse = new Button(composite, SWT.NONE);
		browse.setText(Messages.WARExportWizardPage_button_browse);
		browse.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
				dialog.setFilterExtensions(new String[] {"*.war"}); //$NON-NLS-1$
				// a cancelled dialog leaves the current path untouched
				if (dialog.open() == null)
					return;
				// Joins the chosen directory and file name; the dialog's filter only suggests the
				// .war extension, so the modify listener still checks it.
				warPath.setText(new StringBuffer(dialog.getFilterPath()).append(File.separator).append(dialog.getFileName()).toString());
			}
			public void widgetDefaultSelected(SelectionEvent event) {
				widgetSelected(event);
			}				
		});
		browse.setLayoutData(new GridData());
		// Added only after warPath exists, because the listener writes into it; the setSelection
		// call below then fires it once for the default project.
		treeViewer.addSelectionChangedListener(listener);
		if (defaultProject != null) {
			treeViewer.setSelection(new StructuredSelection(defaultProject));
		}
		setControl(composite);	
	}

	public boolean finish() {
		// Starts as true so that the runnable's check passes unless the overwrite dialog clears
		// it.
		result = true;
		final IPath warPath = new Path(WARExportWizardPage.this.warPath.getText());
		StructuredSelection selection = (StructuredSelection)treeViewer.getSelection();
		// Nothing is selected, so no deployment is created and the method returns false.
		if (selection.isEmpty())
			return false;
		final IWebProject p = (IWebProject)selection.getFirstElement();
		// The deployment is created outside the runnable so that the finally block can remove it
		// whatever the outcome.
		final Deployment d = DeploymentManager.getDefault().createPackagedWebDeployment(null, p, CustomDeploymentServer.getDefault(), warPath, ""); //$NON-NLS-1$
		IRunnableWithProgress r = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				try {
					final File f = warPath.toFile();
					// An existing file triggers a warning dialog on the display thread; OK, button
					// 0, deletes the file, and any other choice clears result so that deploy is
					// skipped.
					if (f != null && f.exists()) {
						SWTUtil.invokeOnDisplayThread(new Runnable() {
							public void run() {
								int ret = new MessageDialog(null, Messages.WARExportWizardPage_title_war_exists, null, MessageFormat.format(Messages.WARExportWizardPage_message_war_exists_at_location, f.getName()), MessageDialog.WARNING, new String[] {IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL}, 0).open();
								if (ret == 0) {
									f.delete();
								} else {
									result = false;
								}
							}							
						});						
					}
					if (result)
						d.deploy(monitor);
				} catch (PrivavikCoreException e) {
					// Wrapped so that the container rethrows it to finish(), which logs it and
					// reports failure.
					throw new InvocationTargetException(e);
				}
			}
		};
		try {
			// Runs in a forked thread with no cancel button; exceptions from the runnable come
			// back here.
			getContainer().run(true, false, r);
			if (result) {
				IProject project = p.getProject();
				// Refreshes the workspace only when the WAR lies under the project, e.g. project
				// at /ws/shop and WAR at /ws/shop/shop.war.
				if (project.getLocation().isPrefixOf(warPath))
					project.refreshLocal(IResource.DEPTH_INFINITE, null);
			}
		} catch (InvocationTargetException e) {
			ExportPlugin.getDefault().log(e);
			result = false;
		} catch (InterruptedException e) {
			result = false;
		} catch (CoreException e) {
		} finally {
			// Runs on every path, including failures, so the temporary deployment is always
			// unregistered.
			DeploymentManager.getDefault().removeDeployment(d);			
		}
		return result;
	}
}

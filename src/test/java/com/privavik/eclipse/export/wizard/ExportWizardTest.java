/*
 * Drives the two export wizards through a real SWT Display and a non-blocking WizardDialog, then
 * walks the widget tree of each first page to check what it shows when the subscription check
 * refuses. One Display is created with the plug-in before all tests and disposed after them, and
 * each test's dialog is closed when the test ends. The EAR test builds a temporary workspace and
 * points the "workspace" system property at it, so the projects the page lists come from those
 * folders. Two more tests check that each public static String in Messages got its text and that
 * each icon key yields an image.
 */
package com.privavik.eclipse.export.wizard;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IExportWizard;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Opens each wizard as the host does: the plug-in first, then init and a WizardDialog.
 */
class ExportWizardTest
{
    private static Display display;
    private WizardDialog dialog;

    @BeforeAll
    static void startPlugin()
    {
        display = new Display();
        // Created before any wizard opens, matching the order the host uses.
        new ExportPlugin(null);
    }

    @AfterAll
    static void stopDisplay()
    {
        display.dispose();
    }

    @AfterEach
    void closeDialog()
    {
        // The dialog is still null after the Messages and icon tests, which never open one.
        if (dialog != null)
            dialog.close();
    }

    private IWizardPage open(IExportWizard wizard)
    {
        wizard.init(null, StructuredSelection.EMPTY);
        dialog = new WizardDialog(null, wizard);
        // Without this, open() would run the event loop until the dialog closed, and the test
        // would hang.
        dialog.setBlockOnOpen(false);
        dialog.open();
        // The page's control exists only once the dialog has opened and built the page controls.
        return wizard.getPages()[0];
    }

    /**
     * Depth-first walk that adds control and then each descendant of the given type, in tree
     * order; found is returned so a call can end in get(0).
     */
    private static <T> List<T> find(Control control, Class<T> type, List<T> found)
    {
        if (type.isInstance(control))
            found.add(type.cast(control));
        if (control instanceof Composite)
            for (Control child : ((Composite) control).getChildren())
                find(child, type, found);
        return found;
    }

    @Test
    void warPageShowsOnlyTheExpiryTextAndCannotFinish()
    {
        WARExportWizard wizard = new WARExportWizard();
        IWizardPage page = open(wizard);
        List<Label> labels = find(page.getControl(), Label.class, new ArrayList<>());
        // A single label means the page built nothing but the error text.
        assertEquals(1, labels.size());
        assertEquals(Messages.WARExportWizardPage_error_subscription_expired, labels.get(0).getText());
        assertFalse(page.isPageComplete());
        assertFalse(wizard.canFinish());
    }

    @Test
    void earPageListsTheEnterpriseProjectsBehindTheExpiryError(@TempDir File workspace) throws Exception
    {
        // Each of shop and bank gets META-INF/application.xml, which marks an EAR project; site
        // below gets only the web-root marker and must not be listed.
        for (String ear : new String[] {"shop", "bank"})
            Files.createDirectories(new File(workspace, ear + "/META-INF").toPath()).resolve("application.xml").toFile().createNewFile();
        new File(workspace, "site/WebRoot/WEB-INF").mkdirs();
        // Set before the wizard is created, because the project list is read from this folder.
        System.setProperty("workspace", workspace.getPath());

        EARExportWizard wizard = new EARExportWizard();
        IWizardPage page = open(wizard);
        Tree tree = find(page.getControl(), Tree.class, new ArrayList<>()).get(0);
        Text path = find(page.getControl(), Text.class, new ArrayList<>()).get(0);
        TreeItem[] items = tree.getItems();
        assertEquals(2, items.length);
        // The list is sorted by name, so bank comes first although it was created second.
        assertEquals("bank", items[0].getText());
        assertEquals("shop", items[1].getText());
        // The default target is the first project's folder plus its name with .ear, for example
        // workspace/bank/bank.ear.
        assertEquals(workspace + File.separator + "bank" + File.separator + "bank.ear", path.getText());

        tree.setSelection(items[1]);
        // setSelection fires no Selection event, so one is sent by hand with item set to the
        // chosen row.
        Event event = new Event();
        event.item = items[1];
        tree.notifyListeners(SWT.Selection, event);
        assertEquals(workspace + File.separator + "shop" + File.separator + "shop.ear", path.getText());

        assertEquals(Messages.EARExportWizardPage_error_subscription_expired, page.getErrorMessage());
        // Even with a plausible target, the page stays incomplete while the expiry error stands.
        path.setText(workspace + File.separator + "out.ear");
        assertFalse(page.isPageComplete());
        assertFalse(wizard.canFinish());
    }

    @Test
    void everyMessageHasItsText() throws Exception
    {
        for (Field field : Messages.class.getFields())
        {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class)
            {
                String text = (String) field.get(null);
                // NLS gives a field with no key in the bundle a text starting with "NLS missing
                // message"; the field name becomes the failure message.
                assertFalse(text.startsWith("NLS missing message"), field.getName());
            }
        }
    }

    @Test
    void everyIconCreatesAnImage()
    {
        for (String icon : new String[] {ExportPlugin.WAR_EXPORTWIZ_IMAGE, ExportPlugin.EAR_EXPORTWIZ_IMAGE, ExportPlugin.WAR_EXPORT_IMAGE})
        {
            // With false, createImage returns null instead of a default image when the resource
            // cannot be loaded, so the null check catches a missing file.
            Image image = ExportPlugin.getDefault().getImageDescriptor(icon).createImage(false);
            assertNotNull(image, icon);
            image.dispose();
        }
    }
}

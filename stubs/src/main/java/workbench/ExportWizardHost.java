// Stand-in for the Eclipse workbench that loads this plug-in through the compatibility layer; no
// registry serves it. It does only the workbench's part: it creates the plug-in, reads the export
// wizards that plugin.xml declares and opens the one whose id is named on the command line.
package workbench;

import com.privavik.eclipse.export.wizard.ExportPlugin;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IExportWizard;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExportWizardHost
{
    public static void main(String[] args) throws Exception
    {
        Display display = new Display();
        // The descriptor is the host's; nothing here may load IPluginDescriptor.
        new ExportPlugin(null);
        NodeList wizards = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(ExportWizardHost.class.getResourceAsStream("/plugin.xml")).getElementsByTagName("wizard");
        for (int i = 0; i < wizards.getLength(); i++)
        {
            Element wizard = (Element) wizards.item(i);
            if (args.length > 0 && args[0].equals(wizard.getAttribute("id")))
            {
                IExportWizard exportWizard = (IExportWizard) Class.forName(wizard.getAttribute("class"))
                        .getDeclaredConstructor().newInstance();
                // The workbench passes itself to init, but this host passes null.
                exportWizard.init(null, StructuredSelection.EMPTY);
                new WizardDialog(null, exportWizard).open();
                display.dispose();
                return;
            }
        }
        System.out.println("Export wizards declared in plugin.xml:");
        for (int i = 0; i < wizards.getLength(); i++)
        {
            Element wizard = (Element) wizards.item(i);
            System.out.println("  " + wizard.getAttribute("id") + "  (" + wizard.getAttribute("name") + ")");
        }
        display.dispose();
    }
}

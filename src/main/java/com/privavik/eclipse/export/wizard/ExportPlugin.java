/*
 * Holds the plug-in instance for the export wizards and registers their images. The constructor
 * stores itself in a static field that getDefault returns, so getDefault gives null until the
 * platform has constructed the plug-in. The constructor also attaches an optional resource bundle.
 */
package com.privavik.eclipse.export.wizard;

import com.privavik.eclipse.core.PrivavikPlugin;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.resource.ImageRegistry;

public class ExportPlugin extends PrivavikPlugin
{

    public static final String PLUGIN_ID = "com.privavik.eclipse.export.wizard"; //$NON-NLS-1$
    /**
     * Each icon path doubles as its image registry key in initializeImageRegistry.
     */
    public static String WAR_EXPORTWIZ_IMAGE = "icons/export_war_wiz.gif"; //$NON-NLS-1$
    public static String EAR_EXPORTWIZ_IMAGE = "icons/earpub_wiz.gif"; //$NON-NLS-1$
    public static String WAR_EXPORT_IMAGE = "icons/web_project.gif"; //$NON-NLS-1$	

    private static ExportPlugin plugin;

    public ExportPlugin(IPluginDescriptor descriptor)
    {
        super(descriptor);

        plugin = this;

        try
        {
            setResourceBundle(ResourceBundle
                    .getBundle("ExportPlugin.ExportPluginPluginResources")); //$NON-NLS-1$
        }
        catch (MissingResourceException x)
        {
            // the resource bundle is optional
        }
    }

    /**
     * Returns the default plug-in instance
     */
    public static ExportPlugin getDefault()
    {
        return plugin;
    }

    /**
     * Registers the images used by the export wizards.
     */
    protected void initializeImageRegistry(ImageRegistry reg)
    {
        // Superclass images are registered first, then the three icons from this plug-in's own
        // bundle.
        super.initializeImageRegistry(reg);

        reg.put(WAR_EXPORT_IMAGE, imageDescriptorFromPlugin(
                PLUGIN_ID, WAR_EXPORT_IMAGE));
        reg.put(WAR_EXPORTWIZ_IMAGE, imageDescriptorFromPlugin(
                PLUGIN_ID, WAR_EXPORTWIZ_IMAGE));
        reg.put(EAR_EXPORTWIZ_IMAGE, imageDescriptorFromPlugin(
                PLUGIN_ID, EAR_EXPORTWIZ_IMAGE));
    }
       
}

// Stand-in for the maker's core plug-in class (com.privavik.eclipse.core), which no registry serves.
package com.privavik.eclipse.core;

import java.net.URL;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class PrivavikPlugin extends AbstractUIPlugin
{
    private ResourceBundle resourceBundle;

    /**
     * The descriptor is the host's; today's AbstractUIPlugin has no constructor that takes it.
     */
    public PrivavikPlugin(IPluginDescriptor descriptor)
    {
        super();
    }

    public void setResourceBundle(ResourceBundle bundle)
    {
        resourceBundle = bundle;
    }

    public ImageDescriptor getImageDescriptor(String key)
    {
        return getImageRegistry().getDescriptor(key);
    }

    public void log(Throwable e)
    {
        e.printStackTrace();
    }

    /**
     * Outside OSGi there is no bundle to search, so the path is looked up on the class path.
     */
    public static ImageDescriptor imageDescriptorFromPlugin(String pluginId, String path)
    {
        // pluginId is ignored here, whereas AbstractUIPlugin looks in that plug-in's bundle.
        URL url = PrivavikPlugin.class.getClassLoader().getResource(path);
        return url == null ? null : ImageDescriptor.createFromURL(url);
    }
}

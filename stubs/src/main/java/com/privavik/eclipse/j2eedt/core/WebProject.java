// Stand-in for the maker's web project (com.privavik.eclipse.j2eedt.core), which no registry
// serves: a workspace folder holding WebRoot/WEB-INF.
package com.privavik.eclipse.j2eedt.core;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class WebProject implements IWebProject
{
    private final File folder;

    WebProject(File folder)
    {
        this.folder = folder;
    }

    public String getName()
    {
        return folder.getName();
    }

    public IPath getProjectOSPath()
    {
        return Path.fromOSString(folder.getPath());
    }

    public IPath getWebRootOSPath()
    {
        return getProjectOSPath().append("WebRoot");
    }

    public IProject getProject()
    {
        return ResourcesPlugin.getWorkspace().getRoot().getProject(getName());
    }
}

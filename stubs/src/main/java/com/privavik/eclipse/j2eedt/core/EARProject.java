// Stand-in for the maker's enterprise project (com.privavik.eclipse.j2eedt.core), which no
// registry serves: a workspace folder holding META-INF/application.xml.
package com.privavik.eclipse.j2eedt.core;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class EARProject
{
    private final File folder;

    EARProject(File folder)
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
}

// Stand-in for the maker's web project type (com.privavik.eclipse.j2eedt.core), which no registry
// serves.
package com.privavik.eclipse.j2eedt.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

public interface IWebProject
{
    String getName();

    IPath getProjectOSPath();

    IPath getWebRootOSPath();

    IProject getProject();
}

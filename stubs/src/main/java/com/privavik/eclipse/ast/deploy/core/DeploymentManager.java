// Stand-in for the maker's deployment manager (com.privavik.eclipse.ast.deploy.core), which no
// registry serves. It keeps the deployments it created until they are removed.
package com.privavik.eclipse.ast.deploy.core;

import com.privavik.eclipse.easie.core.CustomDeploymentServer;
import com.privavik.eclipse.j2eedt.core.EARProject;
import com.privavik.eclipse.j2eedt.core.IWebProject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;

public class DeploymentManager
{
    private static final DeploymentManager DEFAULT = new DeploymentManager();

    private final List<Deployment> deployments = new ArrayList<>();

    public static DeploymentManager getDefault()
    {
        return DEFAULT;
    }

    /**
     * Packages the web root of project into a WAR at target.
     */
    public Deployment createPackagedWebDeployment(EARProject enclosing, IWebProject project,
            CustomDeploymentServer server, IPath target, String contextRoot)
    {
        return add(new Deployment(project.getWebRootOSPath().toFile(), target.toFile()));
    }

    /**
     * Packages the folder of project into an EAR at target.
     */
    public Deployment createPackagedEARDeployment(EARProject project, CustomDeploymentServer server,
            IPath target)
    {
        return add(new Deployment(project.getProjectOSPath().toFile(), target.toFile()));
    }

    private Deployment add(Deployment deployment)
    {
        deployments.add(deployment);
        return deployment;
    }

    public void removeDeployment(Deployment deployment)
    {
        deployments.remove(deployment);
    }
}

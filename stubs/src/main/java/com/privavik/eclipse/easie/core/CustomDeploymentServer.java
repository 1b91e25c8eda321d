// Stand-in for the maker's deployment server (com.privavik.eclipse.easie.core), which no registry
// serves: the one target of packaged deployments.
package com.privavik.eclipse.easie.core;

public class CustomDeploymentServer
{
    private static final CustomDeploymentServer DEFAULT = new CustomDeploymentServer();

    public static CustomDeploymentServer getDefault()
    {
        return DEFAULT;
    }
}

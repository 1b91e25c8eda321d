// Stand-in for the maker's J2EE core plug-in (com.privavik.eclipse.j2eedt.core), which no registry
// serves. The workspace is the folder named by the system property "workspace".
package com.privavik.eclipse.j2eedt.core;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.osgi.framework.Bundle;

public class J2EECore
{
    private static final J2EECore DEFAULT = new J2EECore();

    public static J2EECore getDefault()
    {
        return DEFAULT;
    }

    /**
     * The workspace's sub-folders that hold marker, sorted by name.
     */
    private File[] projects(String marker)
    {
        File[] folders = new File(System.getProperty("workspace", ".")).getAbsoluteFile()
                .listFiles(folder -> new File(folder, marker).exists());
        if (folders == null)
            return new File[0];
        Arrays.sort(folders);
        return folders;
    }

    public IWebProject[] getWebProjects()
    {
        return Arrays.stream(projects("WebRoot/WEB-INF")).map(WebProject::new).toArray(IWebProject[]::new);
    }

    public EARProject[] getEARProjects()
    {
        return Arrays.stream(projects("META-INF/application.xml")).map(EARProject::new).toArray(EARProject[]::new);
    }

    public IWebProject getWebProject(IProject project)
    {
        for (IWebProject webProject : getWebProjects())
        {
            if (webProject.getName().equals(project.getName()))
                return webProject;
        }
        return null;
    }

    /**
     * A bundle whose entries are looked up on the class path; getEntry is its only member called.
     */
    public Bundle getBundle()
    {
        // Unlike an OSGi bundle, even toString, equals and hashCode throw, and a path with a
        // leading slash finds nothing.
        return (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[] {Bundle.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("getEntry"))
                        throw new UnsupportedOperationException(method.getName());
                    return J2EECore.class.getClassLoader().getResource((String) args[0]);
                });
    }
}

// Stand-in for the maker's deployment (com.privavik.eclipse.ast.deploy.core), which no registry
// serves: it zips a folder into an archive file.
package com.privavik.eclipse.ast.deploy.core;

import com.privavik.eclipse.core.PrivavikCoreException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.IProgressMonitor;

public class Deployment
{
    private final Path source;
    private final Path target;

    Deployment(File source, File target)
    {
        this.source = source.toPath();
        this.target = target.toPath().toAbsolutePath();
    }

    /**
     * Writes every file under the source folder, but the archive itself, into the archive.
     */
    public void deploy(IProgressMonitor monitor) throws PrivavikCoreException
    {
        try (Stream<Path> walk = Files.walk(source))
        {
            List<Path> files = walk.filter(Files::isRegularFile)
                    .filter(file -> !file.toAbsolutePath().equals(target)).collect(Collectors.toList());
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(target)))
            {
                for (Path file : files)
                {
                    zip.putNextEntry(new ZipEntry(source.relativize(file).toString().replace(File.separatorChar, '/')));
                    Files.copy(file, zip);
                    zip.closeEntry();
                }
            }
        }
        catch (IOException e)
        {
            throw new PrivavikCoreException(e);
        }
    }
}

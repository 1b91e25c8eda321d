// Stand-in for the maker's core exception (com.privavik.eclipse.core), which no registry serves.
package com.privavik.eclipse.core;

public class PrivavikCoreException extends Exception
{
    public PrivavikCoreException(Throwable cause)
    {
        super(cause);
    }
}

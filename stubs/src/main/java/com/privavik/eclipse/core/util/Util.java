// Stand-in for the maker's core utilities (com.privavik.eclipse.core), which no registry serves.
package com.privavik.eclipse.core.util;

public class Util
{
    public static boolean isNullOrEmpty(String s)
    {
        return s == null || s.length() == 0;
    }
}

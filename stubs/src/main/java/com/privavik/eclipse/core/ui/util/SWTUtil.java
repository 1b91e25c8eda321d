// Stand-in for the maker's SWT utilities (com.privavik.eclipse.core), which no registry serves.
package com.privavik.eclipse.core.ui.util;

import org.eclipse.swt.widgets.Display;

public class SWTUtil
{
    /**
     * Runs r on the display thread and returns after it ran.
     */
    public static void invokeOnDisplayThread(Runnable r)
    {
        Display.getDefault().syncExec(r);
    }
}

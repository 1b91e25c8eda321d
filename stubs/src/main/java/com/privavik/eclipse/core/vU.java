// Stand-in for the maker's subscription check, a licence check: it always refuses.
package com.privavik.eclipse.core;

public class vU
{
    public static boolean A__111164asdfae2342fa(boolean b)
    {
        return false;
    }
}

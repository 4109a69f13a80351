/*
 * Holds one process-wide, mutable static list of cookie strings shared by all callers.
 */
package com.taltedex.mmm.Project.H5Activity.javascript;

import java.util.ArrayList;

public final class ApiManager
{
    public static ArrayList<String> mCookies    = new ArrayList<>();
}

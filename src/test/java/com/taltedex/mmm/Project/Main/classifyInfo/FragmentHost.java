package com.taltedex.mmm.Project.Main.classifyInfo;

import com.taltedex.mmm.BaseActivity.BaseActivity;

/** A BaseActivity with an empty content, for fragments that no screen of the app hosts. */
public class FragmentHost extends BaseActivity {
}

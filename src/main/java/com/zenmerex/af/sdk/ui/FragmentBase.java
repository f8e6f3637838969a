/*
 * Empty support-library Fragment, a common supertype for the app's fragments.
 */
package com.zenmerex.af.sdk.ui;

import android.support.v4.app.Fragment;

public class FragmentBase extends Fragment {
}

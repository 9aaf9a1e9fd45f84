package com.torderio.ap.vmo.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments (login steps, make-up pages, product grids). They are hosted by
 * the support FragmentManager of the app's AppCompat activities.
 */
public class BaseFragment extends Fragment {
}

// Stand-in for the TuSDK library's fragment base, org.lasque.tusdk.impl.activity.TuFragment (the TuSDK
// is not served by the registry): inflates the root layout set with setRootViewLayoutId, then calls
// loadView and, once the view is created, viewDidLoad; finds views by id or by id name.
package org.lasque.tusdk.impl.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.lasque.tusdk.core.TuSdkContext;

public class TuFragment extends Fragment {

    private int rootViewLayoutId;

    public int getRootViewLayoutId() {
        return rootViewLayoutId;
    }

    public void setRootViewLayoutId(int layoutId) {
        rootViewLayoutId = layoutId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TuSdkContext.init(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootViewLayoutId == 0) return null;
        View root = inflater.inflate(rootViewLayoutId, container, false);
        if (root instanceof ViewGroup) loadView((ViewGroup) root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ViewGroup) viewDidLoad((ViewGroup) view);
    }

    /** Looks up the views of the freshly inflated root. */
    protected void loadView(ViewGroup view) {
    }

    /** Called once the root view is in place. */
    protected void viewDidLoad(ViewGroup view) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    /** The view whose id resource has this name, or null. */
    public <T extends View> T getViewById(String name) {
        if (getContext() == null) return null;
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : this.<T>getViewById(id);
    }

    public View getRootView() {
        return getView();
    }

    /** True when both views exist and have the same id. */
    public boolean equalViewIds(View a, View b) {
        return a != null && b != null && a.getId() == b.getId();
    }

    public void showViewIn(View view, boolean isShow) {
        if (view != null) view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /** Shows a progress message; here it is only logged. */
    public void hubStatus(String message) {
        Log.i("TuSdk", String.valueOf(message));
    }

    /** Shows the fragment over this fragment's activity. */
    public void presentModalNavigationActivity(Fragment fragment, boolean filpModalNavigationActivity) {
        if (getActivity() == null) return;
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    /** Closes a fragment shown with presentModalNavigationActivity. */
    public void dismissActivityWithAnim() {
        if (getFragmentManager() == null) return;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}

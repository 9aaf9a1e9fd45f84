/*
 * Builds the picture screen on the first onCreateView, which inflates the data-bound layout and
 * grabs the child fragment manager. It then creates a fresh camera fragment and swaps it into the
 * content container. Finally it registers a tab listener and points four buttons at this
 * fragment's click handler. Later onCreateView calls reuse the cached binding, so the child
 * transaction and listeners are set up once per fragment instance.
 */
package com.torderio.ap.vmo.ui.fragment.makeup;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.FragmentMakeUpPictureBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MakeUpPictureFragment extends MakeUpBaseFragment {

    /**
     * Cached across view re-creations; null means the view has never been built.
     */
    private FragmentMakeUpPictureBinding mBinding;
    private View                         mView;
    FragmentManager mFragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only once: a later call returns the same root instead of inflating again and
        // attaching a second camera fragment.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_make_up_picture, container, false);
            // Must be assigned before initView, because replaceFragment uses it right away.
            mFragmentManager = getChildFragmentManager();
            initView();
        }
        mView = mBinding.getRoot();
        return mView;
    }

    private void initView() {
        mPerfectCameraFragment = null;
        // The instance is kept in the inherited field, so the base class and this class refer to
        // the same camera fragment.
        mPerfectCameraFragment = new PerfectCameraFragment();
        replaceFragment();
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // All four buttons share this fragment as their listener, so onClick has to tell them
        // apart by view id.
        mBinding.btnStart.setOnClickListener(this);
        mBinding.btnRight.setOnClickListener(this);
        mBinding.btnImage.setOnClickListener(this);
        mBinding.btnExpand.setOnClickListener(this);
    }

    private void replaceFragment() {
        // The camera fragment is tagged with its simple class name so it can be found by tag
        // later. commitAllowingStateLoss lets the commit go through even after state has been
        // saved, but then the change may not be restored.
        mFragmentManager.beginTransaction().replace(R.id.content, mPerfectCameraFragment, mPerfectCameraFragment
            .getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls must stay paired, so any new branch has to finish before the
        // exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        v.getId();
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Feeds a ViewPager from a fixed list of fragments, with tab titles taken from a parallel list of
 * RecommendProduct. Each time a page is created, its FragmentPagerAdapter tag is recorded.
 * setNewFragments later removes every recorded fragment from the FragmentManager and notifies the
 * pager. Because getItemPosition always reports POSITION_NONE, all pages are then rebuilt from
 * getItem.
 */
package com.torderio.ap.vmo.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.torderio.ap.vmo.model.RecommendProduct;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    /**
     * Indexed in step with fragmentList, so it must hold at least as many entries.
     */
    private List<RecommendProduct> titles;
    private FragmentManager fragmentManager;

    private List<String> tags;
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<RecommendProduct> title) {
        super(fm);
        this.fragmentManager = fm;
        this.fragmentList = fragmentList;
        this.titles = title;
        // Filled by instantiateItem and emptied by setNewFragments.
        tags = new ArrayList<String>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);  // 返回对应的fragment.
    }

    @Override
    public int getCount() {
        return fragmentList.size();  // 返回fragment的个数.
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getCategory();  // 返回tab标题.
    }

    private String makeFragmentName(int viewId, long id) {
        // 返回注册在FragmentPagerAdapter的Fragment的Tag
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Built before the superclass call from the same container id and item id the superclass
        // uses, so the tag looked up later by setNewFragments names this page's fragment.
        String name = makeFragmentName(container.getId(), getItemId(position));
        tags.add(name);
        Object object = super.instantiateItem(container, position);
        Fragment f = (Fragment) object;
        // The fragment returned by the superclass is attached again in its own committed
        // transaction.
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.attach(f);
        trans.commit();
        return f;
    }

    /**
     * 更新viewpager fragments ,执行此方法后，页面不会立刻创建新的fragment,只会调用destroyItem. 直到选中item时才会执行instantiateItem创建fragment.
     *
     */
    public void setNewFragments() {
        if (tags != null) {
            FragmentTransaction trans = fragmentManager.beginTransaction();

            for (int i = 0; i < tags.size(); i++) {
                trans.remove(fragmentManager.findFragmentByTag(tags.get(i)));
            }
            trans.commit();
            // Runs the removals now, so when notifyDataSetChanged rebuilds pages the superclass
            // finds no fragment under the old tags and asks getItem for a new one.
            fragmentManager.executePendingTransactions();
            tags.clear();
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

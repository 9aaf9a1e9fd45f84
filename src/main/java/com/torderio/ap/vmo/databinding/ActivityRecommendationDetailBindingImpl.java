/*
 * Concrete binding for activity_recommendation_detail that fills the parent's fields from a single
 * walk of the inflated tree and keeps the included bottom_shop binding in step with itself.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each handle this
 * binding's own state and then pass the call on to llBottomBuy. onFieldChange marks bit 0x1 when
 * that child reports a change to all its fields. The layout declares no variables of its own, so
 * the only binding work done here is running the child's pending bindings.
 */
package com.torderio.ap.vmo.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torderio.ap.vmo.BR;
import com.torderio.ap.vmo.R;

public class ActivityRecommendationDetailBindingImpl extends ActivityRecommendationDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts(12) matches the slot count: the include recorded at index 0, the root
        // LinearLayout, puts bottom_shop in slot 1, and the id-bearing views take slots 2 through
        // 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
            new String[] {"bottom_shop"},
            new int[] {1},
            new int[] {R.layout.bottom_shop});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_action_bar, 2);
        sViewsWithIds.put(R.id.scroll_view_all, 3);
        sViewsWithIds.put(R.id.img_product, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
        sViewsWithIds.put(R.id.tv_shade_name, 7);
        sViewsWithIds.put(R.id.tv_capacity, 8);
        sViewsWithIds.put(R.id.rv_color, 9);
        sViewsWithIds.put(R.id.tv_try_on, 10);
        sViewsWithIds.put(R.id.ll_content, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityRecommendationDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The count 12 has to cover slot 11, the highest slot set in the static block, which
        // ll_content uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes,
                sViewsWithIds));
    }

    private ActivityRecommendationDetailBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 reserves one observed field slot in the base class; onFieldChange treats slot 0 as
        // the bottom_shop binding.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (View) bindings[2]
            , (BottomShopBinding) bindings[1]
            , (LinearLayout) bindings[11]
            , (RecyclerView) bindings[9]
            , (ScrollView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is this binding's own flag; the child is invalidated as well, so the bottom
            // bar is rebuilt on the next pass.
            mDirtyFlags = 0x2L;
        }
        llBottomBuy.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags, so the result is true when either this binding
        // or the bottom bar still has work pending.
        if (llBottomBuy.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner down means both bindings observe their data with the same
        // lifecycle.
        llBottomBuy.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLlBottomBuy((BottomShopBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLlBottomBuy(BottomShopBinding LlBottomBuy, int fieldId) {
        // Only BR._all, a change to the whole child, sets bit 0x1 and returns true; a change to
        // any single field of the child returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the bottom bar's pending bindings inside this binding's pass, because a contained
        // binding's rebinds are routed through its container.
        executeBindingsOn(llBottomBuy);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llBottomBuy
        flag 1 (0x2L): null
    flag mapping end*/
}

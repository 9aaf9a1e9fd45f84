/*
 * Concrete binding for fragment_register_input_password, with no includes, variables or observed
 * fields. mapBindings fills a 12-slot array in which slot 0 is the root LinearLayout and slots 1
 * to 11 are the views in the id table; the constructor passes those views to the base fields. The
 * flag methods keep one bit that invalidateAll sets and executeBindings clears, and the execute
 * pass binds nothing else.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentRegisterInputPasswordBindingImpl extends FragmentRegisterInputPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings gets no include table.
        sIncludes = null;
        // For example, tv_phone maps to 1 and tv_register to 11, so tvPhone is cast from
        // bindings[1] and tvRegister from bindings[11].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_phone, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.fra_verify_code, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.inputLayout_verifyCode, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.edt_login_verifyCode, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.line_verifyCode, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_verify_code_count_down, 6);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.inputLayout_password, 7);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.edt_password, 8);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.line_password, 9);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_eyes, 10);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_register, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRegisterInputPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus the eleven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterInputPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The arguments are reordered from slot order to the base
        // constructor's parameter order; for example, edtPassword comes from bindings[8] and
        // inputLayoutPassword from bindings[7].
        super(bindingComponent, root, 0
            , (android.support.design.widget.TextInputEditText) bindings[4]
            , (android.support.design.widget.TextInputEditText) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.support.design.widget.TextInputLayout) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[3]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's mapping tag is cleared once the view sits in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones field initializer with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Only this binding's own flags matter, because it has no included bindings to
                // consult.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and ignored, and true is returned regardless.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock is the whole pass, since no
            // expressions are bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

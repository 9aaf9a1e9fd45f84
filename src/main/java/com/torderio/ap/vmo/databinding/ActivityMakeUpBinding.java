/*
 * Gives typed access to the views of the activity_make_up layout and to the seven nested bindings
 * of the layouts it includes. The static inflate and bind methods go through DataBindingUtil with
 * R.layout.activity_make_up. When no DataBindingComponent is passed, they use the default
 * component. The protected constructor receives views that a subclass has already located, stores
 * each one in a final field, and registers each nested binding with setContainedBinding. That
 * registration lets this binding drive the nested bindings' rebinds along with its own.
 */
package com.torderio.ap.vmo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Abstract so that a concrete subclass can supply the view lookup, the dirty-flag bookkeeping and
 * the binding pass.
 */
public abstract class ActivityMakeUpBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.support.constraint.ConstraintLayout clBottomOperation;
    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    public final com.torderio.ap.vmo.databinding.DialogLoadingMakeupBinding dialogLoading;
    @NonNull
    public final android.widget.FrameLayout flRootView;
    @NonNull
    public final android.widget.ImageView imgExpand;
    @NonNull
    public final com.torderio.ap.vmo.databinding.IncludeCameraOperationBinding includeCameraOperation;
    @NonNull
    public final com.torderio.ap.vmo.databinding.IncludePhotoOperationBinding includePhotoOperation;
    @NonNull
    public final android.widget.LinearLayout layoutBottom;
    @NonNull
    public final android.widget.RelativeLayout llBottom;
    @NonNull
    public final android.widget.LinearLayout llTab;
    @NonNull
    public final com.torderio.ap.vmo.databinding.PopMakeupCourseBinding popMakeupCourse;
    @NonNull
    public final android.widget.RelativeLayout relExpand;
    @NonNull
    public final android.widget.RelativeLayout relMakeUp;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvList;
    @NonNull
    public final android.support.design.widget.TabLayout tabLooks;
    @NonNull
    public final com.torderio.ap.vmo.databinding.ViewMakeUpBottomOperationBinding viewBottomOperation;
    @NonNull
    public final com.torderio.ap.vmo.databinding.ViewMakeUpOperationBinding viewOperation;
    @NonNull
    public final com.torderio.ap.vmo.databinding.ViewMakeUpProductBinding viewProduct;

    /**
     * _localFieldCount is the number of observable slots the base class reserves.
     * ActivityMakeUpBindingImpl passes 7, one slot per nested binding.
     */
    protected ActivityMakeUpBinding(
        android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount,
        android.support.constraint.ConstraintLayout clBottomOperation,
        android.widget.FrameLayout content,
        com.torderio.ap.vmo.databinding.DialogLoadingMakeupBinding dialogLoading,
        android.widget.FrameLayout flRootView,
        android.widget.ImageView imgExpand,
        com.torderio.ap.vmo.databinding.IncludeCameraOperationBinding includeCameraOperation,
        com.torderio.ap.vmo.databinding.IncludePhotoOperationBinding includePhotoOperation,
        android.widget.LinearLayout layoutBottom,
        android.widget.RelativeLayout llBottom,
        android.widget.LinearLayout llTab,
        com.torderio.ap.vmo.databinding.PopMakeupCourseBinding popMakeupCourse,
        android.widget.RelativeLayout relExpand,
        android.widget.RelativeLayout relMakeUp,
        android.support.v7.widget.RecyclerView rvList,
        android.support.design.widget.TabLayout tabLooks,
        com.torderio.ap.vmo.databinding.ViewMakeUpBottomOperationBinding viewBottomOperation,
        com.torderio.ap.vmo.databinding.ViewMakeUpOperationBinding viewOperation,
        com.torderio.ap.vmo.databinding.ViewMakeUpProductBinding viewProduct) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clBottomOperation = clBottomOperation;
        this.content = content;
        this.dialogLoading = dialogLoading;
        // Links the nested binding to this one as its container. A rebind it requests is then
        // routed through this binding, and the nested binding is not scheduled on its own.
        setContainedBinding(this.dialogLoading);
        this.flRootView = flRootView;
        this.imgExpand = imgExpand;
        this.includeCameraOperation = includeCameraOperation;
        setContainedBinding(this.includeCameraOperation);
        this.includePhotoOperation = includePhotoOperation;
        setContainedBinding(this.includePhotoOperation);
        this.layoutBottom = layoutBottom;
        this.llBottom = llBottom;
        this.llTab = llTab;
        this.popMakeupCourse = popMakeupCourse;
        setContainedBinding(this.popMakeupCourse);
        this.relExpand = relExpand;
        this.relMakeUp = relMakeUp;
        this.rvList = rvList;
        this.tabLooks = tabLooks;
        this.viewBottomOperation = viewBottomOperation;
        setContainedBinding(this.viewBottomOperation);
        this.viewOperation = viewOperation;
        setContainedBinding(this.viewOperation);
        this.viewProduct = viewProduct;
        setContainedBinding(this.viewProduct);
    }

    /**
     * Convenience overload that fills in DataBindingUtil's default component.
     */
    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout and returns the binding object made for it. If root is non-null and
        // attachToRoot is true, the inflated tree is added to root.
        return android.databinding.DataBindingUtil.<com.torderio.ap.vmo.databinding.ActivityMakeUpBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.activity_make_up, root, attachToRoot, bindingComponent);
    }
    /**
     * Parentless overload that uses the default component.
     */
    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false for attaching, so the inflated view is left unattached;
        // the caller must add it to a hierarchy.
        return android.databinding.DataBindingUtil.<com.torderio.ap.vmo.databinding.ActivityMakeUpBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.activity_make_up, null, false, bindingComponent);
    }
    /**
     * Binds a view that already exists. The view is expected to be the root of an inflated
     * activity_make_up layout.
     */
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.torderio.ap.vmo.databinding.ActivityMakeUpBinding bind(@NonNull android.view.View view, @NonNull android.databinding.DataBindingComponent bindingComponent) {
        // The base bind call is typed as ViewDataBinding, so its result is cast back to this
        // layout's binding type.
        return (com.torderio.ap.vmo.databinding.ActivityMakeUpBinding)bind(bindingComponent, view, com.torderio.ap.vmo.R.layout.activity_make_up);
    }
}

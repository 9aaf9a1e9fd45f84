/*
 * Binds a CustomerEvent to the item_customer_event row. Its content and a formatted updated date
 * go into two text views, and its upload-failed flag decides whether btnEdit is visible. setData
 * stores the event, sets dirty bit 0x1 and asks for a rebind; executeBindings then takes and
 * clears the flags under the instance lock and copies the values onto the views. invalidateAll
 * sets bit 0x2 instead, and either bit triggers the same full pass.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.model.event.CustomerEvent;
import com.torderio.ap.vmo.util.DateTimeUtil;

public class ItemCustomerEventBindingImpl extends ItemCustomerEventBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id take slots 4 to 7. Slots 1 to 3 are not listed, so mapBindings fills
        // them from the layout's binding tags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_image, 4);
        sViewsWithIds.put(R.id.img_avatar, 5);
        sViewsWithIds.put(R.id.tv_size, 6);
        sViewsWithIds.put(R.id.img_video_tag, 7);
    }
    private final LinearLayout mboundView0;

    public ItemCustomerEventBindingImpl(DataBindingComponent bindingComponent,
        View root) {
        // Eight slots cover every index from 0 to 7 that the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCustomerEventBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Slot 3 is btnEdit, slot 1 is txtContent and slot 2 is txtDate, which are the three
        // tagged views that executeBindings writes to.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (RoundedImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.btnEdit.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtContent.setTag(null);
        this.txtDate.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and queues the first pass, so the views are filled even before any setData
        // call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the data variable
        if (1 == variableId) {
            // This cast throws ClassCastException if id 1 is given anything other than a
            // CustomerEvent or null.
            setData((CustomerEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(CustomerEvent Data) {
        // Assigned before the dirty bit is set, so the next executeBindings reads the new value.
        this.mData = Data;
        synchronized(this) {
            // The OR keeps any pending 0x2 from invalidateAll, and either bit makes
            // executeBindings redo all three views.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that the data variable, id 1, has changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it, so several setData calls made before it
        // runs lead to a single pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int dataUploadFailedViewVISIBLEViewGONE = 0;
        String dataContent = null;
        String dataUpdatedDateYearMothDay = null;
        long dataUpdatedDate = 0;
        boolean dataUploadFailed = false;

        // The flags are taken and zeroed under the lock, so a setData that arrives during the pass
        // sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one event.
        CustomerEvent data = mData;

        // The mask 0x3 covers both bits. For example, flags of 0x1 after setData or 0x2 after
        // invalidateAll both enter, and 0 does not.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null event keeps the defaults: null content, date 0 and uploadFailed false.
                if (data != null) {
                    dataContent = data.getContent();
                    dataUpdatedDate = data.getUpdatedDate();
                    dataUploadFailed = data.getUploadFailed();
                }
                // Bits 0x4 and 0x8 record which side of the visibility choice was taken.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (dataUploadFailed) {
                        dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
                }
                // the edit button is only shown for failed uploads
                dataUploadFailedViewVISIBLEViewGONE = ((dataUploadFailed) ? (View.VISIBLE) : (View.GONE));
                // The date is formatted even when data is null, using 0 as its value.
                dataUpdatedDateYearMothDay = DateTimeUtil.getYearMothDay(dataUpdatedDate);
        }
        // Views are written only when a bit in 0x3 was set; otherwise the pass leaves them
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnEdit.setVisibility(dataUploadFailedViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.txtContent, dataContent);
            TextViewBindingAdapter.setText(this.txtDate, dataUpdatedDateYearMothDay);
        }
    }

    // bit 0x1: data changed, bit 0x2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

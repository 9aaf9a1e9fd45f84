/*
 * Extends the TuSdk multiple-edit fragment and makes itself the click listener for the cancel,
 * previous-step, next-step, done and auto-adjust views of its layout. loadView lets the parent
 * build the view, then wires the top buttons and the bottom auto-adjust button. Clicks arrive in
 * onClick, which switches on the view id between NBS instrumentation enter and exit calls.
 */
package com.torderio.ap.vmo.ui.fragment.makeup;

import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.makeup.presenter.PhotoMakeUpModel;
import com.torderio.vmo.cn.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;

@NBSInstrumented
public class PhotoMakeUpTuSdkFragment extends TuEditMultipleFragment implements View.OnClickListener{

    private PhotoMakeUpModel photoMakeUpTuSdkModel;

    @Override
    protected void loadView(ViewGroup viewGroup) {
        // Runs before the init steps, so the parent builds its views before they are looked up by
        // id.
        super.loadView(viewGroup);
        initTopTitleView();
        initMiddlePhotoView();
        initBottomView();
    }

    private void initTopTitleView() {
        getViewById(R.id.lsq_cancelButton).setOnClickListener(this);
        getViewById(R.id.lsq_step_prev).setOnClickListener(this);
        getViewById(R.id.lsq_step_next).setOnClickListener(this);
        getViewById(R.id.lsq_doneButton).setOnClickListener(this);
    }

    private void initBottomView() {
        // Unlike the top buttons, which are wired but not stored, this button is kept in a field.
        lsq_auto_adjust = getViewById(R.id.lsq_auto_adjust);
        lsq_auto_adjust.setOnClickListener(this);
    }

    private void initMiddlePhotoView() {

    }
    public static int getLayoutId(){
        return R.layout.fragment_make_up_photo;
    }

    private TuSdkTextButton lsq_auto_adjust;

    @Override
    public void onClick(View view) {
        // Paired with the exit call at the end, so each click is bracketed whichever case runs.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()){
            case R.id.lsq_cancelButton://关闭
                break;
            case R.id.lsq_step_prev: // 向前
                break;
            case R.id.lsq_step_next:// 向后
                break;
            case R.id.lsq_doneButton:
                break;

            case R.id.lsq_auto_adjust:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void clickMakeUpType(int type){
        switch (type){
            case 1:
                break;
        }
    }
}

/*
 * Opens makeup editing tools for a MakeUpActivity, each built from an effect component given that
 * activity and started with apply(). Three components are created on first use and then reused.
 * The face lift and eye tools build a new component on every call. The lifecycle hooks are empty.
 */
package com.torderio.tusdk.makeup;

import com.torderio.ap.vmo.ui.makeup.MakeUpActivity;
import com.torderio.tusdk.effect.CropComponent;
import com.torderio.tusdk.effect.FilterComponent;
import com.torderio.tusdk.effect.SkinComponent;
import com.torderio.tusdk.effect.StickerComponent;
import com.torderio.tusdk.effect.TextComponent;

public class MakeUpFeatures {

    /**
     * Given to every component this class builds.
     */
    private MakeUpActivity          activity;
    private StickerComponent        beautyFilterTool;
    private TextComponent         stickerTool;
    private FilterComponent      skinSmoothTool;

    public MakeUpFeatures(MakeUpActivity activity){
        this.activity = activity;
    }

    public void onPrepareFeatures(){

    }

    public void onResumeFeatures() {

    }

    public void onPauseFeatures() {

    }

    public void onStopFeatures() {

    }

    public void onSaveFeatures() {

    }

    public void onDestroyFeatures() {

    }

    public void onResetFeatures() {

    }

    public void openBeautyFilter() {
        // The StickerComponent is created lazily on the first call, and later calls apply the same
        // instance again.
        if (this.beautyFilterTool == null) {
            this.beautyFilterTool = new StickerComponent(this.activity);
        }
        this.beautyFilterTool.apply();
    }

    public void openStickerTool(){
        if (stickerTool == null) {
            stickerTool = new TextComponent(this.activity);
        }
        stickerTool.apply();
    }

    public void openSkinSmoothTool(){
        if (skinSmoothTool == null) {
            skinSmoothTool = new FilterComponent(this.activity);
        }
        skinSmoothTool.apply();
    }

    public void openFaceLift(){
        // A fresh SkinComponent is built on each call, and no reference to it is kept.
        SkinComponent tool = new SkinComponent(this.activity);
        tool.apply();
    }

    public void openEyeTool(){
        CropComponent tool = new CropComponent(this.activity);
        tool.apply();
    }



}

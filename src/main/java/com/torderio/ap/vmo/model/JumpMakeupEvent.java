/*
 * Carries the look share id to open and whether to go to the makeup screen immediately;
 * Serializable so it can pass through Java serialization.
 */
package com.torderio.ap.vmo.model;

import java.io.Serializable;

/**
 * 跳转试妆界面携带参数
 */
public class JumpMakeupEvent implements Serializable {

    /**
     * Both fields stay mutable through the setters after construction.
     */
    public JumpMakeupEvent(String lookShareId, boolean isJumpMakeupActivityNow) {
        this.lookShareId = lookShareId;
        this.isJumpMakeupActivityNow = isJumpMakeupActivityNow;
    }

    private String lookShareId;
    private boolean  isJumpMakeupActivityNow;

    public String getLookShareId() {
        return lookShareId;
    }

    public void setLookShareId(String lookShareId) {
        this.lookShareId = lookShareId;
    }

    public boolean isJumpMakeupActivityNow() {
        return isJumpMakeupActivityNow;
    }

    public void setJumpMakeupActivityNow(boolean jumpMakeupActivityNow) {
        isJumpMakeupActivityNow = jumpMakeupActivityNow;
    }
}

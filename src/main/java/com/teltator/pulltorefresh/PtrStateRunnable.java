/*
 * A one-shot task: run() is started at most once until reset. complete() marks it done and fires
 * the callback.
 */
package com.teltator.pulltorefresh;

public abstract class PtrStateRunnable implements Runnable {

    private byte state = 0;    //0:初始状态，1:代表正在执行，2:执行完毕
    private Runnable callback;

    public void start() {
        startWith(null);
    }

    /**
     * A null callback keeps the one already stored. In state 1 the call does nothing. In state 2
     * the callback fires again at once.
     */
    public void startWith(Runnable callback) {
        if (callback != null) {
            this.callback = callback;
        }
        switch (state) {
            case 0:
                state = 1;
                run();
                break;
            case 2:
                complete();
                break;
            default:
                break;
        }
    }

    public void reset() {
        state = 0;
    }

    public void complete() {
        if (callback != null) {
            callback.run();
        }
        state = 2;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }
}

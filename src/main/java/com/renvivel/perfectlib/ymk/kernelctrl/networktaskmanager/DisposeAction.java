/*
 * RxJava action that, when run, disposes the CompositeDisposable captured at creation, which
 * disposes every disposable the composite holds at that moment.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

final class DisposeAction implements io.reactivex.functions.Action
{
    private final io.reactivex.disposables.CompositeDisposable disposable;

    private DisposeAction(io.reactivex.disposables.CompositeDisposable disposable)
    {
        this.disposable = disposable;
    }

    public static io.reactivex.functions.Action create(io.reactivex.disposables.CompositeDisposable disposable)
    {
        return new DisposeAction(disposable);
    }

    @Override
    public void run()
    {
        // Once disposed, a CompositeDisposable also disposes anything added to it later.
        this.disposable.dispose();
    }
}

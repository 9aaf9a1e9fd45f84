package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Holds one disposable; running this action calls that disposable's a(), tying its cleanup to
 * wherever the action is registered.
 */
final class DisposeAction implements com.renvivel.thirdparty.io.reactivex.functions.a
{
    private final com.renvivel.thirdparty.io.reactivex.disposables.b disposable;

    private DisposeAction(com.renvivel.thirdparty.io.reactivex.disposables.b disposable)
    {
        this.disposable = disposable;
    }

    public static com.renvivel.thirdparty.io.reactivex.functions.a create(com.renvivel.thirdparty.io.reactivex.disposables.b disposable)
    {
        return new DisposeAction(disposable);
    }

    @Override
    public void a()
    {
        this.disposable.a();
    }
}

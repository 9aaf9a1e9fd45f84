// Stand-in for the TuSDK library's org.lasque.tusdk.impl.activity.TuImageResultOption (the TuSDK is not
// served by the registry): the options of an editor component, which create its fragment.
package org.lasque.tusdk.impl.activity;

public abstract class TuImageResultOption {

    protected abstract Class<?> getDefaultComponentClazz();

    protected abstract int getDefaultRootViewLayoutId();

    /** A new fragment of the component class, with its root layout set. */
    public TuFragment fragmentInstance() {
        TuFragment fragment;
        try {
            fragment = (TuFragment) getDefaultComponentClazz().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + getDefaultComponentClazz(), e);
        }
        fragment.setRootViewLayoutId(getDefaultRootViewLayoutId());
        return fragment;
    }
}

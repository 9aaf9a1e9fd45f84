/*
 * Points the image-result option at TuEditVignetteFragment and the layout it reports as the
 * default component. It also returns the created fragment instance cast to that class.
 */
package org.lasque.tusdk.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

/**
 * 暗角处理配置类
 */
public class TuEditVignetteOption extends TuImageResultOption
{
    @Override
    protected Class<?> getDefaultComponentClazz()
    {
        return TuEditVignetteFragment.class;
    }

    @Override
    protected int getDefaultRootViewLayoutId()
    {
        return TuEditVignetteFragment.getLayoutId();
    }

    /** 组件实例 */
    public TuEditVignetteFragment fragment()
    {
        return (TuEditVignetteFragment) this.fragmentInstance();
    }
}

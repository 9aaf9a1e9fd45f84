/*
 * Points the image-result option at TuEditSharpnessFragment and its layout as the default
 * component. It also returns the created fragment instance cast to that class.
 */
package org.lasque.tusdk.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

/**
 * 锐化处理配置类
 */
public class TuEditSharpnessOption extends TuImageResultOption
{
    @Override
    protected Class<?> getDefaultComponentClazz()
    {
        return TuEditSharpnessFragment.class;
    }

    @Override
    protected int getDefaultRootViewLayoutId()
    {
        return TuEditSharpnessFragment.getLayoutId();
    }

    /** 组件实例 */
    public TuEditSharpnessFragment fragment()
    {
        return (TuEditSharpnessFragment) this.fragmentInstance();
    }
}

/*
 * Sets up the HDR editing component. Its default component class and root layout both come from
 * TuEditHDRFragment, and fragment() returns the base instance cast to that type.
 */
package org.lasque.tusdk.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

/**
 * 图片编辑组件选项
 * 
 */
public class TuEditHDROption extends TuImageResultOption
{

    @Override
    protected Class<?> getDefaultComponentClazz()
    {
        return TuEditHDRFragment.class;
    }

    @Override
    protected int getDefaultRootViewLayoutId()
    {
        return TuEditHDRFragment.getLayoutId();
    }

    /**
     * 组件实例
     */
    public TuEditHDRFragment fragment()
    {
        return (TuEditHDRFragment) fragmentInstance();
    }
}

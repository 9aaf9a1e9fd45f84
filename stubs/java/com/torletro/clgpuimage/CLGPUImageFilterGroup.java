// Stand-in for CLGPUImageFilterGroup of the GPU image renderer com.torletro.clgpuimage (the
// renderer's base classes are not part of the project): a filter made of filters. A plain stand-in
// that keeps the filters it is given; nothing is drawn.
package com.torletro.clgpuimage;

import java.util.ArrayList;
import java.util.List;

public class CLGPUImageFilterGroup extends CLGPUImageFilterBase {
    private final List<CLGPUImageFilterBase> filters = new ArrayList<>();

    public void addFilter(CLGPUImageFilterBase filter) {
        filters.add(filter);
    }
}

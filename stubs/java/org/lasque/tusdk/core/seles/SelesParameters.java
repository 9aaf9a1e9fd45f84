// Stand-in for the TuSDK library's org.lasque.tusdk.core.seles.SelesParameters (the TuSDK is not
// served by the registry): the adjustable arguments of a filter.
package org.lasque.tusdk.core.seles;

import java.util.ArrayList;
import java.util.List;

public class SelesParameters {

    /** A filter with adjustable arguments. */
    public interface FilterParameterInterface {

        SelesParameters getParameter();

        /** Applies the arguments' current values to the filter. */
        void submitParameter();
    }

    /** One adjustable argument. */
    public static class FilterArg {
    }

    private final List<FilterArg> args = new ArrayList<>();

    public List<FilterArg> getArgs() {
        return args;
    }

    public int size() {
        return args.size();
    }
}

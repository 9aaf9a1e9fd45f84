package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Function;
import java.util.List;

/** Passes the emitted list to the engine together with the captured edit data and items. */
final class ListEditFunction implements Function {

    private final PhotoMakeupEngine owner;
    private final MakeupSettings dataEditCenter;
    private final List items;

    private ListEditFunction(PhotoMakeupEngine owner, MakeupSettings dataEditCenter,
                             List items) {
        this.owner = owner;
        this.dataEditCenter = dataEditCenter;
        this.items = items;
    }

    /**
     * Creates the function.
     *
     * @param owner          the engine the call is forwarded to
     * @param dataEditCenter the captured edit data
     * @param items          the captured items
     * @return the new function.
     */
    public static Function create(PhotoMakeupEngine owner, MakeupSettings dataEditCenter,
                                  List items) {
        return new ListEditFunction(owner, dataEditCenter, items);
    }

    @Override
    public Object apply(Object elem0) {
        // The emitted element goes last, after the captured edit data and items. It is cast to
        // List, so any other element type throws ClassCastException. Every element this function
        // sees shares the same captured values.
        return owner.editList(dataEditCenter, items, (List) elem0);
    }
}

/*
 * Stateless singleton reducer that returns the larger of two Integers. The progress scan uses it
 * so reported progress never goes down.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

/*package*/final class MaxIntegerFunction implements io.reactivex.functions.BiFunction {

    private static final MaxIntegerFunction INSTANCE = new MaxIntegerFunction();

    private MaxIntegerFunction() {
    }

    public static io.reactivex.functions.BiFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object a, Object b) {
        final Integer va = (Integer) a;
        final Integer vb = (Integer) b;
        // On a tie the first argument is returned. For example, apply(40, 35) gives 40.
        return vb > va ? vb : va;
    }
}

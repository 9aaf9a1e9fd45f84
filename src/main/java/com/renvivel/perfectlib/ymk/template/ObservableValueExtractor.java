/*
 * Collects each group emitted by groupBy into a Single list, using one shared stateless instance.
 */
package com.renvivel.perfectlib.ymk.template;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class ObservableValueExtractor implements Function {
   private static final ObservableValueExtractor instance = new ObservableValueExtractor();

   private ObservableValueExtractor() {
   }

   public static Function getInstance() {
      return instance;
   }

   @Override
   public Object apply(Object observable) {
      // The cast to GroupedObservable makes any other input throw ClassCastException.
      return ((Observable) (io.reactivex.observables.GroupedObservable) observable).toList();
   }
}

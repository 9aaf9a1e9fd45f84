/*
 * Wraps MakeupDataPrepareTask in a deferred Observable that runs on PanelDataCenter.queryScheduler
 * and emits the prepared layer list once, in the form flatMap expects.
 */
package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.ymk.model.YmkModel.LookLayer;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.List;

final class MakeupDataPreparer implements Function<List<LookLayer>, ObservableSource<List<LookLayer>>> {
   @Override
   public ObservableSource<List<LookLayer>> apply(List<LookLayer> layers) {
      // The task is created anew for each list, and the work starts only on subscription.
      return Observable.fromCallable(new MakeupDataPrepareTask(this, layers)).subscribeOn(PanelDataCenter.queryScheduler);
   }
}

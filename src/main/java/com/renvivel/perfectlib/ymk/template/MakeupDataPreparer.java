package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.ymk.model.YmkModel.LookLayer;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.j;

import java.util.List;

final class MakeupDataPreparer implements Function<List<LookLayer>, j<List<LookLayer>>> {
   @Override
   public j<List<LookLayer>> apply(List<LookLayer> layers) {
      // The work runs in MakeupDataPrepareTask, which hands the same list on after preparing it.
      return Observable.b(new MakeupDataPrepareTask(this, layers)).b(PanelDataCenter.queryScheduler);
   }
}

/*
 * Walks a list of look layers in order, preparing pattern data for any layer that has a pattern
 * GUID and pushing its SKU into the live makeup through PanelDataCenter, then returns the same
 * list for the next stage. Face contour, eye shadow and skin toner layers first store their
 * palette colors in the shared MakeupEngineState singleton under their params name. Only face art,
 * face contour and eye shadow layers let the loop continue, so a layer of any other type is the
 * last one handled.
 */
package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.makeupcam.camera.MakeupEngineState;
import com.renvivel.perfectlib.ymk.debug.DebugTrace;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel.FaceMask;
import com.renvivel.perfectlib.ymk.model.YmkModel.LookLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class MakeupDataPrepareTask implements Callable {
   final MakeupDataPreparer owner;
   final List list;

   MakeupDataPrepareTask(MakeupDataPreparer owner, List list) {
      this.owner = owner;
      this.list = list;
   }

   @Override
   public Object call() {
      return this.prepareData();
   }

   public List<LookLayer> prepareData() {
      // Set after the first eye shadow layer is applied, so any later eye shadow layers in the
      // same list only store their colors.
      boolean eyeShadowApplied = false;
      Iterator iterator = this.list.iterator();

      while(iterator.hasNext()) {
         LookLayer layer = (LookLayer)iterator.next();
         // A layer without a pattern GUID skips pattern preparation but still goes through the SKU
         // step below.
         if (layer.getPatternGuid() != null) {
            DebugTrace.Trace effectTrace = DebugTrace.startTrace("PanelDataCenter", "prepareMakeupCamEffectData");
            PanelDataCenter.prepareMakeupCam(layer.getSourceType(), layer.getPatternGuid());
            effectTrace.close();
         }

         DebugTrace.Trace skuTrace = DebugTrace.startTrace("PanelDataCenter", "prepareMakeupCamSkuData");
         ArrayList colors;
         // The palette for the params name is expanded into a new list of pattern items and stored
         // under that name before any apply call.
         if (layer.getSourceType() == MakeupType.FACE_CONTOUR) {
            colors = new ArrayList(PanelDataCenter.getPatternItems(PanelDataCenter.getLookDetail(layer.getParamsName())));
            MakeupEngineState.getInstance().setColorsByName(layer.getParamsName(), colors);
            // A value of -1 means no single mask is chosen; otherwise it indexes the looks for the
            // pattern GUID, so 2 selects the third FaceMask, and that mask's position decides the
            // sub-type.
            if (layer.getParamsSecond() != -1) {
               FaceMask.ContourPart part = ((FaceMask)MakeupEngineState.getInstance().getLooks(layer.getPatternGuid()).get(layer.getParamsSecond())).getPosition();
               // Positions other than HIGHLIGHT and CONTOUR match no case, so nothing is applied
               // for them.
               switch(part) {
               case HIGHLIGHT:
                  PanelDataCenter.applySkuToLiveMakeupWith(layer.getSourceType(), layer.getParamsName(), ItemSubType.HIGHLIGHT);
                  break;
               case CONTOUR:
                  PanelDataCenter.applySkuToLiveMakeupWith(layer.getSourceType(), layer.getParamsName(), ItemSubType.CONTOUR);
               }
            } else {
               // With no mask index, both sub-types are applied, highlight first.
               PanelDataCenter.applySkuToLiveMakeupWith(layer.getSourceType(), layer.getParamsName(), ItemSubType.HIGHLIGHT);
               PanelDataCenter.applySkuToLiveMakeupWith(layer.getSourceType(), layer.getParamsName(), ItemSubType.CONTOUR);
            }
         } else if (layer.getSourceType() == MakeupType.EYE_SHADOW) {
            colors = new ArrayList(PanelDataCenter.getPatternItems(PanelDataCenter.getLookDetail(layer.getParamsName())));
            MakeupEngineState.getInstance().setColorsByName(layer.getParamsName(), colors);
            // The eye shadow is applied only for the first of its entries.
            if (!eyeShadowApplied) {
               // Pattern-major types are applied by pattern GUID; all other types are applied by
               // params name.
               PanelDataCenter.applySkuToLiveMakeup(layer.getSourceType(), EffectTypes.isPatternMajor(layer.getSourceType()) ? layer.getPatternGuid() : layer.getParamsName());
               eyeShadowApplied = true;
            }
         } else if (layer.getSourceType() == MakeupType.SKIN_TONER) {
            // Skin toner stores its colors the same way and applies on every pass, but the check
            // below ends the loop after it.
            colors = new ArrayList(PanelDataCenter.getPatternItems(PanelDataCenter.getLookDetail(layer.getParamsName())));
            MakeupEngineState.getInstance().setColorsByName(layer.getParamsName(), colors);
            PanelDataCenter.applySkuToLiveMakeup(layer.getSourceType(), EffectTypes.isPatternMajor(layer.getSourceType()) ? layer.getPatternGuid() : layer.getParamsName());
         } else {
            // All remaining types apply directly without storing colors.
            PanelDataCenter.applySkuToLiveMakeup(layer.getSourceType(), EffectTypes.isPatternMajor(layer.getSourceType()) ? layer.getPatternGuid() : layer.getParamsName());
         }

         // The trace is closed on every path before the break check, so a layer that ends the loop
         // is still traced.
         skuTrace.close();
         // Stop after the first entry unless it is face art, face contour or eye shadow.
         if (layer.getSourceType() != MakeupType.FACE_ART && layer.getSourceType() != MakeupType.FACE_CONTOUR && layer.getSourceType() != MakeupType.EYE_SHADOW) {
            break;
         }
      }

      // Returns the input list itself rather than a copy; an empty list comes back untouched.
      return this.list;
   }
}

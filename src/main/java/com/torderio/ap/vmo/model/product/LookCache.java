/*
 * Saves the looks of a LookModel to the local database and reads them back. createCache joins the
 * model's category list, and each look's own category list, into comma-separated strings on each
 * look. It then updates or inserts each look depending on whether a row already exists. The list
 * overload stores looks as they are. getLooks returns every stored row through DbManager.
 */
package com.torderio.ap.vmo.model.product;

import android.util.Log;

import com.torderio.ap.vmo.db.DbManager;

import java.util.List;

public class LookCache {

    public static void createCache(LookModel lookModel) {
        if (lookModel == null) {
            return;
        }
        // The start time is used only by the duration log at the end, so the early returns log
        // nothing.
        long lastTime = System.currentTimeMillis();
        List<Look> looks = lookModel.getLooks();
        if (looks == null || looks.size() == 0) {
            return;
        }
        // Categories are joined with no trailing comma, so [a, b, c] becomes "a,b,c". A null list
        // gives "", so looks get an empty string, not null.
        List<String> categories = lookModel.getCategories();
        StringBuilder orderCategories = new StringBuilder();
        if(categories != null) {
            for(int i = 0 ;i < categories.size() ;i ++) {
                if(i != categories.size() -1) {
                    orderCategories.append(categories.get(i));
                    orderCategories.append(",");
                } else {
                    orderCategories.append(categories.get(i));
                }
            }
        }
        for (Look look : looks) {
            look.setCategoriesOrder(orderCategories.toString());
            List<String> typesList = look.getCategories();
            StringBuilder types = new StringBuilder();
            if(typesList != null) {
                for(int i = 0 ;i < typesList.size() ;i ++) {
                    if(i != typesList.size() -1) {
                        types.append(typesList.get(i));
                        types.append(",");
                    } else {
                        types.append(typesList.get(i));
                    }
                }
            }
            look.setTypes(types.toString());
            // The row is checked first because Look's insert statement is a plain INSERT keyed on
            // id, and a repeated id breaks its primary key.
            if(look.exists()){
                look.update();
            } else {
                look.save();
            }
        }
        Log.e("111","duration" + (System.currentTimeMillis() - lastTime));
    }

    /**
     * Unlike the LookModel overload, this one has no null check and does not rebuild the types or
     * categoriesOrder strings.
     */
    public static void createCache(List<Look> looks) {
        for (Look look : looks) {
            if(look.exists()){
                look.update();
            } else {
                look.save();
            }
        }
    }

    public static List<Look> getLooks(){
        List<Look> looks =  DbManager.getInstance().queryAll(Look.class);
        return looks;
    }
}

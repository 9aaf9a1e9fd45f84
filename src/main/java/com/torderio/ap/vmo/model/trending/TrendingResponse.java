/*
 * Adds a list of TrendingModel items to PageMetaData; the list is stored by reference.
 */
package com.torderio.ap.vmo.model.trending;

import java.util.List;

public class TrendingResponse extends PageMetaData {

    private List<TrendingModel> list;

    public List<TrendingModel> getList() {
        return list;
    }

    public void setList(List<TrendingModel> list) {
        this.list = list;
    }
}

/*
 * Base POI search listener that logs each result and routes it to empty success or failure hooks
 * for subclasses to override.
 */
package com.renmeria.location;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renmeria.util.Logger;

public class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // A null result is only logged and neither hook runs, even on a failure code.
        if (poiResult == null) {
            Logger.logGaode("OnPoiSearchListener  onPoiSearched    poiResult==nul");
        } else {
            // Only code 1000 counts as success, in which case each returned PoiItem is logged
            // before onSearchSucceeded; any other code goes to onSearchFailed.
            Logger.logGaode("OnPoiSearchListener  code="+resultCode+" poiResult="+poiResult.toString());
            //搜索poi的结果
            if (resultCode == 1000) {
                if (poiResult != null && poiResult.getPois() != null) {
                    for (PoiItem poiItem : poiResult.getPois()) {
                        Logger.logGaode("poiItem ="+poiItem.toString());
                    }
                }
                onSearchSucceeded(poiResult);
            } else {
                onSearchFailed(poiResult);
            }
        }
    }

    /**
     * Single-item search results are ignored.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    public void onSearchSucceeded(PoiResult poiResult) {

    }

    public  void onSearchFailed(PoiResult poiResult) {

    }
}

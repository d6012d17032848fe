/*
 * Parses an instrument detail response. Gson fills result first, then the raw "details" and
 * "coreDetails" arrays are handed to result's own parsers.
 */
package com.renmeria.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicalDetailModel extends BaseModel {

    private MusicalInstrumentIdModel result;

    public MusicalInstrumentIdModel getResult() {
        return result;
    }

    public void setResult(MusicalInstrumentIdModel result) {
        this.result = result;
    }

    public static MusicalDetailModel pareseObject(JSONObject jsonObject) {
        MusicalDetailModel model = BaseModel.pareseObject(jsonObject, MusicalDetailModel.class);

        if (model != null) {

            try {

                if (model.getResult() != null) {

                    JSONObject resultObject = jsonObject.getJSONObject("result");

                    if (resultObject != null) {

                        // getJSONArray throws when a key is absent, so a missing "details" also
                        // skips "coreDetails". The exception is printed and the partly filled
                        // model is returned.
                        JSONArray detailsArray = resultObject.getJSONArray("details");
                        model.getResult().pareseDetailsList(detailsArray);


                        JSONArray coreDetailsArray = resultObject.getJSONArray("coreDetails");
                        model.getResult().pareseCoreDetailsBeanArrayListValue(coreDetailsArray);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return model;
    }

}

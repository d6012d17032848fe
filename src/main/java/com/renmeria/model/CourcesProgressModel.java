/*
 * Holds a progress map of string keys to string values, parsed from the response's "result"
 * object.
 */
package com.renmeria.model;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class CourcesProgressModel extends BaseModel implements Serializable {
	private HashMap<String, String> CourcesProgressStringMap = new HashMap<String, String>();

	public HashMap<String, String> getCourcesProgressStringMap() {
		return CourcesProgressStringMap;
	}

	public void setCourcesProgressStringMap(HashMap<String, String> courcesProgressStringMap) {
		CourcesProgressStringMap = courcesProgressStringMap;
	}

	public static CourcesProgressModel pareseObject(JSONObject jsonObject) {
		CourcesProgressModel model = BaseModel.pareseObject(jsonObject, CourcesProgressModel.class);

		try {
            // Runs after Gson, so the map this model already holds is cleared and refilled with
            // result's entries. Any failure is printed and the model is still returned.
            paresEntryToMap(model.getCourcesProgressStringMap(), jsonObject, "result");
		} catch (Exception E) {
			E.printStackTrace();
		}
		return model;

	}

}

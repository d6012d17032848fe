/*
 * Base for response models. It holds the server's rspcode and rspmsg and decides success from the
 * code. Static helpers turn JSON into any class through a new Gson instance, from a JSONObject, a
 * string, an asset or a local file. Subclasses call paresEntryToMap after Gson has filled their
 * other fields, to copy one nested object's entries into a map.
 */
package com.renmeria.model;

import com.google.gson.Gson;
import com.renmeria.util.PermissionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {

    /**
     * Starts empty rather than null, so a response without a code matches nothing in isSuccess and
     * counts as failure.
     */
    public String rspcode = "";
    public String rspmsg;

    /**
     * Three codes count as success: "0", "20401" and "20402". For example, "20403" returns false.
     */
    public boolean isSuccess() {

        if ("0".equals(rspcode))
            return true;

        if ("20402".equals(rspcode)) {
            return true;
        }

        if ("20401".equals(rspcode)) {
            return true;
        }

        return false;
    }

    public String getRspcode() {
        return rspcode;
    }

    public void setRspcode(String rspcode) {
        this.rspcode = rspcode;
    }

    public String getRspmsg() {
        return rspmsg;
    }

    public void setRspmsg(String rspmsg) {
        this.rspmsg = rspmsg;
    }

    public static <T> T pareseObject(JSONObject jsonObject, Class<T> clazz) {
    	// Goes through toString because Gson parses text, not org.json objects.
    	return new Gson().fromJson(jsonObject.toString(), clazz);
    }
    
    public static <T> T pareseObject(String jsonString, Class<T> clazz) {
    	return new Gson().fromJson(jsonString, clazz);
    }

    public static <T> T pareseObjectByAssetFileName(String fileName, Class<T> clazz) {
		String jsonString = PermissionUtils.readAsset(fileName);
		
		return new Gson().fromJson(jsonString, clazz);
	}
	
	public static <T> T pareseObjectByLocalFilePath(String filePath, Class<T> clazz) {
		String jsonString = PermissionUtils.readFile(new File(filePath));
		
		return new Gson().fromJson(jsonString, clazz);
	}
	
	/**
	 * Clears map and fills it with each key and string value of the child object at key. A missing
	 * or non-object child throws before the clear, so map is left unchanged. A failure midway
	 * keeps the entries already added. In both cases the exception is only printed.
	 */
	public static void paresEntryToMap(HashMap<String, String> map, JSONObject jsonObject, String key) {
        try {
            JSONObject jsonObjects = jsonObject.getJSONObject(key);

            if (jsonObjects != null) {
            	if (map == null) {
            		map = new HashMap<String, String>();
            	} else {
            		map.clear();
            	}

                JSONObject metasObject = new JSONObject(jsonObjects.toString());

                if (metasObject != null) {
                    Iterator<String> localIterator = metasObject.keys();

                    while (localIterator.hasNext()) {
                        String localString = localIterator.next();
                        String valueString = metasObject.getString(localString);
                        map.put(localString, valueString);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
}

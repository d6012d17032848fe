package com.renmeria.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmeria.util.PermissionUtils;

import java.util.ArrayList;

/**
 * A region choice for the profile: i is the region code sent to the server, n the name shown.
 * The list comes from the asset province.json, an array like [{"i":"11","n":"北京"}, ...].
 */
public class LocalProvinceModel {

    private String i;

    private String n;

    /**
     * Returns the regions in file order, or null when the asset cannot be read.
     */
    public static ArrayList<LocalProvinceModel> parese() {
        String jsonString = PermissionUtils.readAsset("province.json");
        return new Gson().fromJson(jsonString, new TypeToken<ArrayList<LocalProvinceModel>>() {
        }.getType());
    }

    public String getI() {
        return i;
    }

    public String getN() {
        return n;
    }
}

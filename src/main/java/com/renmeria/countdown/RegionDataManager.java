/*
 * Parses the province_data.xml asset once, during the first getInstance call, using
 * RegionXmlHandler. It then flattens the resulting model tree into three lookups: province to city
 * names, city to district names, and district name to zipcode. Only the Activity from that first
 * call is used; later calls ignore their argument. The getters return the live maps and lists
 * rather than copies. If parsing or flattening throws, the error is printed and whatever was
 * filled in so far stays, with provinces possibly still null.
 */
package com.renmeria.countdown;

import android.app.Activity;
import android.content.res.AssetManager;

import com.renmeria.model.CityModel;
import com.renmeria.model.DistrictModel;
import com.renmeria.model.ProvinceModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Holds province, city and districtNames names plus districtNames zipcodes parsed from the asset
 * province_data.xml, with the first entries as default selection.
 */
public class RegionDataManager {
    private static volatile RegionDataManager instance;
    /**
     * Read only by loadRegionData, to reach the AssetManager.
     */
    private Activity activity;
    protected ArrayList<String> provinces;
    protected Map<String, ArrayList<String>> provinceCities = new HashMap();
    protected Map<String, ArrayList<String>> cityDistricts = new HashMap();
    protected Map<String, String> districtZipcodes = new HashMap();
    protected String selectedProvince;
    protected String selectedCity;
    /**
     * District and zipcode start as empty strings, while province and city start null. Before a
     * successful load, or after one that fails early, the four selected values therefore differ in
     * kind.
     */
    protected String selectedDistrict = "";
    protected String selectedZipcode = "";

    private RegionDataManager() {
    }

    private RegionDataManager(Activity activity) {
        this.activity = activity;
        loadRegionData();
    }


    /**
     * The Activity matters only on the first call, which also parses the XML on the calling
     * thread.
     */
    public static RegionDataManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (RegionDataManager.class) {
                if (instance == null) {
                    instance = new RegionDataManager(activity);
                }
            }
        }

        return instance;
    }

    public ArrayList<String> getProvinces() {
        return provinces;
    }

    /**
     * Returns the internal map itself, so a change made through it is seen by every user of the
     * singleton.
     */
    public Map<String, ArrayList<String>> getProvinceCities() {
        return provinceCities;
    }

    public Map<String, ArrayList<String>> getCityDistricts() {
        return cityDistricts;
    }

    /**
     * An unknown or null province gives a fresh empty list that is not stored, so adding to it
     * changes nothing here.
     */
    public ArrayList<String> getCities(String province) {
        ArrayList<String> cities = this.provinceCities.get(province);
        if (cities == null) {
            cities = new ArrayList();
        }

        return (ArrayList) cities;
    }

    public ArrayList<String> getDistricts(String city) {
        ArrayList<String> districts = this.cityDistricts.get(city);
        if (districts == null) {
            districts = new ArrayList();
        }

        return (ArrayList) districts;
    }

    public Map<String, String> getDistrictZipcodes() {
        return districtZipcodes;
    }

    public String getSelectedProvince() {
        return selectedProvince;
    }

    public String getSelectedCity() {
        return selectedCity;
    }

    public String getSelectedDistrict() {
        return selectedDistrict;
    }

    public String getSelectedZipcode() {
        return selectedZipcode;
    }


    protected void loadRegionData() {
        AssetManager asset = activity.getAssets();

        try {
            InputStream input = asset.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            RegionXmlHandler handler = new RegionXmlHandler();
            parser.parse(input, handler);
            input.close();
            List<ProvinceModel> provinceModels = handler.getProvinces();
            List<DistrictModel> districtList;
            int j;
            // Default selection is the first province, its first city and that city's first
            // districtNames; that city needs at least one districtNames, or the exception ends loading
            // through the catch.
            if (provinceModels != null && !provinceModels.isEmpty()) {
                this.selectedProvince = provinceModels.get(0).getName();
                List<CityModel> cityModels = provinceModels.get(0).getCityList();
                if (cityModels != null && !cityModels.isEmpty()) {
                    this.selectedCity = cityModels.get(0).getName();
                    List<DistrictModel> districtModels = cityModels.get(0).getDistrictList();
                    this.selectedDistrict = districtModels.get(0).getName();
                    this.selectedZipcode = districtModels.get(0).getZipcode();
                }
            }

            // Created only after the default selection, so an exception there leaves provinces
            // null and all maps empty.
            this.provinces = new ArrayList();

            for (int i = 0; i < provinceModels.size(); ++i) {
                this.provinces.add(provinceModels.get(i).getName());
                List<CityModel> cityModels = provinceModels.get(i).getCityList();
                ArrayList cities = new ArrayList();

                for (j = 0; j < cityModels.size(); ++j) {
                    cities.add(cityModels.get(j).getName());
                    districtList = cityModels.get(j).getDistrictList();
                    ArrayList districtNames = new ArrayList();
                    DistrictModel[] districtArr = new DistrictModel[districtList.size()];

                    for (int k = 0; k < districtList.size(); ++k) {
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        // Keyed by districtNames name alone, so a name found in two cities keeps the
                        // zipcode parsed last.
                        this.districtZipcodes.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        districtArr[k] = districtModel;
                        districtNames.add(districtModel.getName());
                    }

                    // Keyed by city name alone; a city name repeated in another province replaces
                    // the earlier districtNames list.
                    this.cityDistricts.put((String) cities.get(j), districtNames);
                }

                // Uses the name appended to provinces in this same iteration, so the key matches
                // provinces.get(i).
                this.provinceCities.put(this.provinces.get(i), cities);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}

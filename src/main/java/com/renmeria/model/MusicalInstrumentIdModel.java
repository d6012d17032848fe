/*
 * Holds one instrument: plain fields come straight from the reply, while detailsListList and
 * coreDetailsBeanArrayListList stay null until the two parse methods build them from org.json
 * arrays. Both parse methods go through the shared static pareseCoreDetails, so a details group
 * holds the same nested shape as the top-level core list. DetailsBean and CoreDetailsBean store
 * only the raw spec name and resolve its config entry through findFullInsDict on each call, so
 * that lookup follows the stored config at read time. VersionBean is Parcelable and the two spec
 * beans are Serializable.
 */
package com.renmeria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.util.SharedPrefsHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instrument. Gson fills the plain fields; the detail reply's "details" and "coreDetails"
 * arrays are keyed by spec names from the config table fullInsDict, so MusicalDetailModel hands
 * them to the parese methods here.
 * <p>
 * coreDetails is an array of objects of spec name to value, e.g. [{"body":"Alder"},{"frets":"22"}];
 * details is an array of groups, each an object of group name to such an array, e.g.
 * [{"neck":[{"frets":"22"},{"scale":"648mm"}]}].
 */
public class MusicalInstrumentIdModel extends BaseModel {

    private int instrumentId;

    private int brandId;

    private int categoryId;

    private String image;

    private String brandImage;

    private String brandName;

    private String categoryImage;

    private String classification;

    private String modelName;

    private String series;

    private String summary;

    private String price;

    private boolean isFavorite;

    private CounterModel counter;

    private ArrayList<VersionBean> version;

    /**
     * One inner list per element of the details array, in array order.
     */
    private ArrayList<ArrayList<DetailsBean>> detailsListList;

    /**
     * Null until pareseCoreDetailsBeanArrayListValue runs; then one inner list per coreDetails
     * element.
     */
    private ArrayList<ArrayList<CoreDetailsBean>> coreDetailsBeanArrayListList;

    /**
     * Assigns a new list before the loop, so a second call replaces rather than appends. A
     * JSONException from an element that is not an object, or from a group value that is not an
     * array, leaves only the groups built so far.
     */
    public void pareseDetailsList(JSONArray detailsArray) throws JSONException {
        detailsListList = new ArrayList<>();
        for (int i = 0; i < detailsArray.length(); i++) {
            JSONObject groupObject = detailsArray.getJSONObject(i);
            ArrayList<DetailsBean> group = new ArrayList<>();
            // Each key of a group becomes its own DetailsBean, in the order keys() yields; e.g.
            // {"neck":[{"frets":"22"},{"scale":"648mm"}]} gives one bean "neck" holding two inner
            // lists, [frets=22] and [scale=648mm].
            Iterator<String> keys = groupObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                DetailsBean detailsBean = new DetailsBean();
                detailsBean.setKey(key);
                detailsBean.setCoreDetailsBeanArrayListListValue(pareseCoreDetails(groupObject.getJSONArray(key)));
                group.add(detailsBean);
            }
            detailsListList.add(group);
        }
    }

    /**
     * Assigns only after the whole array has parsed, so a JSONException keeps the previous value.
     */
    public void pareseCoreDetailsBeanArrayListValue(JSONArray coreDetailsArray) throws JSONException {
        coreDetailsBeanArrayListList = pareseCoreDetails(coreDetailsArray);
    }

    /**
     * An empty array gives an empty list. Every element must be a JSONObject, and each of its keys
     * becomes one CoreDetailsBean, so an object with two keys yields an inner list of two.
     */
    private static ArrayList<ArrayList<CoreDetailsBean>> pareseCoreDetails(JSONArray array) throws JSONException {
        ArrayList<ArrayList<CoreDetailsBean>> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject itemObject = array.getJSONObject(i);
            ArrayList<CoreDetailsBean> item = new ArrayList<>();
            Iterator<String> keys = itemObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                CoreDetailsBean coreDetailsBean = new CoreDetailsBean();
                coreDetailsBean.setKey(key);
                // getString coerces a non-string value to text, e.g. {"frets":22} gives "22".
                coreDetailsBean.setValue(itemObject.getString(key));
                item.add(coreDetailsBean);
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Looks the spec name up in the config; a name it lacks gets an empty entry.
     */
    private static ConfigureModel.FullInsDictModel findFullInsDict(String key) {
        // Reads the stored config on every call; nothing is cached in the beans.
        ConfigureModel.FullInsDictModel model = SharedPrefsHelper.getFullInsDict(key);
        return model == null ? new ConfigureModel.FullInsDictModel() : model;
    }

    public int getInstrumentId() {
        return instrumentId;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getImage() {
        return image;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getClassification() {
        return classification;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSeries() {
        return series;
    }

    public String getSummary() {
        return summary;
    }

    public String getPrice() {
        return price;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * The state a tap on the star asks for.
     */
    public boolean getChangeIsFavorite() {
        return !isFavorite;
    }

    public CounterModel getCounter() {
        return counter;
    }

    public ArrayList<VersionBean> getVersion() {
        return version;
    }

    public ArrayList<ArrayList<DetailsBean>> getDetailsListList() {
        return detailsListList;
    }

    public ArrayList<ArrayList<CoreDetailsBean>> getCoreDetailsBeanArrayListList() {
        return coreDetailsBeanArrayListList;
    }

    /**
     * A group of specifications. Passed to MusicalSpecificationActivity as a Serializable extra.
     */
    public static class DetailsBean implements Serializable {

        private String key;

        /**
         * Built by pareseCoreDetails: one inner list of name and value pairs per element of the
         * group's array.
         */
        private ArrayList<ArrayList<CoreDetailsBean>> coreDetailsBeanArrayListListValue;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Resolved afresh from the config and never stored, so it is not part of the serialized
         * bean and is never null.
         */
        public ConfigureModel.FullInsDictModel getFullInsDictModel() {
            return findFullInsDict(key);
        }

        public ArrayList<ArrayList<CoreDetailsBean>> getCoreDetailsBeanArrayListListValue() {
            return coreDetailsBeanArrayListListValue;
        }

        public void setCoreDetailsBeanArrayListListValue(ArrayList<ArrayList<CoreDetailsBean>> coreDetailsBeanArrayListListValue) {
            this.coreDetailsBeanArrayListListValue = coreDetailsBeanArrayListListValue;
        }
    }

    /**
     * One specification: its name key and value.
     */
    public static class CoreDetailsBean implements Serializable {

        private String key;

        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Same lookup as in DetailsBean, done on each call.
         */
        public ConfigureModel.FullInsDictModel getFullInsDictModel() {
            return findFullInsDict(key);
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One version (colour) of the instrument. Passed to MusicalSelctVersionActivity as a
     * Parcelable list.
     */
    public static class VersionBean implements Parcelable {

        private ArrayList<String> images;

        private String colorCn;

        private int marketPrice;

        private int officialPrice;

        public VersionBean() {
        }

        /**
         * Reads in the order writeToParcel writes: images, colorCn, marketPrice, officialPrice.
         * Changing one side alone misreads every later field.
         */
        protected VersionBean(Parcel in) {
            images = in.createStringArrayList();
            colorCn = in.readString();
            marketPrice = in.readInt();
            officialPrice = in.readInt();
        }

        /**
         * Lets Android rebuild a VersionBean, or an array of them, from a Parcel, as the
         * Parcelable contract requires.
         */
        public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
            @Override
            public VersionBean createFromParcel(Parcel in) {
                return new VersionBean(in);
            }

            @Override
            public VersionBean[] newArray(int size) {
                return new VersionBean[size];
            }
        };

        /**
         * 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor reads.
            dest.writeStringList(images);
            dest.writeString(colorCn);
            dest.writeInt(marketPrice);
            dest.writeInt(officialPrice);
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public String getColorCn() {
            return colorCn;
        }

        public int getMarketPrice() {
            return marketPrice;
        }

        public int getOfficialPrice() {
            return officialPrice;
        }
    }
}

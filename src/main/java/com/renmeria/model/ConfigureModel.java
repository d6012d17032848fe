/*
 * Server configuration, parsed from JSON by pareseObject, which hands the work to BaseModel's
 * parser together with this class. Everything sits under result. Its ResultBean carries lists of
 * beans for adverts, reply messages, brands, categories, user types and the library filters, plus
 * string maps from codes to labels or tap targets. Filter beans extend SelectBean, so each option
 * also carries a boolean select flag next to the parsed data. Some id fields are int in one bean
 * and String in another, so matching ids across beans needs a conversion.
 */
package com.renmeria.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Server configuration (GET basic conf). Stored whole with saveObject, so every part is
 * Serializable.
 */
public class ConfigureModel extends BaseModel implements Serializable {

    /**
     * All configuration sits under this field; callers reach every part through getResult.
     */
    private ResultBean result;

    /**
     * Static helper so callers need no class token; the parsing itself is done by
     * BaseModel.pareseObject.
     */
    public static ConfigureModel pareseObject(JSONObject jsonObject) {
        return BaseModel.pareseObject(jsonObject, ConfigureModel.class);
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * An option of the filter popups, with its local selection state.
     */
    public static class SelectBean implements Serializable {

        /**
         * Subclasses get Serializable through SelectBean rather than declaring it. The flag is
         * false on a new instance, and only setSelect and changeSelect change it.
         */
        private boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Flips the flag, so a second call restores it: false becomes true, then false again.
         */
        public void changeSelect() {
            select = !select;
        }
    }

    /**
     * Holds every part of the configuration. Filter lists use SelectBean subclasses, while the
     * lookup lists and launch adverts use beans declared on ConfigureModel itself.
     */
    public static class ResultBean implements Serializable {

        private UrlPrefixBean urlPrefix;

        private String basicVer;

        private List<HomeADBean> homeAD;

        private List<RsptypeBean> rsptype;

        private List<BrandListBean> brandList;

        /**
         * Flat id-to-name list with String ids; the nested, selectable tree is categories.
         */
        private List<CategoryListBean> categoryList;

        private List<UserTypeBean> userType;

        /**
         * Options of the post-list filter, each with its own select flag.
         */
        private List<StreamFilter> streamFilter;

        private List<CategoriesBean> categories;

        private List<RecommendBrandsBean> recommendBrands;

        private List<PrefixBrandsListBean> prefixBrandsList;

        /**
         * Brand filter options; unlike brandList, these carry int ids and a select flag.
         */
        private List<BrandsBean> brands;

        private List<SortTypeBean> sortType;

        private List<OriginBean> origin;

        /**
         * Syllabus level code to its label.
         */
        private HashMap<String, String> syllabusLevel;

        /**
         * Syllabus cycle code to its label.
         */
        private HashMap<String, String> syllabusCycle;

        /**
         * Home item dataType to the tap target code.
         */
        private HashMap<String, String> homeEntry;

        /**
         * Message type to the tap target code.
         */
        private HashMap<String, String> pushEntry;

        /**
         * Specification name key to its Chinese and English names.
         */
        private HashMap<String, FullInsDictModel> fullInsDict;

        public UrlPrefixBean getUrlPrefix() {
            return urlPrefix;
        }

        public String getBasicVer() {
            return basicVer;
        }

        public List<HomeADBean> getHomeAD() {
            return homeAD;
        }

        public List<RsptypeBean> getRsptype() {
            return rsptype;
        }

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public List<UserTypeBean> getUserType() {
            return userType;
        }

        public List<StreamFilter> getStreamFilter() {
            return streamFilter;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public List<RecommendBrandsBean> getRecommendBrands() {
            return recommendBrands;
        }

        public List<PrefixBrandsListBean> getPrefixBrandsList() {
            return prefixBrandsList;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public List<SortTypeBean> getSortType() {
            return sortType;
        }

        public List<OriginBean> getOrigin() {
            return origin;
        }

        /**
         * Map getters add Map to the field name and return the stored map itself, so writing to it
         * changes this configuration.
         */
        public HashMap<String, String> getSyllabusLevelMap() {
            return syllabusLevel;
        }

        public HashMap<String, String> getSyllabusCycleMap() {
            return syllabusCycle;
        }

        public HashMap<String, String> getHomeEntryMap() {
            return homeEntry;
        }

        public HashMap<String, String> getPushEntryMap() {
            return pushEntry;
        }

        public HashMap<String, FullInsDictModel> getFullInsDictMap() {
            return fullInsDict;
        }

        /**
         * Base URLs of images, audio and video.
         */
        public static class UrlPrefixBean implements Serializable {

            private String image;

            private String audio;

            private String video;

            public String getImage() {
                return image;
            }

            public String getAudio() {
                return audio;
            }

            public String getVideo() {
                return video;
            }
        }

        /**
         * A user type with its badge icon and title.
         */
        public static class UserTypeBean implements Serializable {

            private int type;

            private String icon;

            private String title;

            public int getType() {
                return type;
            }

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * A filter of a user's post list.
         */
        public static class StreamFilter extends SelectBean {

            private int filter;

            private String name;

            public int getFilter() {
                return filter;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A top category with its sub categories.
         */
        public static class CategoriesBean extends SelectBean {

            /**
             * An int here, while CategoryListBean keeps categoryId as a String; compare the two as
             * text, e.g. 12 with "12".
             */
            private int categoryId;

            private String nameCn;

            /**
             * Each child extends SelectBean too, so a parent and its children are selected
             * separately.
             */
            private List<ChildBean> child;

            public int getCategoryId() {
                return categoryId;
            }

            public String getNameCn() {
                return nameCn;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public static class ChildBean extends SelectBean {

                private int categoryId;

                private String nameCn;

                public int getCategoryId() {
                    return categoryId;
                }

                public String getNameCn() {
                    return nameCn;
                }
            }
        }

        /**
         * A brand shown on the library head.
         */
        public static class RecommendBrandsBean implements Serializable {

            /**
             * An int brand id, as in ListBean and BrandsBean; BrandListBean holds it as a String.
             */
            private int brandId;

            private String images;

            public int getBrandId() {
                return brandId;
            }

            public String getImages() {
                return images;
            }
        }

        /**
         * Brands grouped by the first letter of their names.
         */
        public static class PrefixBrandsListBean implements Serializable {

            /**
             * The index letter of the group.
             */
            private String key;

            private List<ListBean> list;

            public String getKey() {
                return key;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Implements the index library's BaseIndexBean so that the brand list can feed its
             * IndexBar.
             */
            public static class ListBean implements BaseIndexBean, Serializable {

                private int brandId;

                private String name;

                private String image;

                public int getBrandId() {
                    return brandId;
                }

                public String getName() {
                    return name;
                }

                public String getImage() {
                    return image;
                }

                /**
                 * The index bar files the brand under the first letter of its name.
                 */
                @Override
                public String getBaseIndexTag() {
                    // Returns the whole name as the tag, or null when no name was parsed.
                    return name;
                }
            }
        }

        /**
         * A brand of the library filter.
         */
        public static class BrandsBean extends SelectBean {

            private int brandId;

            private String name;

            public int getBrandId() {
                return brandId;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A sort order of the library list.
         */
        public static class SortTypeBean extends SelectBean {

            private int sortId;

            private String name;

            public int getSortId() {
                return sortId;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A country of origin of the library filter.
         */
        public static class OriginBean extends SelectBean {

            private int countryId;

            private String nameCn;

            public int getCountryId() {
                return countryId;
            }

            public String getNameCn() {
                return nameCn;
            }
        }
    }

    /**
     * A launch advert.
     */
    public static class HomeADBean implements Serializable {

        /**
         * Declared on ConfigureModel rather than inside ResultBean, like the four beans after it,
         * so code names it ConfigureModel.HomeADBean.
         */
        private String adId;

        /**
         * 1 image, 2 video.
         */
        private int adType;

        private String adResources;

        private String adLink;

        private int adShowTime;

        public String getAdId() {
            return adId;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdResources() {
            return adResources;
        }

        public String getAdLink() {
            return adLink;
        }

        public int getAdShowTime() {
            return adShowTime;
        }
    }

    /**
     * The message shown for a reply code.
     */
    public static class RsptypeBean implements Serializable {

        private String rspcode;

        private String rspmsg;

        public String getRspcode() {
            return rspcode;
        }

        public String getRspmsg() {
            return rspmsg;
        }
    }

    /**
     * A brand, for name and logo lookups by id.
     */
    public static class BrandListBean implements Serializable {

        /**
         * A String, unlike the int brandId of the filter and index beans.
         */
        private String brandId;

        private String brandName;

        private String brandNameCn;

        private String image;

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBrandNameCn() {
            return brandNameCn;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * A category, for name lookups by id.
     */
    public static class CategoryListBean implements Serializable {

        /**
         * A String, while CategoriesBean and its children hold categoryId as an int.
         */
        private String categoryId;

        private String categoryName;

        private String categoryNameCn;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryNameCn() {
            return categoryNameCn;
        }
    }

    /**
     * Chinese and English name of a specification.
     */
    public static class FullInsDictModel implements Serializable {

        private String cn;

        private String en;

        public String getCn() {
            return cn;
        }

        public String getEn() {
            return en;
        }
    }
}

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

    private ResultBean result;

    public static ConfigureModel pareseObject(JSONObject jsonObject) {
        return BaseModel.pareseObject(jsonObject, ConfigureModel.class);
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * An option of the filter popups, with its local selection state.
     */
    public static class SelectBean implements Serializable {

        private boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void changeSelect() {
            select = !select;
        }
    }

    public static class ResultBean implements Serializable {

        private UrlPrefixBean urlPrefix;

        private String basicVer;

        private List<HomeADBean> homeAD;

        private List<RsptypeBean> rsptype;

        private List<BrandListBean> brandList;

        private List<CategoryListBean> categoryList;

        private List<UserTypeBean> userType;

        private List<StreamFilter> streamFilter;

        private List<CategoriesBean> categories;

        private List<RecommendBrandsBean> recommendBrands;

        private List<PrefixBrandsListBean> prefixBrandsList;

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

        public void setUrlPrefix(UrlPrefixBean urlPrefix) {
            this.urlPrefix = urlPrefix;
        }

        public String getBasicVer() {
            return basicVer;
        }

        public void setBasicVer(String basicVer) {
            this.basicVer = basicVer;
        }

        public List<HomeADBean> getHomeAD() {
            return homeAD;
        }

        public void setHomeAD(List<HomeADBean> homeAD) {
            this.homeAD = homeAD;
        }

        public List<RsptypeBean> getRsptype() {
            return rsptype;
        }

        public void setRsptype(List<RsptypeBean> rsptype) {
            this.rsptype = rsptype;
        }

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<BrandListBean> brandList) {
            this.brandList = brandList;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        public List<UserTypeBean> getUserType() {
            return userType;
        }

        public void setUserType(List<UserTypeBean> userType) {
            this.userType = userType;
        }

        public List<StreamFilter> getStreamFilter() {
            return streamFilter;
        }

        public void setStreamFilter(List<StreamFilter> streamFilter) {
            this.streamFilter = streamFilter;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        public List<RecommendBrandsBean> getRecommendBrands() {
            return recommendBrands;
        }

        public void setRecommendBrands(List<RecommendBrandsBean> recommendBrands) {
            this.recommendBrands = recommendBrands;
        }

        public List<PrefixBrandsListBean> getPrefixBrandsList() {
            return prefixBrandsList;
        }

        public void setPrefixBrandsList(List<PrefixBrandsListBean> prefixBrandsList) {
            this.prefixBrandsList = prefixBrandsList;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public void setBrands(List<BrandsBean> brands) {
            this.brands = brands;
        }

        public List<SortTypeBean> getSortType() {
            return sortType;
        }

        public void setSortType(List<SortTypeBean> sortType) {
            this.sortType = sortType;
        }

        public List<OriginBean> getOrigin() {
            return origin;
        }

        public void setOrigin(List<OriginBean> origin) {
            this.origin = origin;
        }

        public HashMap<String, String> getSyllabusLevelMap() {
            return syllabusLevel;
        }

        public void setSyllabusLevelMap(HashMap<String, String> syllabusLevel) {
            this.syllabusLevel = syllabusLevel;
        }

        public HashMap<String, String> getSyllabusCycleMap() {
            return syllabusCycle;
        }

        public void setSyllabusCycleMap(HashMap<String, String> syllabusCycle) {
            this.syllabusCycle = syllabusCycle;
        }

        public HashMap<String, String> getHomeEntryMap() {
            return homeEntry;
        }

        public void setHomeEntryMap(HashMap<String, String> homeEntry) {
            this.homeEntry = homeEntry;
        }

        public HashMap<String, String> getPushEntryMap() {
            return pushEntry;
        }

        public void setPushEntryMap(HashMap<String, String> pushEntry) {
            this.pushEntry = pushEntry;
        }

        public HashMap<String, FullInsDictModel> getFullInsDictMap() {
            return fullInsDict;
        }

        public void setFullInsDictMap(HashMap<String, FullInsDictModel> fullInsDict) {
            this.fullInsDict = fullInsDict;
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

            public void setImage(String image) {
                this.image = image;
            }

            public String getAudio() {
                return audio;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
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

            public void setType(int type) {
                this.type = type;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public void setFilter(int filter) {
                this.filter = filter;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A top category with its sub categories.
         */
        public static class CategoriesBean extends SelectBean {

            private int categoryId;

            private String nameCn;

            private List<ChildBean> child;

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public String getNameCn() {
                return nameCn;
            }

            public void setNameCn(String nameCn) {
                this.nameCn = nameCn;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            public static class ChildBean extends SelectBean {

                private int categoryId;

                private String nameCn;

                public int getCategoryId() {
                    return categoryId;
                }

                public void setCategoryId(int categoryId) {
                    this.categoryId = categoryId;
                }

                public String getNameCn() {
                    return nameCn;
                }

                public void setNameCn(String nameCn) {
                    this.nameCn = nameCn;
                }
            }
        }

        /**
         * A brand shown on the library head.
         */
        public static class RecommendBrandsBean implements Serializable {

            private int brandId;

            private String images;

            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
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

            public void setKey(String key) {
                this.key = key;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean implements BaseIndexBean, Serializable {

                private int brandId;

                private String name;

                private String image;

                public int getBrandId() {
                    return brandId;
                }

                public void setBrandId(int brandId) {
                    this.brandId = brandId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                /**
                 * The index bar files the brand under the first letter of its name.
                 */
                @Override
                public String getBaseIndexTag() {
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

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public void setSortId(int sortId) {
                this.sortId = sortId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public void setCountryId(int countryId) {
                this.countryId = countryId;
            }

            public String getNameCn() {
                return nameCn;
            }

            public void setNameCn(String nameCn) {
                this.nameCn = nameCn;
            }
        }
    }

    /**
     * A launch advert.
     */
    public static class HomeADBean implements Serializable {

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

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getAdResources() {
            return adResources;
        }

        public void setAdResources(String adResources) {
            this.adResources = adResources;
        }

        public String getAdLink() {
            return adLink;
        }

        public void setAdLink(String adLink) {
            this.adLink = adLink;
        }

        public int getAdShowTime() {
            return adShowTime;
        }

        public void setAdShowTime(int adShowTime) {
            this.adShowTime = adShowTime;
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

        public void setRspcode(String rspcode) {
            this.rspcode = rspcode;
        }

        public String getRspmsg() {
            return rspmsg;
        }

        public void setRspmsg(String rspmsg) {
            this.rspmsg = rspmsg;
        }
    }

    /**
     * A brand, for name and logo lookups by id.
     */
    public static class BrandListBean implements Serializable {

        private String brandId;

        private String brandName;

        private String brandNameCn;

        private String image;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandNameCn() {
            return brandNameCn;
        }

        public void setBrandNameCn(String brandNameCn) {
            this.brandNameCn = brandNameCn;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * A category, for name lookups by id.
     */
    public static class CategoryListBean implements Serializable {

        private String categoryId;

        private String categoryName;

        private String categoryNameCn;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryNameCn() {
            return categoryNameCn;
        }

        public void setCategoryNameCn(String categoryNameCn) {
            this.categoryNameCn = categoryNameCn;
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

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }
    }
}

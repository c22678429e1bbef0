/*
 * Data holders for one province, its cities and each city's areas, mirroring the nested JSON. They
 * have only getters, so callers can read the values but not change them.
 */
package com.jalberia.allshareclient.view.pickview;

import java.util.List;

/**
 * assets/provincethree.json 的一个省: id, name, cityList[{id, name, areas[{id, name}]}]
 */
public class JsonBean {
    private String id;
    private String name;
    /**
     * Null unless it is filled in; nothing in this class creates an empty list.
     */
    private List<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /** 选择器上显示的文字 */
    public String getPickerViewText() {
        return name;
    }

    /**
     * One city inside a province, with its own list of areas.
     */
    public static class CityBean {
        private String id;
        private String name;
        private List<AreaBean> areas;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<AreaBean> getAreas() {
            return areas;
        }
    }

    /**
     * The innermost level: a single area with its id and name.
     */
    public static class AreaBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

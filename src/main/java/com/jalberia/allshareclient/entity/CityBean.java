/*
 * City picker data: cityandareas lists cities, each with its areas. Both levels carry an isCheck
 * flag, which CityAdapter and AreaAdapter read to highlight the chosen row.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市及区域
 */
public class CityBean implements Serializable {
    private ArrayList<CityandareasBean> cityandareas;

    public ArrayList<CityandareasBean> getCityandareas() { return cityandareas; }
    public void setCityandareas(ArrayList<CityandareasBean> cityandareas) { this.cityandareas = cityandareas; }

    public static class CityandareasBean implements Serializable {
        private String name;
        /**
         * Defaults to false and changes only through setCheck; the adapters only read it, so the
         * code that selects a city has to clear the old choice itself.
         */
        private boolean isCheck;
        private ArrayList<AreasBean> areas;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public boolean isCheck() { return isCheck; }
        public void setCheck(boolean check) { this.isCheck = check; }
        public ArrayList<AreasBean> getAreas() { return areas; }
        public void setAreas(ArrayList<AreasBean> areas) { this.areas = areas; }

        public static class AreasBean implements Serializable {
            private String name;
            /**
             * Area selection flag, independent of the city flag above.
             */
            private boolean isCheck;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public boolean isCheck() { return isCheck; }
            public void setCheck(boolean check) { this.isCheck = check; }
        }
    }
}

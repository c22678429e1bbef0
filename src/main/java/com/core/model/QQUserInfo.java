/*
 * Holds a user profile response as a serializable bean with a getter and setter for every private
 * field; @JSONField gives the snake_case key name for each camelCase field that carries one. Flags
 * and levels are stored as raw ints and the figureurl values as five separate strings, and none of
 * them is interpreted here. equals and hashCode cover the same seventeen non-static fields, and
 * toString prints them all.
 */
package com.core.model;

import com.easyjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Objects;

public class QQUserInfo implements Serializable {

    /**
     * Pins the serialization stream version; a different value on the reading side rejects streams
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -4465861019131749078L;
    // 返回码
    private int ret;
    /**
     * Stays null when never set; equals and hashCode treat null as an ordinary value rather than
     * failing.
     */
    private String msg;
    /**
     * Kept as int, so whatever number arrives is stored unchanged; equals compares it with != and
     * the class never maps it to a boolean.
     */
    @JSONField("is_yellow_year_vip")
    private int isYellowYearVip;
    private String gender;
    /**
     * The five figureurl fields are independent strings, each with its own null-safe check in
     * equals, so two instances that differ in only one of them are unequal.
     */
    @JSONField("figureurl_qq_2")
    private String figureurlQq2;
    private String city;
    /**
     * Like vip and yellowVipLevel, a plain int whose setter applies no range check.
     */
    private int level;
    @JSONField("figureurl_qq_1")
    private String figureurlQq1;
    @JSONField("is_lost")
    private int isLost;
    @JSONField("yellow_vip_level")
    private int yellowVipLevel;
    @JSONField("figureurl_2")
    private String figureurl2;
    @JSONField("is_yellow_vip")
    private int isYellowVip;
    @JSONField("figureurl_1")
    private String figureurl1;
    private String province;
    private String figureurl;
    private String nickname;
    private int vip;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIsYellowYearVip() {
        return isYellowYearVip;
    }

    public void setIsYellowYearVip(int isYellowYearVip) {
        this.isYellowYearVip = isYellowYearVip;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFigureurlQq2() {
        return figureurlQq2;
    }

    public void setFigureurlQq2(String figureurlQq2) {
        this.figureurlQq2 = figureurlQq2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFigureurlQq1() {
        return figureurlQq1;
    }

    public void setFigureurlQq1(String figureurlQq1) {
        this.figureurlQq1 = figureurlQq1;
    }

    public int getIsLost() {
        return isLost;
    }

    public void setIsLost(int isLost) {
        this.isLost = isLost;
    }

    public int getYellowVipLevel() {
        return yellowVipLevel;
    }

    public void setYellowVipLevel(int yellowVipLevel) {
        this.yellowVipLevel = yellowVipLevel;
    }

    public String getFigureurl2() {
        return figureurl2;
    }

    public void setFigureurl2(String figureurl2) {
        this.figureurl2 = figureurl2;
    }

    public int getIsYellowVip() {
        return isYellowVip;
    }

    public void setIsYellowVip(int isYellowVip) {
        this.isYellowVip = isYellowVip;
    }

    public String getFigureurl1() {
        return figureurl1;
    }

    public void setFigureurl1(String figureurl1) {
        this.figureurl1 = figureurl1;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation, so this works on a partly
        // filled instance.
        return "QQUserInfo [ret=" + ret + ", msg=" + msg + ", isYellowYearVip=" + isYellowYearVip + ", gender=" + gender + ", figureurlQq2=" + figureurlQq2 + ", city=" + city
               + ", level=" + level + ", figureurlQq1=" + figureurlQq1 + ", isLost=" + isLost + ", yellowVipLevel=" + yellowVipLevel + ", figureurl2=" + figureurl2
               + ", isYellowVip=" + isYellowVip + ", figureurl1=" + figureurl1 + ", province=" + province + ", figureurl=" + figureurl + ", nickname=" + nickname + ", vip="
               + vip + "]";
    }

    /**
     * Field-by-field equality over all eighteen fields; hashCode uses the same fields, so equal
     * instances hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        // Returns false for null before getClass is called on the argument, which would otherwise
        // throw.
        if (obj == null) {
            return false;
        }
        // Exact class comparison means a subclass instance is never equal to a QQUserInfo, which
        // keeps equals symmetric.
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        QQUserInfo data = (QQUserInfo) obj;
        if (this.ret != data.ret) {
            return false;
        }
        // Null-safe check used for every String field: both null passes, one null fails, and
        // otherwise String.equals decides; city "a" against "a" passes, while null against "a"
        // returns false.
        if (this.msg == null) {
            if (data.msg != null) {
                return false;
            }
        } else if (!this.msg.equals(data.msg)) {
            return false;
        }

        if (this.isYellowYearVip != data.isYellowYearVip) {
            return false;
        }

        if (this.gender == null) {
            if (data.gender != null) {
                return false;
            }
        } else if (!this.gender.equals(data.gender)) {
            return false;
        }

        if (this.figureurlQq2 == null) {
            if (data.figureurlQq2 != null) {
                return false;
            }
        } else if (!this.figureurlQq2.equals(data.figureurlQq2)) {
            return false;
        }

        if (this.city == null) {
            if (data.city != null) {
                return false;
            }
        } else if (!this.city.equals(data.city)) {
            return false;
        }

        // The order of the checks only decides which mismatch ends the method first, never the
        // result.
        if (this.level != data.level) {
            return false;
        }

        if (this.figureurlQq1 == null) {
            if (data.figureurlQq1 != null) {
                return false;
            }
        } else if (!this.figureurlQq1.equals(data.figureurlQq1)) {
            return false;
        }

        if (this.isLost != data.isLost) {
            return false;
        }

        if (this.yellowVipLevel != data.yellowVipLevel) {
            return false;
        }

        if (this.figureurl2 == null) {
            if (data.figureurl2 != null) {
                return false;
            }
        } else if (!this.figureurl2.equals(data.figureurl2)) {
            return false;
        }

        if (this.isYellowVip != data.isYellowVip) {
            return false;
        }

        if (this.figureurl1 == null) {
            if (data.figureurl1 != null) {
                return false;
            }
        } else if (!this.figureurl1.equals(data.figureurl1)) {
            return false;
        }

        if (this.province == null) {
            if (data.province != null) {
                return false;
            }
        } else if (!this.province.equals(data.province)) {
            return false;
        }

        if (this.figureurl == null) {
            if (data.figureurl != null) {
                return false;
            }
        } else if (!this.figureurl.equals(data.figureurl)) {
            return false;
        }

        if (this.nickname == null) {
            if (data.nickname != null) {
                return false;
            }
        } else if (!this.nickname.equals(data.nickname)) {
            return false;
        }

        if (this.vip != data.vip) {
            return false;
        }
        // Reached only after all seventeen fields matched.
        return true;
    }

    @Override
    public int hashCode() {
        // Lists the same seventeen fields as equals; keep both in step when adding a field, or
        // equal instances could hash differently. Objects.hash boxes the ints, so each call
        // allocates an array and wrapper objects.
        return Objects.hash(ret, msg, isYellowYearVip, gender, figureurlQq2, city, level, figureurlQq1, isLost, yellowVipLevel,
                            figureurl2, isYellowVip, figureurl1, province, figureurl, nickname, vip);
    }
}

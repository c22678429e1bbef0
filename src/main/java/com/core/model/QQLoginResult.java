/*
 * Holds a login response as a serializable bean in which each private field has a plain getter and
 * setter. @JSONField pairs several camelCase fields with the snake_case key names given in the
 * annotation. equals and hashCode both cover all eleven non-static fields, so instances carrying
 * the same data match as map keys or set members.
 */
package com.core.model;

import com.easyjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Objects;

public class QQLoginResult implements Serializable {

    /**
     * Fixes the stream version for Java serialization; changing it makes streams written with the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2034068188165777951L;
    private int ret;
    private String msg;
    @JSONField("expires_in")
    private int expiresIn;
    private String pfkey;
    private String pf;
    private String openid;
    @JSONField("login_cost")
    private int loginCost;
    @JSONField("authority_cost")
    private long authorityCost;
    @JSONField("access_token")
    private String accessToken;
    @JSONField("query_authority_cost")
    private int queryAuthorityCost;
    @JSONField("pay_token")
    private String payToken;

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

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getPfkey() {
        return pfkey;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getLoginCost() {
        return loginCost;
    }

    public void setLoginCost(int loginCost) {
        this.loginCost = loginCost;
    }

    public long getAuthorityCost() {
        return authorityCost;
    }

    public void setAuthorityCost(long authorityCost) {
        this.authorityCost = authorityCost;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getQueryAuthorityCost() {
        return queryAuthorityCost;
    }

    public void setQueryAuthorityCost(int queryAuthorityCost) {
        this.queryAuthorityCost = queryAuthorityCost;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    @Override
    public String toString() {
        // Concatenation turns any null field into the text "null", so this works on a partly
        // filled instance without throwing.
        return "QQLoginResult [ret=" + ret + ", msg=" + msg + ", expiresIn=" + expiresIn + ", pfkey=" + pfkey + ", pf=" + pf + ", openid=" + openid + ", loginCost="
               + loginCost + ", authorityCost=" + authorityCost + ", accessToken=" + accessToken + ", queryAuthorityCost=" + queryAuthorityCost + ", payToken=" + payToken
               + "]";
    }

    /**
     * Compares every field, with nulls equal only to nulls; hashCode uses the same fields, so equal
     * instances hash alike in a HashMap or HashSet.
     */
    @Override
    public boolean equals(Object obj) {
        // Checked before getClass, since calling getClass on a null argument would throw
        // NullPointerException instead of returning false.
        if (obj == null) {
            return false;
        }
        // Exact class match instead of instanceof, so an instance of a subclass never equals a
        // QQLoginResult and equals stays symmetric.
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        QQLoginResult data = (QQLoginResult) obj;
        if (this.ret != data.ret) {
            return false;
        }
        // Every String field uses this null-safe pattern: two nulls count as equal, one null
        // against a value is unequal, and otherwise String.equals decides; msg null against null
        // passes, while null against "ok" returns false.
        if (this.msg == null) {
            if (data.msg != null) {
                return false;
            }
        } else if (!this.msg.equals(data.msg)) {
            return false;
        }

        if (this.expiresIn != data.expiresIn) {
            return false;
        }
        if (this.pfkey == null) {
            if (data.pfkey != null) {
                return false;
            }
        } else if (!this.pfkey.equals(data.pfkey)) {
            return false;
        }

        if (this.pf == null) {
            if (data.pf != null) {
                return false;
            }
        } else if (!this.pf.equals(data.pf)) {
            return false;
        }

        if (this.openid == null) {
            if (data.openid != null) {
                return false;
            }
        } else if (!this.openid.equals(data.openid)) {
            return false;
        }

        if (this.loginCost != data.loginCost) {
            return false;
        }

        if (this.authorityCost != data.authorityCost) {
            return false;
        }

        if (this.accessToken == null) {
            if (data.accessToken != null) {
                return false;
            }
        } else if (!this.accessToken.equals(data.accessToken)) {
            return false;
        }

        if (this.queryAuthorityCost != data.queryAuthorityCost) {
            return false;
        }

        if (this.payToken == null) {
            if (data.payToken != null) {
                return false;
            }
        } else if (!this.payToken.equals(data.payToken)) {
            return false;
        }
        // Reached only when all eleven fields matched.
        return true;
    }

    @Override
    public int hashCode() {
        // Must list the same fields as equals, or equal instances could hash differently.
        // Objects.hash boxes each value into an array and folds it as 31 * result + element hash,
        // starting from 1, with null fields adding 0.
        return Objects.hash(ret, msg, expiresIn, pfkey, pf, openid, loginCost, authorityCost, accessToken, queryAuthorityCost, payToken);
    }

}

/*
 * Serializable carrier for a url string and three doubles, set directly through public fields and
 * printed all together by toString.
 */
package com.core.model;

import java.io.Serializable;

public class ProgressInfo implements Serializable {

    public double progress;
    public double speed;
    public double averageSpeed;
    public String url;

    @Override
    public String toString() {
        return "ProgressInfo [url=" + url + ", progress=" + progress + ", speed=" + speed + ", averageSpeed=" + averageSpeed + "]";
    }

}

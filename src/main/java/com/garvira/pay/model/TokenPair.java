package com.garvira.pay.model;

/**
 * Holds an agreement's title together with its URL; both are null until set.
 */
public class TokenPair {

    private String title;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

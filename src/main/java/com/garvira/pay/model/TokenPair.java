package com.garvira.pay.model;

/**
 * Holds a token string together with its secret; both are null until set.
 */
public class TokenPair {

    private String token;

    private String secret;

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

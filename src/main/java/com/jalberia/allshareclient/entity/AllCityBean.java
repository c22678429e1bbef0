/*
 * Pairs a city name with its number; both are strings, and the class is Serializable.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 城市及编码
 */
public class AllCityBean implements Serializable {
    private String city;
    private String number;

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
}

/*
 * Holds four order counts as primitive ints with plain getters and setters; each starts at 0, so
 * an unset count reads the same as a real zero.
 */
package com.jalberia.allshareclient.entity;

public class OrderNumBean {

    private int orderStatusReceived; //已收货
    /**
     * The four counters are independent; no total is stored or derived from them here.
     */
    private int orderStatusUnProceeds;
    private int orderStatusUnShipped;
    private int orderStatusProceeds;//进行中

    public int getOrderStatusReceived() {
        return orderStatusReceived;
    }

    public void setOrderStatusReceived(int orderStatusReceived) {
        this.orderStatusReceived = orderStatusReceived;
    }

    public int getOrderStatusUnProceeds() {
        return orderStatusUnProceeds;
    }

    public void setOrderStatusUnProceeds(int orderStatusUnProceeds) {
        this.orderStatusUnProceeds = orderStatusUnProceeds;
    }

    public int getOrderStatusUnShipped() {
        return orderStatusUnShipped;
    }

    public void setOrderStatusUnShipped(int orderStatusUnShipped) {
        this.orderStatusUnShipped = orderStatusUnShipped;
    }

    public int getOrderStatusProceeds() {
        return orderStatusProceeds;
    }

    public void setOrderStatusProceeds(int orderStatusProceeds) {
        this.orderStatusProceeds = orderStatusProceeds;
    }
}

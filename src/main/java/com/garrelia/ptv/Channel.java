/*
 * Holds one channel's display name, stream URL, numeric id and numeric type as plain mutable
 * fields. The constructor sets all four together, and the getters and setters read or replace them
 * one at a time with no checks.
 */
package com.garrelia.ptv;

public class Channel {
    private String CName;
    private String CUrl;
    private int Cid;
    private int Ctype;

    /**
     * Package-private, so only classes in com.garrelia.ptv can create a Channel.
     */
    Channel(String CName, String CUrl, int Cid, int Ctype) {
        this.CName = CName;
        this.Cid = Cid;
        this.Ctype = Ctype;
        this.CUrl = CUrl;
    }

    public String getCName() {
        return this.CName;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public String getCUrl() {
        return this.CUrl;
    }

    public void setCUrl(String CUrl) {
        this.CUrl = CUrl;
    }

    public int getCid() {
        return this.Cid;
    }

    public void setCid(int Cid) {
        this.Cid = Cid;
    }

    public int getCtype() {
        return this.Ctype;
    }

    public void setCtype(int Ctype) {
        this.Ctype = Ctype;
    }
}

/*
 * Holds one web link entry: an image link, a target link, a site name, a numeric type with its
 * type name, an order number, a color string and a memo. It is a Serializable field holder whose
 * setters store values unchanged and whose getters return them, with toString printing every
 * field.
 */
package com.prirenia.itsmine.bean;

import java.io.Serializable;

public class Daohang implements Serializable {
    /**
     * As in Collectbean, id and ID are two distinct fields with separate accessors, told apart
     * only by case.
     */
    private int id;
    private int ID;
    private String imgUrl;
    private String webUrl;
    private String webTypeName;
    private String webName;
    /**
     * imgOrder is only stored here; no sorting happens in this class, so any ordering by it is
     * done by callers.
     */
    private int imgOrder;
    private int webType;
    /**
     * colorValue is kept as a raw string; nothing here parses or checks its format.
     */
    private String colorValue;
    private String Memo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebTypeName() {
        return webTypeName;
    }

    public void setWebTypeName(String webTypeName) {
        this.webTypeName = webTypeName;
    }

    public String getWebName() {
        return webName;
    }

    public void setWebName(String webName) {
        this.webName = webName;
    }

    public int getImgOrder() {
        return imgOrder;
    }

    public void setImgOrder(int imgOrder) {
        this.imgOrder = imgOrder;
    }

    public int getWebType() {
        return webType;
    }

    public void setWebType(int webType) {
        this.webType = webType;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; for a fresh object this begins Daohang{id=0,
        // ID=0, imgUrl='null'.
        return "Daohang{" +
                "id=" + id +
                ", ID=" + ID +
                ", imgUrl='" + imgUrl + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", webTypeName='" + webTypeName + '\'' +
                ", webName='" + webName + '\'' +
                ", imgOrder=" + imgOrder +
                ", webType=" + webType +
                ", colorValue='" + colorValue + '\'' +
                ", Memo='" + Memo + '\'' +
                '}';
    }
}

/*
 * Holds one collected product record as plain fields with getters and setters, and implements
 * Serializable so instances can go through Java serialization. Nothing is checked or derived: each
 * setter stores its argument as given and each getter returns it unchanged. Price and both
 * timestamp fields are kept as strings, so any number or date formatting is left to the code that
 * fills them. toString joins every field in declaration order and prints null for any reference
 * field never set.
 */
package com.prirenia.itsmine.bean;

import java.io.Serializable;

public class Collectbean  implements Serializable {
    /**
     * Two separate int fields, id and ID, differ only by letter case, and each has its own
     * accessor pair (getId/setId versus getID/setID), so callers must use the pair that matches
     * the field they mean.
     */
    private int id;
    private int ID;
    private String UserDid;//设备ID
    /**
     * Integer rather than int, so ProductId can be null; toString then prints ProductId=null, and
     * unboxing it into an int would throw NullPointerException.
     */
    private Integer ProductId;//商品Id
    private String Pname;//商品名称
   private String  Plink;
    private String Price;//商品价格
    private String ImgUrl;//图片
    private String Description;//产品描述
    /**
     * Primitive int fields such as SoldCount start at 0 when never set, so 0 cannot be told apart
     * from a missing value.
     */
    private int SoldCount;//销售量
    private String Source;//市场
    private int ProductTypeId;//商品种类
    private int TypeId;
    /**
     * UpdateTime and UpdateTimeStr are independent strings; nothing here keeps one in step with
     * the other.
     */
    private String UpdateTime;
    private String UpdateTimeStr;
    /**
     * ImgUrl2 to ImgUrl4 are extra image links beside ImgUrl; each stays null until its setter is
     * called.
     */
    private String ImgUrl2;
    private String ImgUrl3;
    private String ImgUrl4;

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

    public String getUserDid() {
        return UserDid;
    }

    public void setUserDid(String userDid) {
        UserDid = userDid;
    }

    public Integer getProductId() {
        return ProductId;
    }

    public void setProductId(Integer productId) {
        ProductId = productId;
    }

    public String getPname() {
        return Pname;
    }

    public void setPname(String pname) {
        Pname = pname;
    }

    public String getPlink() {
        return Plink;
    }

    public void setPlink(String plink) {
        Plink = plink;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getSoldCount() {
        return SoldCount;
    }

    public void setSoldCount(int soldCount) {
        SoldCount = soldCount;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public int getProductTypeId() {
        return ProductTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        ProductTypeId = productTypeId;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getUpdateTimeStr() {
        return UpdateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        UpdateTimeStr = updateTimeStr;
    }

    public String getImgUrl2() {
        return ImgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        ImgUrl2 = imgUrl2;
    }

    public String getImgUrl3() {
        return ImgUrl3;
    }

    public void setImgUrl3(String imgUrl3) {
        ImgUrl3 = imgUrl3;
    }

    public String getImgUrl4() {
        return ImgUrl4;
    }

    public void setImgUrl4(String imgUrl4) {
        ImgUrl4 = imgUrl4;
    }

    @Override
    public String toString() {
        // Quoted values are strings and unquoted ones are numbers, so an unset string shows as
        // 'null' inside quotes; for example, a new object with only id set to 3 prints starting
        // Collectbean{id=3, ID=0, UserDid='null'.
        return "Collectbean{" +
                "id=" + id +
                ", ID=" + ID +
                ", UserDid='" + UserDid + '\'' +
                ", ProductId=" + ProductId +
                ", Pname='" + Pname + '\'' +
                ", Plink='" + Plink + '\'' +
                ", Price='" + Price + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", Description='" + Description + '\'' +
                ", SoldCount=" + SoldCount +
                ", Source='" + Source + '\'' +
                ", ProductTypeId=" + ProductTypeId +
                ", TypeId=" + TypeId +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", UpdateTimeStr='" + UpdateTimeStr + '\'' +
                ", ImgUrl2='" + ImgUrl2 + '\'' +
                ", ImgUrl3='" + ImgUrl3 + '\'' +
                ", ImgUrl4='" + ImgUrl4 + '\'' +
                '}';
    }
}

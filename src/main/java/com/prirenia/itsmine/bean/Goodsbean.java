/*
 * Holds one product record, with the same product fields as Collectbean plus Memo, FromWeb and
 * DeleteTime, as a Serializable set of fields with plain getters and setters. Values are stored
 * and returned unchanged; prices and times stay as strings. BaseDatabase.onUpgrade reads every
 * Goodsbean row, drops its table and saves the rows back, so this is the record type that the
 * upgrade step carries across a version change.
 */
package com.prirenia.itsmine.bean;

import java.io.Serializable;

public class Goodsbean implements Serializable {
    /**
     * Only one id field here, unlike Collectbean, which also has ID; BaseDatabase.findById and
     * findAllDesc filter and sort on the column named id.
     */
    private int id;
    private String UserDid;//设备ID
    /**
     * ProductId is a primitive int, so it starts at 0 and can never be null, whereas Collectbean
     * uses Integer; unboxing a null Collectbean ProductId into this setter would throw
     * NullPointerException.
     */
    private int ProductId;//商品Id
    private String Pname;//商品名称
   private String  Plink;
    private String Price;//商品价格
    private String ImgUrl;//图片
    private String Description;//产品描述
    private int SoldCount;//销售量
    private String Source;//市场
    private int ProductTypeId;//商品种类
    private int TypeId;
    private String UpdateTime;
    private String UpdateTimeStr;
    /**
     * Memo and FromWeb are free-form strings; nothing here limits their content.
     */
    private String Memo;
    private String FromWeb;
    private String ImgUrl2;
    private String ImgUrl3;
    private String ImgUrl4;
    /**
     * DeleteTime is a plain string that nothing in this class sets automatically or checks.
     */
    private String DeleteTime;

    /**
     * Accessors here are not in field order, with DeleteTime and the image setters first; their
     * order has no effect on behaviour.
     */
    public String getDeleteTime() {
        return DeleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        DeleteTime = deleteTime;
    }

    public void setImgUrl2(String imgUrl2) {
        ImgUrl2 = imgUrl2;
    }

    public void setImgUrl3(String imgUrl3) {
        ImgUrl3 = imgUrl3;
    }

    public void setImgUrl4(String imgUrl4) {
        ImgUrl4 = imgUrl4;
    }

    public String getImgUrl2() {
        return ImgUrl2;
    }

    public String getImgUrl4() {
        return ImgUrl4;
    }

    public String getImgUrl3() {
        return ImgUrl3;
    }

    public String getUserDid() {
        return UserDid;
    }

    public void setUserDid(String userDid) {
        UserDid = userDid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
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

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getFromWeb() {
        return FromWeb;
    }

    public void setFromWeb(String fromWeb) {
        FromWeb = fromWeb;
    }

    public String getUpdateTimeStr() {
        return UpdateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        UpdateTimeStr = updateTimeStr;
    }

    @Override
    public String toString() {
        // Lists all twenty fields in declaration order, ending with DeleteTime; a fresh object
        // prints ProductId=0 and SoldCount=0, while its string fields print as 'null'.
        return "Goodsbean{" +
                "id=" + id +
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
                ", Memo='" + Memo + '\'' +
                ", FromWeb='" + FromWeb + '\'' +
                ", ImgUrl2='" + ImgUrl2 + '\'' +
                ", ImgUrl3='" + ImgUrl3 + '\'' +
                ", ImgUrl4='" + ImgUrl4 + '\'' +
                ", DeleteTime='" + DeleteTime + '\'' +
                '}';
    }
}

/*
 * Plain serializable record for one material or plan item, holding ids, names, scene data, prices
 * and text fields with a getter and setter for each and no other logic. Besides the no-argument
 * constructor, two one-argument constructors set only the sort order or only the preview link,
 * leaving every other field at its Java default: null for strings, 0 for numbers.
 * InterviewActivity reads the name and preview link from a list of these to open a preview.
 */
package com.lanrilia.resume.bean;

import java.io.Serializable;

public class JsonAllBean implements Serializable{

    /**
     * Preview page address; InterviewActivity sends it to FormworkPreviewActivity, which loads it
     * in a WebView.
     */
    private String materialPreview;

    private String title;
    /**
     * planId and materialId are ints that stay 0 until a setter fills them.
     */
    private int planId;
    private int materialId;
    private String materialName;
    private int scenesId;
    private String scenesName;
    private String scenesAbbreviation;
    private String appCode;
    private String materialType;
    /**
     * A long, unlike the int ids, so sizes past 2,147,483,647 still fit.
     */
    private long materialSize;
    /**
     * Stored as given; nothing here computes this digest or checks it against any content.
     */
    private String materialMd5;
    private String materialDescription;
    private String materialContent;
    private String materialCover;
    /**
     * The click count and both prices are text, so comparing or summing them needs parsing first;
     * as strings, "10" sorts before "9".
     */
    private String materialClickVolume;
    private String payBody;
    private String proposedPrice;
    private String actualPrice;
    private String planDescription;
    private String content;

    /**
     * Ordering key; 0 unless set by setSortNum or the int constructor.
     */
    private int sortNum;

    /**
     * 0 when never set, which looks the same as a real id of 0.
     */
    private int parentId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Leaves all fields at their defaults; setters fill them afterwards.
     */
    public JsonAllBean() {
    }

    /**
     * Sets only sortNum; every string field stays null.
     */
    public JsonAllBean(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Sets only materialPreview; sortNum and the ids stay 0.
     */
    public JsonAllBean(String materialPreview) {
        this.materialPreview = materialPreview;
    }

    public String getMaterialPreview() {
        return materialPreview;
    }

    public void setMaterialPreview(String materialPreview) {
        this.materialPreview = materialPreview;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public int getScenesId() {
        return scenesId;
    }

    public void setScenesId(int scenesId) {
        this.scenesId = scenesId;
    }

    public String getScenesName() {
        return scenesName;
    }

    public void setScenesName(String scenesName) {
        this.scenesName = scenesName;
    }

    public String getScenesAbbreviation() {
        return scenesAbbreviation;
    }

    public void setScenesAbbreviation(String scenesAbbreviation) {
        this.scenesAbbreviation = scenesAbbreviation;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public long getMaterialSize() {
        return materialSize;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
    }

    public String getMaterialMd5() {
        return materialMd5;
    }

    public void setMaterialMd5(String materialMd5) {
        this.materialMd5 = materialMd5;
    }

    public String getMaterialDescription() {
        return materialDescription;
    }

    public void setMaterialDescription(String materialDescription) {
        this.materialDescription = materialDescription;
    }

    public String getMaterialContent() {
        return materialContent;
    }

    public void setMaterialContent(String materialContent) {
        this.materialContent = materialContent;
    }

    public String getMaterialCover() {
        return materialCover;
    }

    public void setMaterialCover(String materialCover) {
        this.materialCover = materialCover;
    }

    public String getMaterialClickVolume() {
        return materialClickVolume;
    }

    public void setMaterialClickVolume(String materialClickVolume) {
        this.materialClickVolume = materialClickVolume;
    }

    public String getPayBody() {
        return payBody;
    }

    public void setPayBody(String payBody) {
        this.payBody = payBody;
    }

    public String getProposedPrice() {
        return proposedPrice;
    }

    public void setProposedPrice(String proposedPrice) {
        this.proposedPrice = proposedPrice;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }
}

/*
 * Carries the header data of a stock document for a rating request: its id, timestamp, stock
 * number, type, usage text, comment, customer, supplier, purchase document code, the receiving
 * stock's number and name, and a level. It holds only fields with a getter and setter each and no
 * logic, so every value stays null until set and nothing is checked or converted.
 */
package net.mibetix.pos.beans;

import java.util.Date;

/**
 * Containerobjekt für Ratingdaten
 *
 */

public class JSStockDlnRatingRequest {


    /**
     * Same id as stockDlnId in the position-level rating request, which links a header to its
     * positions.
     */
    private Integer stockDlnId;
    /**
     * Stored by reference, so a caller that changes the Date object afterwards also changes the
     * value held here.
     */
    private Date stockDlnTs;
    private Integer stockNo;
    private Integer stockDlnType;
    private String stockDlnUsage;
    private String stockDlnComment;
    private Integer customerNo;
    private String purchaseDlnCd;
    private Integer supplierNo;
    /**
     * sinkStockNo and sinkStockNm are set separately, and nothing here keeps the name matching the
     * number.
     */
    private Integer sinkStockNo;
    private String sinkStockNm;
    /**
     * Plain Integer with no range check, unlike the named levels in the position request.
     */
    private Integer level;


    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getStockDlnId() {
        return stockDlnId;
    }

    public void setStockDlnId(Integer stockDlnId) {
        this.stockDlnId = stockDlnId;
    }

    public Date getStockDlnTs() {
        return stockDlnTs;
    }

    public void setStockDlnTs(Date stockDlnTs) {
        this.stockDlnTs = stockDlnTs;
    }

    public Integer getStockDlnType() {
        return stockDlnType;
    }

    public void setStockDlnType(Integer stockDlnType) {
        this.stockDlnType = stockDlnType;
    }

    public String getStockDlnUsage() {
        return stockDlnUsage;
    }

    public void setStockDlnUsage(String stockDlnUsage) {
        this.stockDlnUsage = stockDlnUsage;
    }

    public String getStockDlnComment() {
        return stockDlnComment;
    }

    public void setStockDlnComment(String stockDlnComment) {
        this.stockDlnComment = stockDlnComment;
    }

    public Integer getStockNo() {
        return stockNo;
    }

    public void setStockNo(Integer stockNo) {
        this.stockNo = stockNo;
    }

    public Integer getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(Integer customerNo) {
        this.customerNo = customerNo;
    }

    public String getPurchaseDlnCd() {
        return purchaseDlnCd;
    }

    public void setPurchaseDlnCd(String purchaseDlnCd) {
        this.purchaseDlnCd = purchaseDlnCd;
    }

    public Integer getSupplierNo() {
        return supplierNo;
    }

    public void setSupplierNo(Integer supplierNo) {
        this.supplierNo = supplierNo;
    }

    public Integer getSinkStockNo() {
        return sinkStockNo;
    }

    public void setSinkStockNo(Integer sinkStockNo) {
        this.sinkStockNo = sinkStockNo;
    }

    public String getSinkStockNm() {
        return sinkStockNm;
    }

    public void setSinkStockNm(String sinkStockNm) {
        this.sinkStockNm = sinkStockNm;
    }


}

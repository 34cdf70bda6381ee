/*
 * Carries the rating request for one position of a stock document: document and position ids, item
 * code, amount and a gross price kept both as a Double and as text. doubleValuesToString fills the
 * text from the number, and stringValuesToDouble parses the text back into the number, so the
 * direction of conversion depends on which side the caller has just set.
 */
package net.mibetix.pos.beans;

import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

/**
 * Containerobjekt für Bewertungdaten
 *
 */

public class JSStockDlnPositionRatingRequest {

    /**
     * Named values for the level field; level itself is an Integer and accepts any value or null.
     */
    public static final int LEVEL_ITEM = 0;
    public static final int LEVEL_DETAIL = 1;

    private Integer level;
    private Integer stockDlnId;
    private Integer stockDlnPositionId;
    private String itemCd;
    private Double amount;
    private Double grossPrice;
    private String grossPriceDesc;


    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getItemCd() {
        return itemCd;
    }

    public void setItemCd(String itemCd) {
        this.itemCd = itemCd;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * Overwrites grossPriceDesc; a null grossPrice is passed with "0,00" as the fallback text.
     */
    public void doubleValuesToString() {
        this.setGrossPriceDesc(DoubleUtils.defaultIfNull(this.getGrossPrice(), "0,00"));
    }


    /**
     * Overwrites grossPrice from the text, with 0.0 as the fallback for a null text; a
     * ParseException from DoubleUtils leaves grossPrice unchanged and reaches the caller.
     */
    public void stringValuesToDouble() throws ParseException {
        this.setGrossPrice(DoubleUtils.defaultIfNull(this.getGrossPriceDesc(), Double.valueOf(0.0)));
    }

    public Integer getStockDlnId() {
        return stockDlnId;
    }

    public void setStockDlnId(Integer stockDlnId) {
        this.stockDlnId = stockDlnId;
    }

    public Integer getStockDlnPositionId() {
        return stockDlnPositionId;
    }

    public void setStockDlnPositionId(Integer stockDlnPositionId) {
        this.stockDlnPositionId = stockDlnPositionId;
    }

    public Double getGrossPrice() {
        return grossPrice;
    }

    public void setGrossPrice(Double grossPrice) {
        this.grossPrice = grossPrice;
    }

    public String getGrossPriceDesc() {
        return grossPriceDesc;
    }

    public void setGrossPriceDesc(String grossPriceDesc) {
        this.grossPriceDesc = grossPriceDesc;
    }
}

/*
 * Holds one booking line of a stock, sales or purchase document in a single shape, with prices
 * both as Doubles and as text. Four static factories build it from the different position types:
 * the two stock variants copy ids, amount, item, direction and both prices, while the sales and
 * purchase variants take their own document ids, fix directionType and stockDlnType to constants
 * and set no prices. doubleValuesToString and stringValuesToDouble convert the prices and their
 * Desc texts in opposite directions. None of the factories sets stockDlnTs or unitCd, so callers
 * fill those through setters.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DStockDlnPosition;
import de.mibetix.pos.beans.PurchaseDlnPosition;
import de.mibetix.pos.beans.SalesDlnPosition;
import de.mibetix.pos.beans.StockDlnPosition;

import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

/**
 * Containerobjekt für Buchungspositionen
 *
 */

public class JSStockNotePosition {
    private Integer stockDlnId;
    private Integer stockDlnPositionId;
    private String itemCd;
    private String itemNm;
    private Double amount;
    /**
     * Copied from the source by the stock factories and fixed to 1 or 2 by the purchase and sales
     * factories.
     */
    private Integer directionType;
    private Double positionNetPrice;
    private String positionNetPriceDesc;
    private Double positionGrossPrice;
    private String positionGrossPriceDesc;
    private Date stockDlnTs;
    private Integer stockDlnType;
    private String unitCd;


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

    public String getItemCd() {
        return itemCd;
    }

    public void setItemCd(String itemCd) {
        this.itemCd = itemCd;
    }

    public String getItemNm() {
        return itemNm;
    }

    public void setItemNm(String itemNm) {
        this.itemNm = itemNm;
    }

    public String getUnitCd() {
        return unitCd;
    }

    public void setUnitCd(String unitCd) {
        this.unitCd = unitCd;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * Builds a new object from a stock position; sip must not be null, since its getters are
     * called directly. stockDlnType, stockDlnTs and unitCd stay null.
     */
    public static JSStockNotePosition stockDlnPositionToJSStockNotePosition(StockDlnPosition sip) {
        JSStockNotePosition jsNotePosition = new JSStockNotePosition();

        // Feldübernahme
        jsNotePosition.setStockDlnId(sip.getStockDlnId());
        jsNotePosition.setStockDlnPositionId(sip.getStockDlnPositionId());
        jsNotePosition.setAmount(sip.getAmount());
        jsNotePosition.setItemCd(sip.getItemCd());
        jsNotePosition.setItemNm(sip.getItemNm());
        jsNotePosition.setDirectionType(sip.getDirectionType());
        jsNotePosition.setPositionGrossPrice(sip.getPositionGrossPrice());
        jsNotePosition.setPositionNetPrice(sip.getPositionNetPrice());
        return jsNotePosition;
    }

    /**
     * Copies the same fields as the StockDlnPosition overload; which overload runs is decided at
     * compile time by the argument's declared type.
     */
    public static JSStockNotePosition stockDlnPositionToJSStockNotePosition(DStockDlnPosition sip) {
        JSStockNotePosition jsNotePosition = new JSStockNotePosition();

        // Feldübernahme
        jsNotePosition.setStockDlnId(sip.getStockDlnId());
        jsNotePosition.setStockDlnPositionId(sip.getStockDlnPositionId());
        jsNotePosition.setAmount(sip.getAmount());
        jsNotePosition.setItemCd(sip.getItemCd());
        jsNotePosition.setItemNm(sip.getItemNm());
        jsNotePosition.setDirectionType(sip.getDirectionType());
        jsNotePosition.setPositionGrossPrice(sip.getPositionGrossPrice());
        jsNotePosition.setPositionNetPrice(sip.getPositionNetPrice());
        return jsNotePosition;
    }


    /**
     * Puts the sales document and position ids into the stock id fields, so stockDlnId holds a
     * sales id here. No prices are copied, so both stay null until set.
     */
    public static JSStockNotePosition salesDlnPositionToJSStockNotePosition(SalesDlnPosition sip) {
        JSStockNotePosition jsNotePosition = new JSStockNotePosition();

        // Feldübernahme
        jsNotePosition.setStockDlnId(sip.getSalesDlnId());
        jsNotePosition.setStockDlnPositionId(sip.getSalesDlnPositionId());
        jsNotePosition.setAmount(sip.getAmount());
        jsNotePosition.setItemCd(sip.getItemCd());
        jsNotePosition.setItemNm(sip.getItemNm());
        // Fixed values: direction 2 with type 1, the reverse of the purchase mapping below.
        jsNotePosition.setDirectionType(2);
        jsNotePosition.setStockDlnType(1);
        return jsNotePosition;
    }


    /**
     * Puts the purchase document and position ids into the stock id fields; as with sales, both
     * prices stay null.
     */
    public static JSStockNotePosition purchaseDlnPositionToJSStockNotePosition(PurchaseDlnPosition sip) {
        JSStockNotePosition jsNotePosition = new JSStockNotePosition();

        // Feldübernahme
        jsNotePosition.setStockDlnId(sip.getPurchaseDlnId());
        jsNotePosition.setStockDlnPositionId(sip.getPurchaseDlnPositionId());
        jsNotePosition.setAmount(sip.getAmount());
        jsNotePosition.setItemCd(sip.getItemCd());
        jsNotePosition.setItemNm(sip.getItemNm());
        // Fixed values: direction 1 with type 2.
        jsNotePosition.setDirectionType(1);
        jsNotePosition.setStockDlnType(2);
        return jsNotePosition;

    }

    /**
     * Overwrites both Desc fields; a null price, as the sales and purchase factories leave it, is
     * passed with "0,00" as the fallback text.
     */
    public void doubleValuesToString() {
        this.setPositionGrossPriceDesc(DoubleUtils.defaultIfNull(this.getPositionGrossPrice(), "0,00"));
        this.setPositionNetPriceDesc(DoubleUtils.defaultIfNull(this.getPositionNetPrice(), "0,00"));
    }


    /**
     * Gross is converted before net, so if the net text throws ParseException, positionGrossPrice
     * has already been replaced while positionNetPrice keeps its old value.
     */
    public void stringValuesToDouble() throws ParseException {
        this.setPositionGrossPrice(DoubleUtils.defaultIfNull(this.getPositionGrossPriceDesc(), Double.valueOf(0.0)));
        this.setPositionNetPrice(DoubleUtils.defaultIfNull(this.getPositionNetPriceDesc(), Double.valueOf(0.0)));

    }

    public Integer getDirectionType() {
        return directionType;
    }

    public void setDirectionType(Integer directionType) {
        this.directionType = directionType;
    }

    public Double getPositionNetPrice() {
        return positionNetPrice;
    }

    public void setPositionNetPrice(Double positionNetPrice) {
        this.positionNetPrice = positionNetPrice;
    }

    public String getPositionNetPriceDesc() {
        return positionNetPriceDesc;
    }

    public void setPositionNetPriceDesc(String positionNetPriceDesc) {
        this.positionNetPriceDesc = positionNetPriceDesc;
    }

    public Double getPositionGrossPrice() {
        return positionGrossPrice;
    }

    public void setPositionGrossPrice(Double positionGrossPrice) {
        this.positionGrossPrice = positionGrossPrice;
    }

    public String getPositionGrossPriceDesc() {
        return positionGrossPriceDesc;
    }

    public void setPositionGrossPriceDesc(String positionGrossPriceDesc) {
        this.positionGrossPriceDesc = positionGrossPriceDesc;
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

}

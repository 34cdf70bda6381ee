/*
 * Carries the cash-book figures of one POS session: the sums from the cash protocol and the POS,
 * their difference, status flags, a mode string and a table of protocol entries keyed by text. The
 * numeric sums are Double fields; doubleToString copies them into the matching Desc text fields,
 * so it must run after the sums are set to produce current texts. The entry table is filled either
 * as a whole through setCashProtocolList or one entry at a time through addCashProtocol.
 */
package net.mibetix.pos.beans;

import java.util.Hashtable;

import net.ixvavel.tools.DoubleUtils;

/**
 * Containerobjekt für Sessiondetaildaten -  Kassenbuch
 *
 */

public class JSSessionCashProtocolResult {


    /**
     * level and posSessionId can only be set here; this class has no getter for either.
     */
    private Integer level;
    private Boolean stored;
    private Boolean okay; 
    private Integer posSessionId;

    /**
     * The three sums are the input for doubleToString; each stays null until its setter is called.
     */
    private Double sumCashProtocol;
    private Double cashProtocolDiff;
    private Double sumCashPos;
    private String mode;


    /**
     * Text forms of the three sums, written only by doubleToString or their own setters and never
     * parsed back into the Double fields.
     */
    private String sumCashProtocolDesc;
    private String cashProtocolDiffDesc;
    private String sumCashPosDesc;

    /**
     * Null until addCashProtocol or setCashProtocolList runs, so getCashProtocolList can return
     * null on a fresh object.
     */
    private Hashtable<String, Integer> cashProtocolList;


    public Double getSumCashProtocol() {
        return sumCashProtocol;
    }

    public void setSumCashProtocol(Double sumCashProtocol) {
        this.sumCashProtocol = sumCashProtocol;
    }

    public Double getCashProtocolDiff() {
        return cashProtocolDiff;
    }

    public void setCashProtocolDiff(Double cashProtocolDiff) {
        this.cashProtocolDiff = cashProtocolDiff;
    }

    public Double getSumCashPos() {
        return sumCashPos;
    }

    public void setSumCashPos(Double sumCashPos) {
        this.sumCashPos = sumCashPos;
    }

    public String getSumCashProtocolDesc() {
        return sumCashProtocolDesc;
    }

    public void setSumCashProtocolDesc(String sumCashProtocolDesc) {
        this.sumCashProtocolDesc = sumCashProtocolDesc;
    }

    public String getCashProtocolDiffDesc() {
        return cashProtocolDiffDesc;
    }

    public void setCashProtocolDiffDesc(String cashProtocolDiffDesc) {
        this.cashProtocolDiffDesc = cashProtocolDiffDesc;
    }

    public String getSumCashPosDesc() {
        return sumCashPosDesc;
    }

    public void setSumCashPosDesc(String sumCashPosDesc) {
        this.sumCashPosDesc = sumCashPosDesc;
    }

    public Hashtable<String, Integer> getCashProtocolList() {
        return cashProtocolList;
    }

    public void setCashProtocolList(Hashtable<String, Integer> cashProtocolList) {
        this.cashProtocolList = cashProtocolList;
    }

    /**
     * Creates the table on first use. A repeated key replaces the earlier amount, and a null key
     * or amount makes the Hashtable throw NullPointerException.
     */
    public void addCashProtocol(String key, Integer amount) {
        if (this.cashProtocolList == null) this.cashProtocolList = new Hashtable<String, Integer>();
        this.cashProtocolList.put(key, amount);
    }

    public Boolean getStored() {
        return stored;
    }

    public void setStored(Boolean stored) {
        this.stored = stored;
    }

    public Boolean getOkay() {
        return okay;
    }

    public void setOkay(Boolean okay) {
        this.okay = okay;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setPosSessionId(Integer posSessionId) {
        this.posSessionId = posSessionId;
    }

    /**
     * Overwrites all three Desc fields on each call; a null sum is passed to DoubleUtils with
     * "0,00" as the fallback text.
     */
    public void doubleToString() {
        this.setSumCashProtocolDesc(DoubleUtils.defaultIfNull(this.getSumCashProtocol(), "0,00"));
        this.setCashProtocolDiffDesc(DoubleUtils.defaultIfNull(this.getCashProtocolDiff(), "0,00"));
        this.setSumCashPosDesc(DoubleUtils.defaultIfNull(this.getSumCashPos(), "0,00"));
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}

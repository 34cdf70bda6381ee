/*
 * Groups one stock item, with code, name, last document timestamp and amount, together with its
 * booking lines as a Vector of note positions. The Vector starts empty, so addPosition works on a
 * new object without setup.
 */
package net.mibetix.pos.beans;

import java.util.Date;
import java.util.Vector;

/**
 * Containerobjekt für einen Lagerartikel mit seinen Buchungspositionen
 *
 */

public class JSStockItem {
    private String itemCd;
    private String itemNm;
    private Date lastDlnTs;
    private Double amount;
    /**
     * Package-private, so classes in this package can reach it directly as well as through the
     * accessors.
     */
    Vector<JSStockNotePosition> positions = new Vector<JSStockNotePosition>();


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

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * Returns the stored Vector itself, so changes made through it show up in this item.
     */
    public Vector<JSStockNotePosition> getPositions() {
        return positions;
    }

    /**
     * Replaces the Vector; passing null makes a later addPosition throw NullPointerException.
     */
    public void setPositions(Vector<JSStockNotePosition> positions) {
        this.positions = positions;
    }

    public void addPosition(JSStockNotePosition position) {
        this.positions.add(position);
    }

    public Date getLastDlnTs() {
        return lastDlnTs;
    }

    public void setLastDlnTs(Date lastDlnTs) {
        this.lastDlnTs = lastDlnTs;
    }

}

/*
 * Builds the client view of a purchase invoice from either a draft or a booked invoice through two
 * factory methods, each of which sets purchaseNoteType from its source. Callers then fill the
 * positions or payments through the getters, which return the live lists, and finish with
 * convertAllDoubleToString so that every entry's text fields are set.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.PurchaseInv;

import java.util.Date;
import java.util.Vector;

/**
 * A purchase note as the web client shows it: type 0 a draft (d_purchase_invs), 1 an open and 2 a
 * closed purchase invoice; with the draft's positions or the invoice's payments.
 */
public class JSPurchaseNote {

  private Integer purchaseNoteId;

  private Integer purchaseNoteType;

  private String purchaseInvCd;

  private Date purchaseInvTs;

  private Date bookingTs;

  private Integer bookingState;

  private Integer supplierNo;

  private Integer canceledByPurchaseNoteId;

  private Vector<JSPurchaseNotePosition> positions = new Vector<JSPurchaseNotePosition>();

  private Vector<JSNotePayment> payments = new Vector<JSNotePayment>();

  /**
   * canceledByPurchaseNoteId is not copied and stays null, and the type is 0 whatever the draft's
   * booking state.
   */
  public static JSPurchaseNote dPurchaseInvToJSPurchaseNote(DPurchaseInv d) {
    JSPurchaseNote js = new JSPurchaseNote();
    js.purchaseNoteId = d.getPurchaseInvId();
    js.purchaseNoteType = 0;
    js.purchaseInvCd = d.getPurchaseInvCd();
    js.purchaseInvTs = d.getPurchaseInvTs();
    js.bookingTs = d.getBookingTs();
    js.bookingState = d.getBookingState();
    js.supplierNo = d.getSupplierNo();
    return js;
  }

  public static JSPurchaseNote purchaseInvToJSPurchaseNote(PurchaseInv pi) {
    JSPurchaseNote js = new JSPurchaseNote();
    js.purchaseNoteId = pi.getPurchaseInvId();
    // Calling equals on Integer.valueOf(5) keeps a null booking state from throwing: state 5 gives
    // type 2, while state 3, null or any other value gives type 1.
    js.purchaseNoteType = Integer.valueOf(5).equals(pi.getBookingState()) ? 2 : 1;
    js.purchaseInvCd = pi.getPurchaseInvCd();
    js.purchaseInvTs = pi.getPurchaseInvTs();
    js.bookingTs = pi.getBookingTs();
    js.bookingState = pi.getBookingState();
    js.supplierNo = pi.getSupplierNo();
    js.canceledByPurchaseNoteId = pi.getCanceledByPurchaseInvId();
    return js;
  }

  public Integer getPurchaseNoteId() {
    return this.purchaseNoteId;
  }

  public void setPurchaseNoteType(Integer purchaseNoteType) {
    this.purchaseNoteType = purchaseNoteType;
  }

  /**
   * Returns the list itself, not a copy, so adding to it changes this note; the same holds for
   * getPayments.
   */
  public Vector<JSPurchaseNotePosition> getPositions() {
    return this.positions;
  }

  public Vector<JSNotePayment> getPayments() {
    return this.payments;
  }

  /** fills the text twins of the positions' and payments' amounts */
  public void convertAllDoubleToString() {
    for (JSPurchaseNotePosition p : this.positions) {
      p.doubleValuesToString();
    }
    for (JSNotePayment p : this.payments) {
      p.doubleValuesToString();
    }
  }

}

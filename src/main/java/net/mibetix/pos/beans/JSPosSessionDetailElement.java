package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.SalesInv;

import java.util.Date;
import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

/**
 * A document or a payment behind a session total; a document's amount is the sum of its payments,
 * those against its direction taken off.
 */
public class JSPosSessionDetailElement {

  private Integer noteId;

  private String noteCd;

  private Date noteTs;

  private Double amount;

  private String amountDesc;

  private Vector<JSNotePayment> payments = new Vector<JSNotePayment>();

  /** the direction of the document's own payments: a sale takes money in (1), a purchase pays it out (2) */
  private transient int direction = 1;

  public static JSPosSessionDetailElement mapSalesInv(SalesInv salesInv) {
    JSPosSessionDetailElement e = new JSPosSessionDetailElement();
    e.noteId = salesInv.getSalesInvId();
    e.noteCd = salesInv.getSalesInvCd();
    e.noteTs = salesInv.getSalesInvTs();
    return e;
  }

  public static JSPosSessionDetailElement mapSalesInv(PurchaseInv purchaseInv) {
    JSPosSessionDetailElement e = new JSPosSessionDetailElement();
    e.noteId = purchaseInv.getPurchaseInvId();
    e.noteCd = purchaseInv.getPurchaseInvCd();
    e.noteTs = purchaseInv.getBookingTs();
    e.direction = 2;
    return e;
  }

  public static JSPosSessionDetailElement mapPosPayment(PosPayment posPayment) {
    JSPosSessionDetailElement e = new JSPosSessionDetailElement();
    e.noteId = posPayment.getPosPaymentId();
    e.noteCd = posPayment.getPaymentRef();
    e.noteTs = posPayment.getPaymentTs();
    e.amount = posPayment.getPayment();
    return e;
  }

  public void addPayment(JSNotePayment payment) {
    this.payments.add(payment);
    // a payment against the document's direction (a cancel, a return) takes its amount off
    if (payment.getPaymentDirection() != null && payment.getPaymentDirection() != this.direction) {
      this.amount = DoubleUtils.substract(this.amount, payment.getPayment(), 100L);
    }
    else {
      this.amount = DoubleUtils.add(this.amount, payment.getPayment(), 100L);
    }
    doubleToString();
  }

  public void doubleToString() {
    this.amountDesc = DoubleUtils.defaultIfNull(this.amount, "0,00");
  }

}

/*
 * Bundles a purchase invoice with its delivery note, that note's positions and its POS payments,
 * all filled by callers through setters or through the maps the getters return. getJSPurchaseNote
 * then builds the client's view from the invoice and the payments only, so the delivery note and
 * its positions do not take part in it.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;
import de.mibetix.pos.beans.PurchaseInv;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * One purchase invoice read as a whole: the invoice, its delivery note with the positions by id,
 * and its payments by "drawerNo;posSessionId;posPaymentId".
 */
public class VRPurchaseInv implements Serializable {

  private static final long serialVersionUID = 1L;

  private PurchaseInv purchaseInv;

  private PurchaseDln purchaseDln;

  private final Map<Integer, PurchaseDlnPosition> purchaseDlnPositions = new TreeMap<Integer, PurchaseDlnPosition>();

  /**
   * A TreeMap with string keys, so payments come out in string order of their keys, which is the
   * order in which getJSPurchaseNote adds them.
   */
  private final Map<String, PosPayment> posPayments = new TreeMap<String, PosPayment>();

  public PurchaseInv getPurchaseInv() {
    return this.purchaseInv;
  }

  public void setPurchaseInv(PurchaseInv purchaseInv) {
    this.purchaseInv = purchaseInv;
  }

  public PurchaseDln getPurchaseDln() {
    return this.purchaseDln;
  }

  public void setPurchaseDln(PurchaseDln purchaseDln) {
    this.purchaseDln = purchaseDln;
  }

  public Map<Integer, PurchaseDlnPosition> getPurchaseDlnPositions() {
    return this.purchaseDlnPositions;
  }

  public Map<String, PosPayment> getPosPayments() {
    return this.posPayments;
  }

  /** the invoice with its payments */
  public JSPurchaseNote getJSPurchaseNote() {
    JSPurchaseNote js = JSPurchaseNote.purchaseInvToJSPurchaseNote(this.purchaseInv);
    for (PosPayment pp : this.posPayments.values()) {
      // Adds to the list that the note returns, one entry per payment.
      js.getPayments().add(JSNotePayment.posPaymentToJSNotePayment(pp));
    }
    return js;
  }

}

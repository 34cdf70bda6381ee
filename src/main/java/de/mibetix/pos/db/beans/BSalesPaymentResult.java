/*
 * Holds the answer to one payment step as a Serializable bean with no checks or logic, so each
 * getter returns whatever its setter last stored. Its Boolean, Integer and Double fields are
 * wrapper types and stay null until they are set.
 */
package de.mibetix.pos.db.beans;

import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.SalesInvPayment;

import java.io.Serializable;

import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.pos.beans.VRSalesInv;

/**
 * What TSalesPaymentProcess answers: the note as it is now (draft or posted) with its open value,
 * whether the step went through (okayable) or why not (messageCd), whether the client must confirm
 * the proposed payment (doConfirm, with the level to send it at), and the payment of this step.
 */
public class BSalesPaymentResult implements Serializable {

  /**
   * Fixed so that serialized results stay readable across builds; changing it makes instances
   * serialized earlier fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  private Integer salesInvId;

  private Boolean hasPointCard;

  /**
   * Being a Boolean wrapper, null means not set, so unboxing it without a null check throws
   * NullPointerException.
   */
  private Boolean okayable;

  private String messageCd;

  private Integer salesCreditPoints;

  private Double salesCreditPointValue;

  /**
   * Null when unset, so check it before unboxing, as with okayable.
   */
  private Boolean doConfirm;

  private Integer level;

  private VRDSalesInv vrDSalesInv;

  private VRSalesInv vrSalesInv;

  /**
   * Its open value is the total still owed after the payments, and it turns negative when more was
   * paid than the total.
   */
  private SalesPaymentCalculationResult paymentCalcResult;

  private DSalesInvPayment dSalesInvPayment;

  private SalesInvPayment salesInvPayment;

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public Boolean getHasPointCard() {
    return this.hasPointCard;
  }

  public Boolean getOkayable() {
    return this.okayable;
  }

  public void setOkayable(Boolean okayable) {
    this.okayable = okayable;
  }

  public String getMessageCd() {
    return this.messageCd;
  }

  public void setMessageCd(String messageCd) {
    this.messageCd = messageCd;
  }

  public Integer getSalesCreditPoints() {
    return this.salesCreditPoints;
  }

  public Double getSalesCreditPointValue() {
    return this.salesCreditPointValue;
  }

  public Boolean getDoConfirm() {
    return this.doConfirm;
  }

  public void setDoConfirm(Boolean doConfirm) {
    this.doConfirm = doConfirm;
  }

  public Integer getLevel() {
    return this.level;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public VRDSalesInv getVrDSalesInv() {
    return this.vrDSalesInv;
  }

  public void setVrDSalesInv(VRDSalesInv vrDSalesInv) {
    this.vrDSalesInv = vrDSalesInv;
  }

  public VRSalesInv getVrSalesInv() {
    return this.vrSalesInv;
  }

  public void setVrSalesInv(VRSalesInv vrSalesInv) {
    this.vrSalesInv = vrSalesInv;
  }

  public SalesPaymentCalculationResult getPaymentCalcResult() {
    return this.paymentCalcResult;
  }

  public void setPaymentCalcResult(SalesPaymentCalculationResult paymentCalcResult) {
    this.paymentCalcResult = paymentCalcResult;
  }

  /**
   * The lowercase d after get keeps the JavaBeans property name dSalesInvPayment; renaming the
   * getter to getDSalesInvPayment would turn the property into DSalesInvPayment for introspecting
   * tools.
   */
  public DSalesInvPayment getdSalesInvPayment() {
    return this.dSalesInvPayment;
  }

  public void setdSalesInvPayment(DSalesInvPayment dSalesInvPayment) {
    this.dSalesInvPayment = dSalesInvPayment;
  }

  public SalesInvPayment getSalesInvPayment() {
    return this.salesInvPayment;
  }

  public void setSalesInvPayment(SalesInvPayment salesInvPayment) {
    this.salesInvPayment = salesInvPayment;
  }

}

/*
 * Carries one customer contract condition as a plain serializable bean with a getter and a setter
 * for each field, and no logic links the fields. Each accessor stores or returns the reference as
 * given, so the two mutable Date fields are shared with the caller rather than copied. Every field
 * may be null until it is set.
 */
package net.ixvavel.pos.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * JSON form of a customer contract condition: the condition card, item condition, sales credit and price list of a contract, with its validity.
 */
public class GJSCustomerContractCondition implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Boxed Integer: a contract number that was never set stays null rather than 0.
   */
  private Integer customerContractNo;
  private Integer cardNo;
  /**
   * The name is stored on its own; nothing here keeps it in step with cardNo.
   */
  private String cardNm;
  private String itemConditionCd;
  private String salesCreditCd;
  private Integer salesPricelistId;
  /**
   * No check ties the two ends together: the setters accept a validTo before validFrom, or either
   * end left null.
   */
  private Date validFrom;
  private Date validTo;

  public Integer getCustomerContractNo() {
    return this.customerContractNo;
  }

  public void setCustomerContractNo(Integer customerContractNo) {
    this.customerContractNo = customerContractNo;
  }

  public Integer getCardNo() {
    return this.cardNo;
  }

  public void setCardNo(Integer cardNo) {
    this.cardNo = cardNo;
  }

  public String getCardNm() {
    return this.cardNm;
  }

  public void setCardNm(String cardNm) {
    this.cardNm = cardNm;
  }

  public String getItemConditionCd() {
    return this.itemConditionCd;
  }

  public void setItemConditionCd(String itemConditionCd) {
    this.itemConditionCd = itemConditionCd;
  }

  public String getSalesCreditCd() {
    return this.salesCreditCd;
  }

  public void setSalesCreditCd(String salesCreditCd) {
    this.salesCreditCd = salesCreditCd;
  }

  public Integer getSalesPricelistId() {
    return this.salesPricelistId;
  }

  public void setSalesPricelistId(Integer salesPricelistId) {
    this.salesPricelistId = salesPricelistId;
  }

  public Date getValidFrom() {
    return this.validFrom;
  }

  public void setValidFrom(Date validFrom) {
    this.validFrom = validFrom;
  }

  public Date getValidTo() {
    return this.validTo;
  }

  public void setValidTo(Date validTo) {
    this.validTo = validTo;
  }

}

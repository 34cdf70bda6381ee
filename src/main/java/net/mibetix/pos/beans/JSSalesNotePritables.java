/*
 * A print-list entry whose fields are only written here. voucherValueDesc is derived from
 * voucherValue by doubleValuesToString rather than set by a setter.
 */
package net.mibetix.pos.beans;

import net.ixvavel.tools.DoubleUtils;

/**
 * One printable of a sales note: the invoice itself (print type 1) or a voucher sold on it (print
 * type 2).
 */
public class JSSalesNotePritables {

  /**
   * The class comment names print types 1 and 2, but the setter takes any Integer without a check.
   */
  private Integer printType;

  private Integer salesInvId;

  private String salesInvCd;

  private Boolean printed;

  private Integer voucherId;

  private String voucherCd;

  private Double voucherValue;

  private String voucherValueDesc;

  private String voucherCurrencyCd;

  /**
   * Must run after setVoucherValue, because setting the value later leaves the text stale. The
   * literal "0,00" is passed to DoubleUtils as the fallback.
   */
  public void doubleValuesToString() {
    this.voucherValueDesc = DoubleUtils.defaultIfNull(this.voucherValue, "0,00");
  }

  public void setPrintType(Integer printType) {
    this.printType = printType;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public void setSalesInvCd(String salesInvCd) {
    this.salesInvCd = salesInvCd;
  }

  public void setPrinted(Boolean printed) {
    this.printed = printed;
  }

  public void setVoucherId(Integer voucherId) {
    this.voucherId = voucherId;
  }

  public void setVoucherCd(String voucherCd) {
    this.voucherCd = voucherCd;
  }

  public void setVoucherValue(Double voucherValue) {
    this.voucherValue = voucherValue;
  }

  public void setVoucherCurrencyCd(String voucherCurrencyCd) {
    this.voucherCurrencyCd = voucherCurrencyCd;
  }

}

package de.mibetix.pos.beans;

import net.taldatec.transaction.TRow;

/** Row bean of the table voucher_definitions: a kind of sales voucher and its value. */
public class VoucherDefinition extends TRow {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;
  private String voucherDefinitionCd;
  private String voucherDefinitionNm;
  private Double voucherValue;

  public String getVoucherDefinitionNm() {
    return this.voucherDefinitionNm;
  }

  public Double getVoucherValue() {
    return this.voucherValue;
  }

}

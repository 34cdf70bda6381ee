package net.mibetix.pos.beans;

import net.ixvavel.pos.beans.GJSCustomerContractCondition;

/**
 * A customer contract condition offered for a sales invoice, with the name of its contract.
 */
public class JSCustomerContractCondition extends GJSCustomerContractCondition {

  private static final long serialVersionUID = 1L;

  private String customerContractNm;

  public String getCustomerContractNm() {
    return this.customerContractNm;
  }

  public void setCustomerContractNm(String customerContractNm) {
    this.customerContractNm = customerContractNm;
  }

}

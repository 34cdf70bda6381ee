package de.mibetix.pos.db.beans;

import java.io.Serializable;

/**
 * What is still open on a sales note after all its payments (negative when more was paid).
 */
public class SalesPaymentCalculationResult implements Serializable {

  private static final long serialVersionUID = 1L;

  private Double openValue;

  public SalesPaymentCalculationResult(Double openValue) {
    this.openValue = openValue;
  }

  public Double getOpenValue() {
    return this.openValue;
  }

}

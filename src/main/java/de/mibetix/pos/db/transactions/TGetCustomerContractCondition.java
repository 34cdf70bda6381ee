/*
 * Narrows the inherited query to one contract and returns one matching condition, or null when
 * none is valid.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.CustomerContractCondition;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;

/**
 * Reads the condition of one customer contract that is valid at priceTs and not deleted, or null.
 */
public class TGetCustomerContractCondition extends TCustomerContractConditionQuery {

  private static final long serialVersionUID = 1L;

  private Integer customerContractNo;

  private CustomerContractCondition result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    this.result = null;
    // When several conditions match, the loop leaves the last one the view returned in result;
    // with none, result stays null. A null customerContractNo drops the contract filter, so the
    // last condition over all contracts is returned.
    for (CustomerContractCondition ccc : validConditions(connection, cache, this.customerContractNo)) {
      this.result = ccc;
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public void setCustomerContractNo(Integer customerContractNo) {
    this.customerContractNo = customerContractNo;
  }

}

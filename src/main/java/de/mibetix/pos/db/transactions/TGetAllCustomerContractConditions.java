/*
 * Turns the valid conditions of the inherited query into JSCustomerContractCondition entries and
 * adds each one's contract name by reading its CustomerContract row. The list is built in
 * executeSQL and kept in result, which executeCache hands back unchanged.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;

/**
 * Lists the conditions of all contracts of a customer that are valid at priceTs and not deleted,
 * by contract number, each with its contract's name.
 */
public class TGetAllCustomerContractConditions extends TCustomerContractConditionQuery {

  private static final long serialVersionUID = 1L;

  private Vector<JSCustomerContractCondition> result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    this.result = new Vector<JSCustomerContractCondition>();
    // A null contract number leaves the customer_contract_no filter off, so conditions of every
    // contract of the contact come back.
    for (CustomerContractCondition ccc : validConditions(connection, cache, null)) {
      JSCustomerContractCondition js = new JSCustomerContractCondition();
      js.setCustomerContractNo(ccc.getCustomerContractNo());
      js.setCardNo(ccc.getCardUsageId());
      js.setCardNm(ccc.getConditionCd());
      js.setItemConditionCd(ccc.getItemConditionCd());
      js.setSalesPricelistId(ccc.getSalesPricelistId());
      js.setValidFrom(ccc.getValidFrom());
      js.setValidTo(ccc.getValidTo());
      // The key joins the query's tenant, contact, company and customer with the condition's
      // contract number; the read is done once per condition, so a contract with several
      // conditions is read each time.
      CustomerContract key = new CustomerContract();
      key.setTenantNo(this.tenantNo);
      key.setContactNo(this.contactNo);
      key.setCompanyNo(this.companyNo);
      key.setCustomerNo(this.customerNo);
      key.setCustomerContractNo(ccc.getCustomerContractNo());
      TRead tr = new TRead();
      tr.setKey(key);
      tr.setRow(new CustomerContract());
      CustomerContract cc = (CustomerContract) tr.executeSQL(connection, cache);
      // A contract that is not found leaves the name null instead of failing the whole list.
      js.setCustomerContractNm(cc == null ? null : cc.getCustomerContractNm());
      this.result.add(js);
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

}

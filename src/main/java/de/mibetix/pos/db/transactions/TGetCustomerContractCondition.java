package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.CustomerContractCondition;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Reads the condition of one customer contract that is valid at priceTs and not deleted, or null.
 */
public class TGetCustomerContractCondition extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private Integer companyNo;

  private Integer departmentNo;

  /** the business unit's market; conditions carry none, so it selects nothing */
  private Integer marketNo;

  private Integer contactNo;

  private Integer customerNo;

  private Integer customerContractNo;

  private Date priceTs;

  private CustomerContractCondition result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    this.result = null;
    for (CustomerContractCondition ccc : TGetAllCustomerContractConditions.validConditions(connection, cache, this.tenantNo,
        this.companyNo, this.departmentNo, this.contactNo, this.customerContractNo, this.priceTs)) {
      this.result = ccc;
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public void setMarketNo(Integer marketNo) {
    this.marketNo = marketNo;
  }

  public void setContactNo(Integer contactNo) {
    this.contactNo = contactNo;
  }

  public void setCustomerNo(Integer customerNo) {
    this.customerNo = customerNo;
  }

  public void setCustomerContractNo(Integer customerContractNo) {
    this.customerContractNo = customerContractNo;
  }

  public void setPriceTs(Date priceTs) {
    this.priceTs = priceTs;
  }

}

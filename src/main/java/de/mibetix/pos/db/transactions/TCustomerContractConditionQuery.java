package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.CustomerContractCondition;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * The customer contract condition reads: their filter (tenant, contact, company, department, price time)
 * and the query of the valid conditions.
 */
public abstract class TCustomerContractConditionQuery extends Transaction {

  private static final long serialVersionUID = 1L;

  protected Integer tenantNo;

  protected Integer companyNo;

  protected Integer departmentNo;

  /** the business unit's market; conditions carry none, so it selects nothing */
  protected Integer marketNo;

  protected Integer contactNo;

  protected Integer customerNo;

  protected Date priceTs;

  /**
   * @return the conditions of the contact (of one contract when customerContractNo is set) valid at priceTs,
   * not deleted, of the company and department or of none, by contract number.
   */
  protected List<CustomerContractCondition> validConditions(Connection c, Cache cache, Integer customerContractNo)
      throws TransactException {
    List<Object> values = new ArrayList<Object>();
    String where = "tenant_no = ? AND contact_no = ? AND coalesce(deleted, 0) = 0"
        + " AND (company_no IS NULL OR company_no = ?) AND (department_no IS NULL OR department_no = ?)"
        + " AND (valid_from IS NULL OR valid_from <= ?) AND (valid_to IS NULL OR valid_to >= ?)";
    Date ts = this.priceTs == null ? new Date() : this.priceTs;
    values.add(this.tenantNo);
    values.add(this.contactNo);
    values.add(this.companyNo);
    values.add(this.departmentNo);
    values.add(ts);
    values.add(ts);
    if (customerContractNo != null) {
      where += " AND customer_contract_no = ?";
      values.add(customerContractNo);
    }
    List<CustomerContractCondition> result = new ArrayList<CustomerContractCondition>();
    cache.getCacheTable(CustomerContractCondition.class.getName()).view(c, where, values,
        r -> result.add((CustomerContractCondition) r) && false);
    return result;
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

  public void setPriceTs(Date priceTs) {
    this.priceTs = priceTs;
  }

}

package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Lists the conditions of all contracts of a customer that are valid at priceTs and not deleted,
 * by contract number, each with its contract's name.
 */
public class TGetAllCustomerContractConditions extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private Integer companyNo;

  private Integer departmentNo;

  /** the business unit's market; conditions carry none, so it selects nothing */
  private Integer marketNo;

  private Integer contactNo;

  private Integer customerNo;

  private Date priceTs;

  private Vector<JSCustomerContractCondition> result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    this.result = new Vector<JSCustomerContractCondition>();
    for (CustomerContractCondition ccc : validConditions(connection, cache, this.tenantNo, this.companyNo, this.departmentNo,
        this.contactNo, null, this.priceTs)) {
      JSCustomerContractCondition js = new JSCustomerContractCondition();
      js.setCustomerContractNo(ccc.getCustomerContractNo());
      js.setCardNo(ccc.getCardUsageId());
      js.setCardNm(ccc.getConditionCd());
      js.setItemConditionCd(ccc.getItemConditionCd());
      js.setSalesPricelistId(ccc.getSalesPricelistId());
      js.setValidFrom(ccc.getValidFrom());
      js.setValidTo(ccc.getValidTo());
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
      js.setCustomerContractNm(cc == null ? null : cc.getCustomerContractNm());
      this.result.add(js);
    }
    return this.result;
  }

  /**
   * The conditions of the contact (of one contract when customerContractNo is set) valid at priceTs,
   * not deleted, of the company and department or of none, by contract number.
   */
  static List<CustomerContractCondition> validConditions(Connection c, Cache cache, Integer tenantNo, Integer companyNo,
      Integer departmentNo, Integer contactNo, Integer customerContractNo, Date priceTs) throws TransactException {
    List<Object> values = new ArrayList<Object>();
    String where = "tenant_no = ? AND contact_no = ? AND coalesce(deleted, 0) = 0"
        + " AND (company_no IS NULL OR company_no = ?) AND (department_no IS NULL OR department_no = ?)"
        + " AND (valid_from IS NULL OR valid_from <= ?) AND (valid_to IS NULL OR valid_to >= ?)";
    Date ts = priceTs == null ? new Date() : priceTs;
    values.add(tenantNo);
    values.add(contactNo);
    values.add(companyNo);
    values.add(departmentNo);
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

  public void setPriceTs(Date priceTs) {
    this.priceTs = priceTs;
  }

}

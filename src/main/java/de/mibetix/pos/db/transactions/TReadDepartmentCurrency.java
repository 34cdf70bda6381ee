/*
 * Looks up a department's currency with one SQL join of the currency and department tables, whose
 * names come from the cache tables, and maps the first row found into a Currency. The result is
 * kept so executeCache returns the same row without another query.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.Department;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Reads the currency of one department (tenant, company, department): the currencies row named by
 * the department's currency_cd, or null when the department or its currency is not there.
 */
public class TReadDepartmentCurrency extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private Integer companyNo;

  private Integer departmentNo;

  private Currency result;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    CacheTable ct = cache.getCacheTable(Currency.class.getName());
    // The join matches the department's currency_cd to a currency of the same tenant; only the
    // currency table's columns under alias cu are selected, so the row maps straight into
    // Currency.
    String sql = "SELECT " + ct.getColumnList("cu") + " FROM " + ct.getTableName() + " cu JOIN "
        + cache.getCacheTable(Department.class.getName()).getTableName()
        + " d ON d.tenant_no = cu.tenant_no AND d.currency_cd = cu.currency_cd"
        + " WHERE d.tenant_no = ? AND d.company_no = ? AND d.department_no = ?";
    try (PreparedStatement ps = connection.prepareStatement(sql)) {
      // Tenant, company and department must all be set, as setInt takes primitive ints unboxed
      // from these Integer fields.
      ps.setInt(1, this.tenantNo);
      ps.setInt(2, this.companyNo);
      ps.setInt(3, this.departmentNo);
      try (ResultSet r = ps.executeQuery()) {
        this.result = null;
        // Only the first row is read; when the department or its currency is missing, result stays
        // null.
        if (r.next()) {
          this.result = new Currency();
          ct.getResult(this.result, r, 1);
        }
      }
    }
    catch (SQLException e) {
      // SQL failures are passed on as TransactException with code 8.
      throw new TransactException(8, e);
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

}

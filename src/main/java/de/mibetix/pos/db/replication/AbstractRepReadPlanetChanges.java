package de.mibetix.pos.db.replication;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Base of the transactions that read on the planet the changes for one point of sale: the rows of a
 * query on tenant and pos code, each made into a change. The result is the changes, in the query's order.
 */
public abstract class AbstractRepReadPlanetChanges<R extends Serializable> extends Transaction {

  private static final long serialVersionUID = 1L;

  protected Integer tenantNo;

  protected String posCd;

  private Vector<R> result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    this.result = new Vector<R>();
    try {
      try (PreparedStatement ps = c.prepareStatement(getSql())) {
        ps.setObject(1, this.tenantNo);
        ps.setString(2, this.posCd);
        try (ResultSet rs = ps.executeQuery()) {
          while (rs.next()) {
            this.result.add(read(rs));
          }
        }
      }
      afterRead(c);
    }
    catch (SQLException e) {
      throw new TransactException(e);
    }
    return this.result;
  }

  /** the query, with the tenant and the pos code as its parameters */
  protected abstract String getSql();

  /** the change of the query's current row */
  protected abstract R read(ResultSet rs) throws SQLException;

  /** runs after the rows were read; nothing here */
  protected void afterRead(Connection c) throws SQLException {
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

}

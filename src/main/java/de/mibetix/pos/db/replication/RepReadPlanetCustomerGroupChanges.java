package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.replication.bean.RepCustomerGroup;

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
 * Reads on the planet the customer group changes for one point of sale: the main customer groups
 * of its group map rows whose update counter is above the one that the point of sale last took
 * over, with the satellite's group counter that the planet holds.
 */
public class RepReadPlanetCustomerGroupChanges extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private String posCd;

  private Vector<RepCustomerGroup> result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    this.result = new Vector<RepCustomerGroup>();
    try (PreparedStatement ps = c.prepareStatement("select gm.company_no, gm.customer_group_no, gm.update_cnt,"
        + " g.update_cnt, g.customer_group_nm"
        + " from planet_main_customer_group_maps gm"
        + " join planet_main_customer_groups g on g.tenant_no = gm.tenant_no"
        + " and g.customer_group_no = gm.customer_group_no"
        + " where gm.tenant_no = ? and gm.pos_cd = ?"
        + " and coalesce(g.update_cnt, 0) > coalesce(gm.main_customer_group_update_cnt, -1)"
        + " order by gm.company_no, gm.customer_group_no")) {
      ps.setObject(1, this.tenantNo);
      ps.setString(2, this.posCd);
      try (ResultSet rs = ps.executeQuery()) {
        while (rs.next()) {
          RepCustomerGroup r = new RepCustomerGroup();
          r.setTenantNo(this.tenantNo);
          r.setPosCd(this.posCd);
          r.setCompanyNo((Integer) rs.getObject(1));
          r.setCustomerGroupNo((Integer) rs.getObject(2));
          r.setPlanetUpdateCnt((Long) rs.getObject(3));
          r.setPlanetMainCustomerGroupUpdateCnt((Long) rs.getObject(4));
          r.setCustomerGroupNm(rs.getString(5));
          this.result.add(r);
        }
      }
    }
    catch (SQLException e) {
      throw new TransactException(e);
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

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

}

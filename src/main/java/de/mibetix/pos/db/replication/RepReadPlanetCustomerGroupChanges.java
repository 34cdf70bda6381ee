package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.replication.bean.RepCustomerGroup;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads on the planet the customer group changes for one point of sale: the main customer groups
 * of its group map rows whose update counter is above the one that the point of sale last took
 * over, with the satellite's group counter that the planet holds.
 */
public class RepReadPlanetCustomerGroupChanges extends AbstractRepReadPlanetChanges<RepCustomerGroup> {

  private static final long serialVersionUID = 1L;

  @Override
  protected String getSql() {
    return "select gm.company_no, gm.customer_group_no, gm.update_cnt,"
        + " g.update_cnt, g.customer_group_nm"
        + " from planet_main_customer_group_maps gm"
        + " join planet_main_customer_groups g on g.tenant_no = gm.tenant_no"
        + " and g.customer_group_no = gm.customer_group_no"
        + " where gm.tenant_no = ? and gm.pos_cd = ?"
        + " and coalesce(g.update_cnt, 0) > coalesce(gm.main_customer_group_update_cnt, -1)"
        + " order by gm.company_no, gm.customer_group_no";
  }

  @Override
  protected RepCustomerGroup read(ResultSet rs) throws SQLException {
    RepCustomerGroup r = new RepCustomerGroup();
    r.setTenantNo(this.tenantNo);
    r.setPosCd(this.posCd);
    r.setCompanyNo((Integer) rs.getObject(1));
    r.setCustomerGroupNo((Integer) rs.getObject(2));
    r.setPlanetUpdateCnt((Long) rs.getObject(3));
    r.setPlanetMainCustomerGroupUpdateCnt((Long) rs.getObject(4));
    r.setCustomerGroupNm(rs.getString(5));
    return r;
  }

}

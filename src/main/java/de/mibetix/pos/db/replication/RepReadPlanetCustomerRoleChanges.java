package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.replication.bean.RepCustomerRole;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Reads on the planet the customer role changes for one point of sale and company: the main
 * customer roles of its contact masters whose update counter is above the one that the point of
 * sale last took over, with the counters that the satellite checks before it takes them over.
 */
public class RepReadPlanetCustomerRoleChanges extends AbstractRepReadPlanetChanges<RepCustomerRole> {

  private static final long serialVersionUID = 1L;

  private Integer companyNo;

  @Override
  protected String getSql() {
    return "select pcm.master_cd, pcm.contact_no, pcm.update_cnt, r.update_cnt,"
        + " pr.update_cnt, r.birthday, r.comment, r.customer_group_no, r.group_role, r.imported, r.notes, r.unselectable"
        + " from planet_contact_masters pcm"
        + " join planet_main_customer_roles r on r.tenant_no = pcm.tenant_no and r.master_cd = pcm.master_cd"
        + " left join planet_customer_roles pr on pr.tenant_no = pcm.tenant_no and pr.pos_cd = pcm.pos_cd"
        + " and pr.contact_no = pcm.contact_no"
        + " where pcm.tenant_no = ? and pcm.pos_cd = ? and pcm.contact_no is not null"
        + " and coalesce(r.update_cnt, 0) > coalesce(pcm.main_customer_role_update_cnt, -1)"
        + " order by pcm.master_cd";
  }

  @Override
  protected RepCustomerRole read(ResultSet rs) throws SQLException {
    RepCustomerRole r = new RepCustomerRole();
    r.setTenantNo(this.tenantNo);
    r.setPosCd(this.posCd);
    r.setCompanyNo(this.companyNo);
    r.setMasterCd(rs.getString(1));
    r.setContactNo((Integer) rs.getObject(2));
    r.setPlanetContactMasterUpdateCnt((Long) rs.getObject(3));
    r.setPlanetMainCustomerRoleUpdateCnt((Long) rs.getObject(4));
    r.setPlanetCustomerRoleUpdateCnt((Long) rs.getObject(5));
    r.setBirthday(rs.getTimestamp(6) == null ? null : new Date(rs.getTimestamp(6).getTime()));
    r.setComment(rs.getString(7));
    r.setCustomerGroupNo((Integer) rs.getObject(8));
    r.setGroupRole(flag(rs, 9));
    r.setImported(flag(rs, 10));
    r.setNotes(rs.getString(11));
    r.setUnselectable(flag(rs, 12));
    return r;
  }

  /** a SMALLINT 0/1 column as a Boolean, null for NULL */
  private static Boolean flag(ResultSet rs, int index) throws SQLException {
    int i = rs.getInt(index);
    return rs.wasNull() ? null : Boolean.valueOf(i != 0);
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

}

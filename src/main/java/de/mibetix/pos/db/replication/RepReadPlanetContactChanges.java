package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.replication.bean.RepContact;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads on the planet the contact changes for one point of sale: the main contacts of its contact
 * masters whose update counter is above the one that the point of sale last took over (all, for a
 * contact master that has none yet), with the counters that the satellite checks before it takes
 * them over.
 */
public class RepReadPlanetContactChanges extends AbstractRepReadPlanetChanges<RepContact> {

  private static final long serialVersionUID = 1L;

  @Override
  protected String getSql() {
    return "select pcm.master_cd, pcm.contact_no, pcm.update_cnt, m.update_cnt,"
        + " pc.update_cnt, m.first_nm, m.contact_nm, m.salutation, m.title, m.street, m.postal_cd, m.city,"
        + " m.country_cd, m.email, m.phone, m.mobile"
        + " from planet_contact_masters pcm"
        + " join planet_main_contacts m on m.tenant_no = pcm.tenant_no and m.master_cd = pcm.master_cd"
        + " left join planet_contacts pc on pc.tenant_no = pcm.tenant_no and pc.pos_cd = pcm.pos_cd"
        + " and pc.contact_no = pcm.contact_no"
        + " where pcm.tenant_no = ? and pcm.pos_cd = ?"
        + " and coalesce(m.update_cnt, 0) > coalesce(pcm.main_contact_update_cnt, -1)"
        + " order by pcm.master_cd";
  }

  @Override
  protected RepContact read(ResultSet rs) throws SQLException {
    RepContact r = new RepContact();
    r.setTenantNo(this.tenantNo);
    r.setPosCd(this.posCd);
    r.setMasterCd(rs.getString(1));
    r.setContactNo((Integer) rs.getObject(2));
    r.setPlanetContactMasterUpdateCnt((Long) rs.getObject(3));
    r.setPlanetMainContactUpdateCnt((Long) rs.getObject(4));
    r.setPlanetContactUpdateCnt((Long) rs.getObject(5));
    r.setFirstNm(rs.getString(6));
    r.setLastNm(rs.getString(7));
    r.setSalutation(rs.getString(8));
    r.setTitle(rs.getString(9));
    r.setStreet(rs.getString(10));
    r.setPostalCd(rs.getString(11));
    r.setCity(rs.getString(12));
    r.setCountryCd(rs.getString(13));
    r.setEmail(rs.getString(14));
    r.setPhone(rs.getString(15));
    r.setMobile(rs.getString(16));
    return r;
  }

}

package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.replication.bean.RepCards;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads on the planet the card changes for one point of sale: the card usages owned by its contact
 * masters whose update counter is above the one that the point of sale was last handed (all, for a
 * contact master that was handed none), with the contact master counter that the satellite checks.
 * The satellite answers nothing for cards, so handing them out is recorded here: each contact
 * master keeps the highest card counter read.
 */
public class RepReadPlanetCardChanges extends AbstractRepReadPlanetChanges<RepCards> {

  private static final long serialVersionUID = 1L;

  /** the highest card counter read by contact master */
  private transient Map<String, Long> handed;

  @Override
  protected String getSql() {
    return "select pcm.master_cd, pcm.contact_no, pcm.update_cnt,"
        + " cu.card_usage_id, cu.card_uid, cu.card_state, coalesce(cu.update_cnt, 0)"
        + " from planet_contact_masters pcm"
        + " join cards_usages cu on cu.tenant_no = pcm.tenant_no and cu.owner_master_cd = pcm.master_cd"
        + " where pcm.tenant_no = ? and pcm.pos_cd = ? and pcm.contact_no is not null"
        + " and coalesce(cu.update_cnt, 0) > coalesce(pcm.card_update_cnt, -1)"
        + " order by pcm.master_cd, cu.card_usage_id";
  }

  @Override
  protected RepCards read(ResultSet rs) throws SQLException {
    if (this.handed == null) {
      this.handed = new LinkedHashMap<String, Long>();
    }
    RepCards r = new RepCards();
    r.setTenantNo(this.tenantNo);
    r.setMasterCd(rs.getString(1));
    r.setContactNo((Integer) rs.getObject(2));
    r.setPlanetContactMasterUpdateCnt((Long) rs.getObject(3));
    r.setCardUsageId((Integer) rs.getObject(4));
    r.setCardUid(rs.getString(5));
    r.setCardState((Integer) rs.getObject(6));
    this.handed.merge(r.getMasterCd(), rs.getLong(7), Math::max);
    return r;
  }

  @Override
  protected void afterRead(Connection c) throws SQLException {
    if (this.handed == null) {
      return;
    }
    try (PreparedStatement ps = c.prepareStatement("update planet_contact_masters set card_update_cnt = ?"
        + " where tenant_no = ? and pos_cd = ? and master_cd = ?")) {
      for (Map.Entry<String, Long> e : this.handed.entrySet()) {
        ps.setLong(1, e.getValue());
        ps.setObject(2, this.tenantNo);
        ps.setString(3, this.posCd);
        ps.setString(4, e.getKey());
        ps.executeUpdate();
      }
    }
    this.handed = null;
  }

}

package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.replication.bean.RepCards;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Reads on the planet the card changes for one point of sale: the card usages owned by its contact
 * masters whose update counter is above the one that the point of sale was last handed (all, for a
 * contact master that was handed none), with the contact master counter that the satellite checks.
 * The satellite answers nothing for cards, so handing them out is recorded here: each contact
 * master keeps the highest card counter read.
 */
public class RepReadPlanetCardChanges extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer tenantNo;

  private String posCd;

  private Vector<RepCards> result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    this.result = new Vector<RepCards>();
    Map<String, Long> handed = new LinkedHashMap<String, Long>();
    try {
      try (PreparedStatement ps = c.prepareStatement("select pcm.master_cd, pcm.contact_no, pcm.update_cnt,"
          + " cu.card_usage_id, cu.card_uid, cu.card_state, coalesce(cu.update_cnt, 0)"
          + " from planet_contact_masters pcm"
          + " join cards_usages cu on cu.tenant_no = pcm.tenant_no and cu.owner_master_cd = pcm.master_cd"
          + " where pcm.tenant_no = ? and pcm.pos_cd = ? and pcm.contact_no is not null"
          + " and coalesce(cu.update_cnt, 0) > coalesce(pcm.card_update_cnt, -1)"
          + " order by pcm.master_cd, cu.card_usage_id")) {
        ps.setObject(1, this.tenantNo);
        ps.setString(2, this.posCd);
        try (ResultSet rs = ps.executeQuery()) {
          while (rs.next()) {
            RepCards r = new RepCards();
            r.setTenantNo(this.tenantNo);
            r.setMasterCd(rs.getString(1));
            r.setContactNo((Integer) rs.getObject(2));
            r.setPlanetContactMasterUpdateCnt((Long) rs.getObject(3));
            r.setCardUsageId((Integer) rs.getObject(4));
            r.setCardUid(rs.getString(5));
            r.setCardState((Integer) rs.getObject(6));
            this.result.add(r);
            handed.merge(r.getMasterCd(), rs.getLong(7), Math::max);
          }
        }
      }
      try (PreparedStatement ps = c.prepareStatement("update planet_contact_masters set card_update_cnt = ?"
          + " where tenant_no = ? and pos_cd = ? and master_cd = ?")) {
        for (Map.Entry<String, Long> e : handed.entrySet()) {
          ps.setLong(1, e.getValue());
          ps.setObject(2, this.tenantNo);
          ps.setString(3, this.posCd);
          ps.setString(4, e.getKey());
          ps.executeUpdate();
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

package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerMaster;
import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.beans.PlanetCustomerMaster;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.util.Utils;

/**
 * Stores on the planet the customer masters that a satellite changed, as that point of sale's
 * planet customer masters. A master code new to the point of sale also gets its planet contact
 * master, under the point of sale's next update counter, so that the replication hands it back to
 * the satellite as its contact master. A master code new to the planet first gets its main contact
 * and main customer role, made from the point of sale's planet contact and role.
 */
public class RepStorePlanetCustomerMaster extends AbstractRepStore {

  private static final long serialVersionUID = 1L;

  private String posCd;

  private Vector<CustomerMaster> customerMasters;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    CacheTable pcmTable = cache.getCacheTable(PlanetContactMaster.class.getName());
    for (CustomerMaster master : this.customerMasters) {
      PlanetCustomerMaster planetMaster = RepRows.copy(master, new PlanetCustomerMaster());
      planetMaster.setPosCd(this.posCd);
      upsert(c, cache, planetMaster);
      PlanetContactMaster pcm = new PlanetContactMaster();
      pcm.setTenantNo(master.getTenantNo());
      pcm.setPosCd(this.posCd);
      pcm.setMasterCd(master.getMasterCd());
      if (master.getContactNo() != null && RepRows.read(c, pcmTable, pcm) == null) {
        pcm.setContactNo(master.getContactNo());
        pcm.setUpdateCnt(Utils.coalesce(RepRows.queryLong(c, "select max(update_cnt) from planet_contact_masters"
            + " where tenant_no = ? and pos_cd = ?", master.getTenantNo(), this.posCd), 0L) + 1);
        pcm.setMainContactUpdateCnt(mainUpdateCnt(c, master, "planet_main_contacts", "planet_contacts",
            "city, contact_nm, country_cd, email, first_nm, mobile, phone, postal_cd, salutation, street, title"));
        pcm.setMainCustomerRoleUpdateCnt(mainUpdateCnt(c, master, "planet_main_customer_roles", "planet_customer_roles",
            "birthday, comment, customer_group_no, group_role, notes, unselectable"));
        upsert(c, cache, pcm);
      }
    }
    return null;
  }

  /**
   * The update counter of the master's row in the main table, after making that row with counter
   * 0 from the point of sale's row of the contact when there was none.
   */
  private Long mainUpdateCnt(Connection c, CustomerMaster master, String mainTable, String posTable, String columns)
      throws TransactException {
    String select = "select update_cnt from " + mainTable + " where tenant_no = ? and master_cd = ?";
    Long cnt = RepRows.queryLong(c, select, master.getTenantNo(), master.getMasterCd());
    if (cnt == null) {
      try (PreparedStatement ps = c.prepareStatement("insert into " + mainTable + " (tenant_no, master_cd, " + columns
          + ", update_cnt) select tenant_no, ?, " + columns + ", 0 from " + posTable
          + " where tenant_no = ? and pos_cd = ? and contact_no = ?")) {
        ps.setString(1, master.getMasterCd());
        ps.setObject(2, master.getTenantNo());
        ps.setString(3, this.posCd);
        ps.setObject(4, master.getContactNo());
        ps.executeUpdate();
      }
      catch (SQLException e) {
        throw new TransactException(e);
      }
      cnt = RepRows.queryLong(c, select, master.getTenantNo(), master.getMasterCd());
    }
    return Utils.coalesce(cnt, 0L);
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public void setCustomerMasters(Vector<CustomerMaster> customerMasters) {
    this.customerMasters = customerMasters;
  }

}

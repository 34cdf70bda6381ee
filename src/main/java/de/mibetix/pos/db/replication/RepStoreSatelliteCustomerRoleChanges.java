package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.db.replication.bean.RepCustomerRole;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.taldatec.util.Utils;

/**
 * Takes over on the satellite the customer role changes of the planet, for one company, by the
 * rule of the contact changes: only for a contact master whose update counter is the planet's,
 * and only over a role whose update counter is still the one that the planet holds (a role the
 * company lacks is inserted, its customer number being the contact number). The role gets the
 * next update counter. The answer is the planet's contact masters of the roles taken over, with
 * the main role counter that the point of sale now holds.
 */
public class RepStoreSatelliteCustomerRoleChanges extends Transaction {

  private static final long serialVersionUID = 1L;

  private Integer companyNo;

  private Vector<RepCustomerRole> customerRoles;

  private Vector<PlanetContactMaster> result;

  @Override
  public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
    this.result = new Vector<PlanetContactMaster>();
    CacheTable ct = cache.getCacheTable(CustomerRole.class.getName());
    for (RepCustomerRole change : this.customerRoles) {
      ContactMaster cm = new ContactMaster();
      cm.setTenantNo(change.getTenantNo());
      cm.setMasterCd(change.getMasterCd());
      cm = (ContactMaster) RepRows.read(c, cache.getCacheTable(ContactMaster.class.getName()), cm);
      if (cm == null || Utils.coalesce(cm.getUpdateCnt(), 0L).longValue()
          != Utils.coalesce(change.getPlanetContactMasterUpdateCnt(), 0L).longValue()) {
        continue;
      }
      CustomerRole role = new CustomerRole();
      role.setTenantNo(change.getTenantNo());
      role.setCompanyNo(this.companyNo);
      role.setCustomerNo(cm.getContactNo());
      role.setContactNo(cm.getContactNo());
      CustomerRole stored = (CustomerRole) RepRows.read(c, ct, role);
      if (stored != null && Utils.coalesce(stored.getUpdateCnt(), 0L).longValue()
          != Utils.coalesce(change.getPlanetCustomerRoleUpdateCnt(), 0L).longValue()) {
        continue;
      }
      if (stored != null) {
        role = stored;
      }
      role.setBirthday(change.getBirthday());
      role.setComment(change.getComment());
      role.setCustomerGroupNo(change.getCustomerGroupNo());
      role.setGroupRole(change.getGroupRole());
      role.setImported(change.getImported());
      role.setNotes(change.getNotes());
      role.setUnselectable(change.getUnselectable());
      role.setUpdateCnt(RepRows.nextUpdateCnt(c, ct, change.getTenantNo()));
      if (stored == null) {
        ct.insert(c, role, false);
      }
      else {
        ct.update(c, role, role);
      }
      setNotify(true);
      PlanetContactMaster pcm = new PlanetContactMaster();
      pcm.setTenantNo(change.getTenantNo());
      pcm.setPosCd(change.getPosCd());
      pcm.setMasterCd(change.getMasterCd());
      pcm.setContactNo(cm.getContactNo());
      pcm.setUpdateCnt(change.getPlanetContactMasterUpdateCnt());
      pcm.setMainCustomerRoleUpdateCnt(change.getPlanetMainCustomerRoleUpdateCnt());
      this.result.add(pcm);
    }
    return this.result;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.result;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public void setCustomerRoles(Vector<RepCustomerRole> customerRoles) {
    this.customerRoles = customerRoles;
  }

}

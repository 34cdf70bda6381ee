package de.mibetix.migration;

import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerMaster;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.beans.PlanetMainContact;
import de.mibetix.pos.beans.PlanetMainCustomerGroup;
import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;
import de.mibetix.pos.beans.PlanetMainCustomerRole;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TUpdate;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

/**
 * Migrates the customer data of a chain store without CRS into the planet. A chain store shares its
 * customers with the chain's other stores through the planet's main rows under master codes. With
 * CRS the satellite's customer masters bring those codes; without it a contact keeps the code of its
 * contact master or customer master when it has one, a casual customer (a contact with a group role)
 * takes the code of the chain's casual customer of its group, and every other contact gets a new
 * code. The satellite gets the new contact masters; the planet gets the groups and their maps of this
 * point of sale, main contacts, main roles and contact masters, then the rows of the point of sale as
 * DefaultMigration writes them, and the master code of the owner on the store's cards.
 */
public class MigrationOhneCrsChainStore extends DefaultMigration {

  public MigrationOhneCrsChainStore(String posCd, String tenantNo, String posLink, String planetLink,
      MigrationPlanetClient planetClient, MigrationPosClient posClient) {
    super(posCd, tenantNo, posLink, planetLink, planetClient, posClient);
  }

  @Override
  public void migrate() {
    ArrayList<Contact> contacts = this.posClient.getContacts();
    HashMap<Integer, ContactMaster> masters = migrateContactMasters(contacts);

    ArrayList<Transaction> groups = new ArrayList<>();
    ArrayList<PlanetMainCustomerGroupMap> maps = load(this.planetLink, this.planetClient, PlanetMainCustomerGroupMap.class);
    Groups: for (CustomerGroup cg : this.posClient.getCustomerGroups()) {
      if (!this.planetClient.existsGroup(cg)) {
        PlanetMainCustomerGroup pcg = new PlanetMainCustomerGroup();
        pcg.setTenantNo(cg.getTenantNo());
        pcg.setCustomerGroupNo(cg.getCustomerGroupNo());
        pcg.setCustomerGroupNm(cg.getCustomerGroupNm());
        insert(groups, pcg);
      }
      for (PlanetMainCustomerGroupMap m : maps) {
        if (this.posCd.equals(m.getPosCd()) && cg.getCompanyNo().equals(m.getCompanyNo())
            && cg.getCustomerGroupNo().equals(m.getCustomerGroupNo())) {
          continue Groups;
        }
      }
      PlanetMainCustomerGroupMap map = new PlanetMainCustomerGroupMap();
      map.setTenantNo(cg.getTenantNo());
      map.setPosCd(this.posCd);
      map.setCompanyNo(cg.getCompanyNo());
      map.setCustomerGroupNo(cg.getCustomerGroupNo());
      map.setMainCustomerGroupUpdateCnt(0L);
      map.setUpdateCnt(0L);
      insert(groups, map);
    }
    execute("CustomerGroup(Satellite) to PlanetMainCustomerGroup and Maps(Planet)", groups);

    ArrayList<Transaction> mainContacts = new ArrayList<>();
    ArrayList<Transaction> contactMasters = new ArrayList<>();
    for (Contact c : contacts) {
      ContactMaster cm = masters.get(c.getContactNo());
      PlanetMainContact pmc = new PlanetMainContact();
      pmc.setTenantNo(c.getTenantNo());
      pmc.setMasterCd(cm.getMasterCd());
      pmc.setCity(c.getCity());
      pmc.setContactNm(c.getContactNm());
      pmc.setCountryCd(c.getCountryCd());
      pmc.setEmail(c.getEmail());
      pmc.setFirstNm(c.getFirstNm());
      pmc.setMobile(c.getMobile());
      pmc.setPhone(c.getPhone());
      pmc.setPostalCd(c.getPostalCd());
      pmc.setSalutation(c.getSalutation());
      pmc.setStreet(c.getStreet());
      pmc.setTitle(c.getTitle());
      pmc.setUpdateCnt(0L);
      if (!this.planetClient.existsPlanetMainContact(pmc)) {
        insert(mainContacts, pmc);
      }
      PlanetContactMaster pcm = new PlanetContactMaster();
      pcm.setTenantNo(c.getTenantNo());
      pcm.setPosCd(this.posCd);
      pcm.setMasterCd(cm.getMasterCd());
      pcm.setContactNo(c.getContactNo());
      pcm.setUpdateCnt(cm.getUpdateCnt());
      pcm.setMainContactUpdateCnt(0L);
      pcm.setMainCustomerRoleUpdateCnt(0L);
      if (!this.planetClient.existsPlanetContactMaster(pcm)) {
        insert(contactMasters, pcm);
      }
    }
    execute("Contact(Satellite) to PlanetMainContact(Planet)", mainContacts);

    ArrayList<Transaction> mainRoles = new ArrayList<>();
    for (CustomerRole cr : this.posClient.getCustomerRoles()) {
      ContactMaster cm = masters.get(cr.getContactNo());
      if (cm == null) {
        continue;
      }
      PlanetMainCustomerRole pmcr = new PlanetMainCustomerRole();
      pmcr.setTenantNo(cr.getTenantNo());
      pmcr.setMasterCd(cm.getMasterCd());
      pmcr.setBirthday(cr.getBirthday());
      pmcr.setComment(cr.getComment());
      pmcr.setCustomerGroupNo(cr.getCustomerGroupNo());
      pmcr.setGroupRole(cr.getGroupRole());
      pmcr.setImported(cr.getImported());
      pmcr.setNotes(cr.getNotes());
      pmcr.setUnselectable(cr.getUnselectable());
      pmcr.setUpdateCnt(0L);
      if (!this.planetClient.exsistsPlanetMainCustomerRole(pmcr)) {
        insert(mainRoles, pmcr);
      }
    }
    execute("CustomerRole(Satellite) to PlanetMainCustomerRole(Planet)", mainRoles);
    execute("ContactMaster(Satellite) to PlanetContactMaster(Planet)", contactMasters);

    migrateStoreRows();

    ArrayList<Transaction> cards = new ArrayList<>();
    ArrayList<CardsUsage> usages = this.planetClient.getCardUsages();
    for (ContactMaster cm : masters.values()) {
      for (CardsUsage cu : usages) {
        if (cu.getOwnerMasterCd() == null && this.posCd.equals(cu.getPosCd()) && cu.getCustomerNo() != null
            && cu.getCustomerNo().equals(cm.getContactNo())) {
          try {
            CardsUsage owned = (CardsUsage) cu.clone();
            owned.setOwnerMasterCd(cm.getMasterCd());
            TUpdate tu = new TUpdate();
            tu.setOldRow(cu);
            tu.setRow(owned);
            cards.add(tu);
          }
          catch (CloneNotSupportedException e) {
            e.printStackTrace();
          }
        }
      }
    }
    execute("Cards(Planet) to Cards(Planet)", cards);

    this.posClient.shutdown();
    this.planetClient.shutdown();
  }

  /**
   * Gives every contact its contact master and writes the new ones to the satellite.
   *
   * @return the contact masters by contact number
   */
  private HashMap<Integer, ContactMaster> migrateContactMasters(ArrayList<Contact> contacts) {
    HashMap<Integer, ContactMaster> masters = new HashMap<>();
    for (ContactMaster cm : load(this.posLink, this.posClient, ContactMaster.class)) {
      masters.put(cm.getContactNo(), cm);
    }
    HashMap<Integer, CustomerMaster> customerMasters = new HashMap<>();
    for (CustomerMaster cm : this.posClient.getCustomerMaster()) {
      customerMasters.put(cm.getContactNo(), cm);
    }
    // the chain's casual customer of each group, each taken by one contact of this store
    HashMap<Integer, String> casualCodes = new HashMap<>();
    for (PlanetMainCustomerRole role : this.planetClient.getPlanetMainCustomerRole()) {
      if (Boolean.TRUE.equals(role.getGroupRole())) {
        casualCodes.put(role.getCustomerGroupNo(), role.getMasterCd());
      }
    }
    HashMap<Integer, Integer> casualGroups = new HashMap<>();
    for (SatelliteCasualCustomer scc : this.posClient.getCasualCustomer()) {
      casualGroups.put(scc.getContact().getContactNo(), scc.getRole().getCustomerGroupNo());
    }

    ArrayList<Transaction> inserts = new ArrayList<>();
    for (Contact c : contacts) {
      if (masters.containsKey(c.getContactNo())) {
        continue;
      }
      ContactMaster cm = new ContactMaster();
      cm.setTenantNo(c.getTenantNo());
      cm.setContactNo(c.getContactNo());
      cm.setDeleted(false);
      cm.setMainUpdateCnt(0L);
      cm.setUpdateCnt(0L);
      CustomerMaster customerMaster = customerMasters.get(c.getContactNo());
      Integer casualGroup = casualGroups.get(c.getContactNo());
      if (customerMaster != null) {
        cm.setMasterCd(customerMaster.getMasterCd());
        cm.setMainUpdateCnt(customerMaster.getMainUpdateCnt());
        cm.setUpdateCnt(customerMaster.getUpdateCnt());
      }
      else if (casualGroup != null && casualCodes.containsKey(casualGroup)) {
        cm.setMasterCd(casualCodes.remove(casualGroup));
      }
      else {
        cm.setMasterCd(UUID.randomUUID().toString());
      }
      masters.put(c.getContactNo(), cm);
      insert(inserts, cm);
    }
    System.err.println("migrate contacts to ContactMaster(Satellite): " + inserts.size() + " rows");
    this.posClient.executeTransactions(inserts);
    System.err.println("complete");
    return masters;
  }

  /**
   * @return the rows of the table of rowClass on the server at url; a failed load ends the migration
   */
  @SuppressWarnings("unchecked")
  private static <T> ArrayList<T> load(String url, HttpObjClient client, Class<T> rowClass) {
    ArrayList<T> rows = new ArrayList<>();
    try {
      for (Serializable s : new LoadRowTable(url, client, rowClass.getName()).getSerializable()) {
        rows.add((T) s);
      }
    }
    catch (TransactException e) {
      throw new IllegalStateException(e);
    }
    return rows;
  }

}

/*
 * Copies one point of sale's customer tables from the satellite to the planet in six batches:
 * customer masters, contacts, customer roles, sales credit balances, contracts and contract
 * conditions. Each batch reads the satellite rows through the pos client and builds planet rows
 * from them. Rows the planet already holds are dropped, and the rest are queued as TInsert and
 * sent with execute. migrate runs that pass and then shuts both clients down.
 * MigrationOhneCrsChainStore overrides migrate, writes its main rows first and calls
 * migrateStoreRows itself.
 */
package de.mibetix.migration;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.CustomerMaster;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.PlanetContact;
import de.mibetix.pos.beans.PlanetCustomerContract;
import de.mibetix.pos.beans.PlanetCustomerContractCondition;
import de.mibetix.pos.beans.PlanetCustomerMaster;
import de.mibetix.pos.beans.PlanetCustomerRole;
import de.mibetix.pos.beans.SalesCreditBalance;

import java.util.ArrayList;

import net.taldatec.transaction.TInsert;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.Transaction;

/**
 * Migrates the customer data of a store that is no chain store into the planet. Such a store shares
 * no customer with other stores, so nothing goes to the planet's main rows and no master code is
 * handed out: the satellite's customer masters, contacts, customer roles, credit balances, contracts
 * and contract conditions are copied to the planet's rows of this point of sale, each row with its
 * own update counter and every contract number. Rows that the planet has already are left alone.
 */
public class DefaultMigration {

  /**
   * Every planet row built here gets this code as posCd, whatever the satellite row held.
   */
  String posCd;
  String tenantNo;
  /**
   * This class reaches the servers only through the two clients; the subclass hands the links to
   * its table loads.
   */
  String posLink;
  String planetLink;
  /**
   * migrate shuts both clients down, so a second migrate on the same instance would run on closed
   * clients.
   */
  MigrationPlanetClient planetClient;
  MigrationPosClient posClient;

  public DefaultMigration(String posCd, String tenantNo, String posLink, String planetLink,
      MigrationPlanetClient planetClient, MigrationPosClient posClient) {
    this.posCd = posCd;
    this.tenantNo = tenantNo;
    this.posLink = posLink;
    this.planetLink = planetLink;
    this.planetClient = planetClient;
    this.posClient = posClient;
    // Logs the simple class name, so the log shows which migration variant runs.
    System.err.println(getClass().getSimpleName() + " ACTIVE");
  }

  public void migrate() {
    migrateStoreRows();
    this.posClient.shutdown();
    this.planetClient.shutdown();
  }

  /**
   * Copies the rows that every store has on the planet under its point of sale.
   */
  void migrateStoreRows() {
    ArrayList<Transaction> masters = new ArrayList<>();
    // Read once before the loop, so only masters already on the planet count; two satellite
    // masters with the same code would both be queued.
    ArrayList<PlanetCustomerMaster> planetMasters = this.planetClient.getPlanetCustomerMaster();
    Masters: for (CustomerMaster cm : this.posClient.getCustomerMaster()) {
      for (PlanetCustomerMaster pcm : planetMasters) {
        // A match needs the same master code and this point of sale. Example: the planet holds M1
        // under P2 and this store is P1, so M1 is still inserted for P1.
        if (pcm.getMasterCd().equals(cm.getMasterCd()) && pcm.getPosCd().equals(this.posCd)) {
          continue Masters;
        }
      }
      PlanetCustomerMaster pcm = new PlanetCustomerMaster();
      pcm.setTenantNo(cm.getTenantNo());
      pcm.setPosCd(this.posCd);
      pcm.setMasterCd(cm.getMasterCd());
      pcm.setContactNo(cm.getContactNo());
      pcm.setUpdateCnt(cm.getUpdateCnt());
      insert(masters, pcm);
    }
    // An empty batch still goes to execute and is logged as 0 rows.
    execute("CustomerMaster(Satellite) to PlanetCustomerMaster(Planet)", masters);

    ArrayList<Transaction> contacts = new ArrayList<>();
    for (Contact c : this.posClient.getContacts()) {
      // The planet row is built before the check because the existence check takes the planet
      // form.
      PlanetContact pc = planetContact(c);
      if (!this.planetClient.existsPlanetContact(pc)) {
        insert(contacts, pc);
      }
    }
    execute("Contact(Satellite) to PlanetContact(Planet)", contacts);

    ArrayList<Transaction> roles = new ArrayList<>();
    for (CustomerRole cr : this.posClient.getCustomerRoles()) {
      PlanetCustomerRole pcr = planetCustomerRole(cr);
      if (!this.planetClient.exsistsPlanetCustomerRole(pcr)) {
        insert(roles, pcr);
      }
    }
    execute("CustomerRole(Satellite) to PlanetCustomerRole(Planet)", roles);

    ArrayList<Transaction> balances = new ArrayList<>();
    for (SalesCreditBalance scb : this.posClient.getSalesCreditBalances()) {
      // Credit balances are not rebuilt: the satellite row object itself goes into the insert,
      // with whatever posCd it carries.
      if (!this.planetClient.existsSalesCreditBalance(scb)) {
        insert(balances, scb);
      }
    }
    execute("SalesCreditBalance(Satellite) to SalesCreditBalance(Planet)", balances);

    ArrayList<Transaction> contracts = new ArrayList<>();
    for (CustomerContract cc : this.posClient.getCustomerContracts()) {
      PlanetCustomerContract pcc = new PlanetCustomerContract();
      pcc.setTenantNo(cc.getTenantNo());
      pcc.setPosCd(this.posCd);
      pcc.setCompanyNo(cc.getCompanyNo());
      pcc.setContactNo(cc.getContactNo());
      // The planet customer number is filled from the satellite contact number, as in the
      // condition rows and planetCustomerRole.
      pcc.setCustomerNo(cc.getContactNo());
      pcc.setCustomerContractNo(cc.getCustomerContractNo());
      pcc.setCustomerContractNm(cc.getCustomerContractNm());
      pcc.setUpdateCnt(cc.getUpdateCnt());
      if (!this.planetClient.existsPlanetCustomerContract(pcc)) {
        insert(contracts, pcc);
      }
    }
    execute("CustomerContract(Satellite) to PlanetCustomerContract(Planet)", contracts);

    ArrayList<Transaction> conditions = new ArrayList<>();
    for (CustomerContractCondition ccc : this.posClient.getCustomerContractConditions()) {
      PlanetCustomerContractCondition pccc = new PlanetCustomerContractCondition();
      pccc.setTenantNo(ccc.getTenantNo());
      pccc.setPosCd(this.posCd);
      pccc.setCompanyNo(ccc.getCompanyNo());
      pccc.setDepartmentNo(ccc.getDepartmentNo());
      pccc.setContactNo(ccc.getContactNo());
      pccc.setCustomerNo(ccc.getContactNo());
      pccc.setCustomerContractNo(ccc.getCustomerContractNo());
      pccc.setConditionCd(ccc.getConditionCd());
      // The deleted flag and the validity range are copied too, so deleted or expired conditions
      // reach the planet with that state.
      pccc.setDeleted(ccc.getDeleted());
      pccc.setValidFrom(ccc.getValidFrom());
      pccc.setValidTo(ccc.getValidTo());
      pccc.setUpdateCnt(ccc.getUpdateCnt());
      if (!this.planetClient.exsistsPlanetCustomerContractCondition(pccc)) {
        insert(conditions, pccc);
      }
    }
    execute("CustomerContractCondition(Satellite) to PlanetCustomerContractCondition(Planet)", conditions);
  }

  /**
   * Copies every contact field and sets this point of sale in posCd; the tenant comes from the
   * contact, not from the tenantNo field.
   */
  PlanetContact planetContact(Contact c) {
    PlanetContact pc = new PlanetContact();
    pc.setTenantNo(c.getTenantNo());
    pc.setPosCd(this.posCd);
    pc.setContactNo(c.getContactNo());
    pc.setCity(c.getCity());
    pc.setContactNm(c.getContactNm());
    pc.setCountryCd(c.getCountryCd());
    pc.setEmail(c.getEmail());
    pc.setFirstNm(c.getFirstNm());
    pc.setMobile(c.getMobile());
    pc.setPhone(c.getPhone());
    pc.setPostalCd(c.getPostalCd());
    pc.setSalutation(c.getSalutation());
    pc.setStreet(c.getStreet());
    pc.setTitle(c.getTitle());
    pc.setUpdateCnt(c.getUpdateCnt());
    return pc;
  }

  /**
   * Like planetContact, keeps the satellite tenant and update counter and fills customerNo from
   * contactNo.
   */
  PlanetCustomerRole planetCustomerRole(CustomerRole cr) {
    PlanetCustomerRole pcr = new PlanetCustomerRole();
    pcr.setTenantNo(cr.getTenantNo());
    pcr.setPosCd(this.posCd);
    pcr.setContactNo(cr.getContactNo());
    pcr.setCustomerNo(cr.getContactNo());
    pcr.setCompanyNo(cr.getCompanyNo());
    pcr.setBirthday(cr.getBirthday());
    pcr.setComment(cr.getComment());
    pcr.setCustomerGroupNo(cr.getCustomerGroupNo());
    pcr.setGroupRole(cr.getGroupRole());
    pcr.setNotes(cr.getNotes());
    pcr.setUnselectable(cr.getUnselectable());
    pcr.setUpdateCnt(cr.getUpdateCnt());
    return pcr;
  }

  /**
   * Static, so the subclass queues its rows the same way; nothing is sent until execute.
   */
  static void insert(ArrayList<Transaction> transactions, TRow row) {
    TInsert ti = new TInsert();
    ti.setRow(row);
    transactions.add(ti);
  }

  /**
   * Sends the transactions to the planet.
   */
  void execute(String step, ArrayList<Transaction> transactions) {
    // "complete" is printed only after executeTransactions returns, so a log that lacks it shows
    // the step at which a run stopped.
    System.err.println("migrate " + step + ": " + transactions.size() + " rows");
    this.planetClient.executeTransactions(transactions);
    System.err.println("complete");
  }

}

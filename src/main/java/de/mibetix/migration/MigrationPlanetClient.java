/*
 * Connects a migration run to the server, loads the rows already stored for several bean types,
 * tells whether a given bean is already present, and sends prepared transactions in bulks. login
 * stores the url that every later load, execute and logout uses, and registers this object as the
 * event listener; the cache event then sets the init flag. Each exists method fills its own list
 * field with one load on first use, then searches that list by the bean's key fields.
 * getNextSalesCreditBalanceId reads the list that existsSalesCreditBalance fills, and
 * executeTransactions sends writes in groups of up to 500.
 */
package de.mibetix.migration;

import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.PlanetContact;
import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.beans.PlanetCustomerContract;
import de.mibetix.pos.beans.PlanetCustomerContractCondition;
import de.mibetix.pos.beans.PlanetCustomerMaster;
import de.mibetix.pos.beans.PlanetCustomerRole;
import de.mibetix.pos.beans.PlanetMainContact;
import de.mibetix.pos.beans.PlanetMainCustomerGroup;
import de.mibetix.pos.beans.PlanetMainCustomerRole;
import de.mibetix.pos.beans.SalesCreditBalance;

import java.io.Serializable;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;

import net.taldatec.client.HttpObjClient;
import net.taldatec.client.IObjEventListener;
import net.taldatec.client.ObjEvent;
import net.taldatec.transaction.TBulk;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

public class MigrationPlanetClient extends HttpObjClient implements IObjEventListener {

  /**
   * Set by login and passed to every load, execute and logout, so login must run before any other
   * call.
   */
  String url;

  /**
   * Each list field below stays null until its exists method first loads it. After that it is kept
   * for the life of this client and never reloaded, so rows written later by executeTransactions
   * do not show up in these searches.
   */
  ArrayList<PlanetMainCustomerGroup> customerGroups;
  ArrayList<PlanetMainContact> planetMainContacts;
  ArrayList<PlanetMainCustomerRole> planetMainCustomerRoles;
  ArrayList<PlanetContactMaster> planetContactMasters;
  ArrayList<PlanetContact> planetContacts;
  ArrayList<SalesCreditBalance> salesCreditBalances;
  ArrayList<PlanetCustomerContract> planetCustomerContracts;
  ArrayList<PlanetCustomerContractCondition> planetCustomerContractConditions;
  ArrayList<PlanetCustomerRole> planetCustomerRoles;

  /**
   * Written by processObjEvent on the listener side and read through isInit.
   */
  private boolean init = false;

  @Override
  public boolean hasInterestIn(ObjEvent e) {
    // Accepting every event lets processObjEvent see the cache event; it ignores all other types.
    return true;
  }

  @Override
  public void processObjEvent(ObjEvent e) {
    // The cache event (4) ends the login, as in MigrationPosClient.
    switch (e.getType()) {
    case 4:
      this.init = true;
      break;
    }
  }

  /** true once the server has sent the cache (event 4); MigrationTool waits for it after login */
  public boolean isInit() {
    return this.init;
  }

  /**
   * Passes this object as the listener, so server events for the session reach processObjEvent.
   * The password argument is the md5 hex of a fixed string, computed here before it is sent.
   */
  public void login(String url) throws TransactException {
    this.url = url;
    login(this, url, new Integer(1), "migration", md5("PASSWORD_PLACEHOLDER"), "tahiti");
  }

  /**
   * Returns the lowercase hex MD5 of the input: 32 characters for the 16-byte digest. Null input
   * gives null. Any exception is printed to stderr and also gives null.
   */
  public String md5(String input) {
    if (null == input)
      return null;
    try {
      // Create MessageDigest object for MD5
      MessageDigest digest = MessageDigest.getInstance("MD5");

      // Update input string in message digest
      digest.reset();
      // getBytes uses the platform default charset, so non-ASCII input can hash differently on
      // machines with another default.
      digest.update(input.getBytes());

      // Converts message digest value in base 16 (hex)
      byte[] result = digest.digest();

      StringBuffer hexString = new StringBuffer();
      for (int i = 0; i < result.length; i++) {
        // The 0xFF mask turns a negative byte such as -1 into 255, printed as ff. %02x pads values
        // below 16, so 10 becomes 0a and each byte always gives two characters.
        hexString.append(String.format("%02x", 0xFF & result[i]));
      }

      return hexString.toString();

    }
    catch (Exception ign) {
      ign.printStackTrace();
    }
    return null;
  }

  /**
   * Matches on masterCd alone. equals is called on the cached row's value, so a row with a null
   * masterCd in the cache is the one that would fail.
   */
  public boolean existsPlanetMainContact(PlanetMainContact pmc) {
    if (planetMainContacts == null) {
      planetMainContacts = getPlanetMainContacts();
    }
    Iterator iterator = planetMainContacts.iterator();
    while (iterator.hasNext()) {
      PlanetMainContact pcg = (PlanetMainContact) iterator.next();
      if (pcg.getMasterCd().equals(pmc.getMasterCd())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Compares customerGroupNo by intValue, so two distinct Integer objects holding the same number
   * still match, where == on the objects could fail.
   */
  public boolean existsGroup(CustomerGroup cg) {
    if (customerGroups == null) {
      customerGroups = getCustomerGroups();
    }
    Iterator iterator = customerGroups.iterator();
    while (iterator.hasNext()) {
      PlanetMainCustomerGroup pcg = (PlanetMainCustomerGroup) iterator.next();
      if (pcg.getCustomerGroupNo().intValue() == cg.getCustomerGroupNo().intValue()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the highest id in the cached list plus one: ids 3, 9 and 4 give 10, and an empty list
   * gives 1. It reads the list filled by existsSalesCreditBalance, so that method must run first.
   * Ids handed out here are not added to the list, so two calls with no reload in between return
   * the same value.
   */
  public int getNextSalesCreditBalanceId() {
    int id = 0;
    for (SalesCreditBalance scb : salesCreditBalances) {
      if (scb.getSalesCreditBalanceId() > id) {
        id = scb.getSalesCreditBalanceId();
      }
    }
    return ++id;
  }

  /**
   * Loads afresh on every call, with no cache. Only CardsUsage entries are kept, and any other
   * object in the result is skipped. A null or empty result gives an empty list. A failed load
   * throws IllegalStateException wrapping the TransactException, which stops the caller.
   */
  public ArrayList<CardsUsage> getCardUsages() {
    ArrayList<CardsUsage> values = new ArrayList<CardsUsage>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, CardsUsage.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof CardsUsage) {
          CardsUsage e = (CardsUsage) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  /**
   * Same load pattern as getCardUsages. It is public for callers and also fills the
   * planetMainContacts cache on first use.
   */
  public ArrayList<PlanetMainContact> getPlanetMainContacts() {
    ArrayList<PlanetMainContact> values = new ArrayList<PlanetMainContact>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetMainContact.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetMainContact) {
          PlanetMainContact e = (PlanetMainContact) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  /**
   * Performs the same load as the private getPlanetMainCustomerRoles and never touches the cached
   * planetMainCustomerRoles field.
   */
  public ArrayList<PlanetMainCustomerRole> getPlanetMainCustomerRole() {
    ArrayList<PlanetMainCustomerRole> values = new ArrayList<PlanetMainCustomerRole>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetMainCustomerRole.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetMainCustomerRole) {
          PlanetMainCustomerRole e = (PlanetMainCustomerRole) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  private ArrayList<PlanetMainCustomerGroup> getCustomerGroups() {
    ArrayList<PlanetMainCustomerGroup> values = new ArrayList<PlanetMainCustomerGroup>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetMainCustomerGroup.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetMainCustomerGroup) {
          PlanetMainCustomerGroup e = (PlanetMainCustomerGroup) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  /**
   * Matches on masterCd alone, as existsPlanetMainContact does.
   */
  public boolean exsistsPlanetMainCustomerRole(PlanetMainCustomerRole pmc) {
    if (planetMainCustomerRoles == null) {
      planetMainCustomerRoles = getPlanetMainCustomerRoles();
    }
    Iterator iterator = planetMainCustomerRoles.iterator();
    while (iterator.hasNext()) {
      PlanetMainCustomerRole pcg = (PlanetMainCustomerRole) iterator.next();
      if (pcg.getMasterCd().equals(pmc.getMasterCd())) {
        return true;
      }
    }
    return false;
  }

  /**
   * A role counts as present when posCd and contactNo both match; any other fields of the role are
   * not compared.
   */
  public boolean exsistsPlanetCustomerRole(PlanetCustomerRole pmc) {
    if (planetCustomerRoles == null) {
      planetCustomerRoles = getPlanetCustomerRoles();
    }
    Iterator iterator = planetCustomerRoles.iterator();
    while (iterator.hasNext()) {
      PlanetCustomerRole pcg = (PlanetCustomerRole) iterator.next();
      if (pcg.getPosCd().equals(pmc.getPosCd()) && pcg.getContactNo().intValue() == pmc.getContactNo().intValue()) {
        return true;
      }
    }
    return false;
  }

  private ArrayList<PlanetCustomerRole> getPlanetCustomerRoles() {
    ArrayList<PlanetCustomerRole> values = new ArrayList<PlanetCustomerRole>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetCustomerRole.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetCustomerRole) {
          PlanetCustomerRole e = (PlanetCustomerRole) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  private ArrayList<PlanetMainCustomerRole> getPlanetMainCustomerRoles() {
    ArrayList<PlanetMainCustomerRole> values = new ArrayList<PlanetMainCustomerRole>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetMainCustomerRole.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetMainCustomerRole) {
          PlanetMainCustomerRole e = (PlanetMainCustomerRole) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  /**
   * Any cached condition with the same posCd, contactNo and customerContractNo counts as a match,
   * whatever its other fields hold. This is the same key that existsPlanetCustomerContract uses.
   */
  public boolean exsistsPlanetCustomerContractCondition(PlanetCustomerContractCondition pmc) {
    if (planetCustomerContractConditions == null) {
      planetCustomerContractConditions = getPlanetCustomerContractConditions();
    }
    Iterator iterator = planetCustomerContractConditions.iterator();
    while (iterator.hasNext()) {
      PlanetCustomerContractCondition pcg = (PlanetCustomerContractCondition) iterator.next();
      if (pcg.getPosCd().equals(pmc.getPosCd()) && pcg.getContactNo().intValue() == pmc.getContactNo().intValue()
          && pcg.getCustomerContractNo().intValue() == pmc.getCustomerContractNo().intValue()) {
        return true;
      }
    }
    return false;
  }

  private ArrayList<PlanetCustomerContractCondition> getPlanetCustomerContractConditions() {
    ArrayList<PlanetCustomerContractCondition> values = new ArrayList<PlanetCustomerContractCondition>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetCustomerContractCondition.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetCustomerContractCondition) {
          PlanetCustomerContractCondition e = (PlanetCustomerContractCondition) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  /**
   * Key is posCd plus contactNo plus customerContractNo, with the numbers compared by intValue.
   */
  public boolean existsPlanetCustomerContract(PlanetCustomerContract pmc) {
    if (planetCustomerContracts == null) {
      planetCustomerContracts = getPlanetCustomerContracts();
    }
    Iterator iterator = planetCustomerContracts.iterator();
    while (iterator.hasNext()) {
      PlanetCustomerContract pcg = (PlanetCustomerContract) iterator.next();
      if (pcg.getPosCd().equals(pmc.getPosCd()) && pcg.getContactNo().intValue() == pmc.getContactNo().intValue()
          && pcg.getCustomerContractNo().intValue() == pmc.getCustomerContractNo().intValue()) {
        return true;
      }
    }
    return false;
  }

  private ArrayList<PlanetCustomerContract> getPlanetCustomerContracts() {
    ArrayList<PlanetCustomerContract> values = new ArrayList<PlanetCustomerContract>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetCustomerContract.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetCustomerContract) {
          PlanetCustomerContract e = (PlanetCustomerContract) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  /**
   * Key is salesCreditBalanceId, posCd and contactNo together, so the same id under another posCd
   * or contactNo counts as absent.
   */
  public boolean existsSalesCreditBalance(SalesCreditBalance pmc) {
    if (salesCreditBalances == null) {
      salesCreditBalances = getSalesCreditBalances();
    }
    Iterator iterator = salesCreditBalances.iterator();
    while (iterator.hasNext()) {
      SalesCreditBalance pcg = (SalesCreditBalance) iterator.next();
      if (pcg.getSalesCreditBalanceId().intValue() == pmc.getSalesCreditBalanceId().intValue()
          && pcg.getPosCd().equals(pmc.getPosCd())
          && pcg.getContactNo().intValue() == pmc.getContactNo().intValue()) {
        return true;
      }
    }
    return false;
  }

  private ArrayList<SalesCreditBalance> getSalesCreditBalances() {
    ArrayList<SalesCreditBalance> values = new ArrayList<SalesCreditBalance>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, SalesCreditBalance.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof SalesCreditBalance) {
          SalesCreditBalance e = (SalesCreditBalance) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  /**
   * Key is posCd plus contactNo, with contactNo compared by intValue.
   */
  public boolean existsPlanetContact(PlanetContact pmc) {
    if (planetContacts == null) {
      planetContacts = getPlanetContacts();
    }
    Iterator iterator = planetContacts.iterator();
    while (iterator.hasNext()) {
      PlanetContact pcg = (PlanetContact) iterator.next();
      if (pcg.getPosCd().equals(pmc.getPosCd()) && pcg.getContactNo().intValue() == pmc.getContactNo().intValue()) {
        return true;
      }
    }
    return false;
  }

  private ArrayList<PlanetContact> getPlanetContacts() {
    ArrayList<PlanetContact> values = new ArrayList<PlanetContact>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetContact.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetContact) {
          PlanetContact e = (PlanetContact) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  /**
   * Both masterCd and posCd must match, so one masterCd may exist under several posCd values.
   */
  public boolean existsPlanetContactMaster(PlanetContactMaster pmc) {
    if (planetContactMasters == null) {
      planetContactMasters = getPlanetContactMasters();
    }
    Iterator iterator = planetContactMasters.iterator();
    while (iterator.hasNext()) {
      PlanetContactMaster pcg = (PlanetContactMaster) iterator.next();
      if (pcg.getMasterCd().equals(pmc.getMasterCd()) && pcg.getPosCd().equals(pmc.getPosCd())) {
        return true;
      }
    }
    return false;
  }

  private ArrayList<PlanetContactMaster> getPlanetContactMasters() {
    ArrayList<PlanetContactMaster> values = new ArrayList<PlanetContactMaster>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetContactMaster.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetContactMaster) {
          PlanetContactMaster e = (PlanetContactMaster) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  /**
   * Loads afresh on every call, with no cache field behind it.
   */
  public ArrayList<PlanetCustomerMaster> getPlanetCustomerMaster() {
    ArrayList<PlanetCustomerMaster> values = new ArrayList<PlanetCustomerMaster>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetCustomerMaster.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetCustomerMaster) {
          PlanetCustomerMaster e = (PlanetCustomerMaster) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  /**
   * Performs the same load as the private getPlanetContactMasters, but returns a new list each
   * time instead of filling the cache.
   */
  public ArrayList<PlanetContactMaster> getPlanetContactMaster() {
    ArrayList<PlanetContactMaster> values = new ArrayList<PlanetContactMaster>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetContactMaster.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetContactMaster) {
          PlanetContactMaster e = (PlanetContactMaster) serializable;
          values.add(e);
        }
      }
    }
    else {
      return values;
    }
    return values;
  }

  /**
   * Loads PlanetContactMaster rows afresh and returns the highest non-null updateCnt: counts 3,
   * null and 7 give 7. The starting value -1 means none found, so an empty load or all-null counts
   * return null.
   */
  public Long getPlanetContactMasterUpdateCnt() {
    Long updateCnt = -1l;
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetContactMaster.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetContactMaster) {
          PlanetContactMaster e = (PlanetContactMaster) serializable;
          // A null count is skipped before the comparison; unboxing it would throw.
          if (e.getUpdateCnt() != null && e.getUpdateCnt() > updateCnt) {
            updateCnt = e.getUpdateCnt();
          }
        }
      }
    }
    // The boxed Long is compared with a primitive long, so it is unboxed and compared by value,
    // not by reference.
    if (updateCnt == -1l) {
      return null;
    }
    else {
      return updateCnt;
    }
  }

  /**
   * Adds transactions to a bulk in list order and executes the bulk each time it reaches 500. An
   * empty list sends nothing.
   */
  public void executeTransactions(ArrayList<Transaction> transactions) {
    TBulk tb = new TBulk();
    for (int i = 0; i < transactions.size(); i++) {
      Transaction t = transactions.get(i);
      tb.addTransaction(t);
      // With 1201 transactions, full bulks are sent at indices 499 and 999, and the remaining 201
      // are sent at index 1200.
      if (tb.getTransactions().size() == 500) {
        try {
          execute(url, tb);
        }
        catch (TransactException e) {
          // On the first failed bulk the method throws, so later transactions are not sent and the
          // migration ends. Bulks executed before the failure are not undone here.
          throw new IllegalStateException(e);
        }
        // A new bulk starts after each send, so no transaction is sent twice.
        tb = new TBulk();
      }
      else if (i == transactions.size() - 1) {
        try {
          execute(url, tb);
        }
        catch (TransactException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }

  /**
   * Ends the session opened by login, using the same stored url.
   */
  public void shutdown() {
    logout(url);
  }

  /**
   * Pairs each PlanetMainContact with every group role that has the same masterCd. A contact with
   * no such role is left out, and a contact with two such roles gives two entries. Both tables are
   * loaded afresh rather than taken from the cached fields.
   */
  public ArrayList<PlanetCasualCustomer> getCasualCustomer() {
    ArrayList<PlanetMainCustomerRole> roles = new ArrayList<PlanetMainCustomerRole>();
    LoadRowTable lrtTenants2 = null;
    try {
      lrtTenants2 = new LoadRowTable(url, this, PlanetMainCustomerRole.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants2.getSerializable() != null && lrtTenants2.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants2.getSerializable()) {
        if (serializable instanceof PlanetMainCustomerRole) {
          PlanetMainCustomerRole e = (PlanetMainCustomerRole) serializable;
          // A null groupRole is treated as false, and that role is dropped.
          if (e.getGroupRole() != null && e.getGroupRole()) {
            roles.add(e);
          }
        }
      }
    }

    ArrayList<PlanetCasualCustomer> contacts = new ArrayList<PlanetCasualCustomer>();
    LoadRowTable lrtTenants = null;
    try {
      lrtTenants = new LoadRowTable(url, this, PlanetMainContact.class.getName());
    }
    catch (TransactException e1) {
      throw new IllegalStateException(e1);
    }
    if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
      for (Serializable serializable : lrtTenants.getSerializable()) {
        if (serializable instanceof PlanetMainContact) {
          PlanetMainContact e = (PlanetMainContact) serializable;
          // Checks every kept role against each contact, so the work grows with contacts times
          // group roles.
          for (PlanetMainCustomerRole role : roles) {
            // equals is called on the role's masterCd, so the role value must be non-null; a null
            // on the contact side simply does not match.
            if (role.getMasterCd().equals(e.getMasterCd())) {
              PlanetCasualCustomer casualCustomer = new PlanetCasualCustomer();
              casualCustomer.setContact(e);
              casualCustomer.setRole(role);
              contacts.add(casualCustomer);
            }
          }
        }
      }
    }
    else {
      return contacts;
    }
    return contacts;
  }

}

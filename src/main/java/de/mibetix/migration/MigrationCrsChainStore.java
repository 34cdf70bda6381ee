/*
 * Copies customer data from a point-of-sale satellite database into a central planet database, and
 * links both sides through shared master codes. The single method migrate reads rows through
 * posClient and planetClient. It builds satellite ContactMaster rows and makes their master codes
 * unique per contact number. It then writes one batch of TInsert or TUpdate transactions per
 * target table in a fixed order: satellite masters, groups and group maps, main contacts, main
 * roles, contact masters, contacts, credit balances, contracts, contract conditions, roles and
 * card owner codes. The in-memory list satelliteContactMaster is the shared state: later steps
 * read the master codes chosen early, so they must stay after the duplicate check. Casual
 * customers are handled last, and both clients are shut down at the end.
 */
package de.mibetix.migration;

import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerMaster;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.PlanetContact;
import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.beans.PlanetCustomerContract;
import de.mibetix.pos.beans.PlanetCustomerContractCondition;
import de.mibetix.pos.beans.PlanetCustomerRole;
import de.mibetix.pos.beans.PlanetMainContact;
import de.mibetix.pos.beans.PlanetMainCustomerGroup;
import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;
import de.mibetix.pos.beans.PlanetMainCustomerRole;
import de.mibetix.pos.beans.SalesCreditBalance;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import net.taldatec.transaction.TInsert;
import net.taldatec.transaction.TUpdate;
import net.taldatec.transaction.Transaction;

public class MigrationCrsChainStore {

    /**
     * Code of this satellite. It is set on the group maps, contact masters, contacts, contracts,
     * conditions and customer roles written to the planet, and it is compared with card usages to
     * pick this satellite's cards.
     */
    String posCd;
    String tenantNo;
    String posLink;
    String planetLink;
    /**
     * Clients for the planet and satellite databases; migrate both reads from and writes to each
     * of them, and shuts both down when it finishes.
     */
    MigrationPlanetClient planetClient;
    MigrationPosClient posClient;

    /**
     * Only stores the arguments and logs that the migrator is active; no data is read until
     * migrate is called.
     */
    public MigrationCrsChainStore(String posCd, String tenantNo, String posLink, String planetLink, MigrationPlanetClient planetClient, MigrationPosClient posClient) {
        this.tenantNo = tenantNo;
        this.posCd = posCd;
        this.posLink = posLink;
        this.planetLink = planetLink;
        this.planetClient = planetClient;
        this.posClient = posClient;

        System.err.println("MigrationCrsChainStore ACTIVE");
    }

    /**
     * Runs the whole migration in one pass. Each step collects its transactions in a list and
     * hands the list to executeTransactions in one call, so a step's rows are written only after
     * all of its existence checks have run. The satellite ContactMaster rows and their master
     * codes are fixed first, and every later planet row keyed by master code reads them from
     * satelliteContactMaster.
     */
    public void migrate() {

        // Both casual customer lists are read before any write, so the branch on an empty planet
        // list near the end reflects the planet's state before this run.
        ArrayList<PlanetCasualCustomer> planetCasualCustomer = planetClient.getCasualCustomer();

        ArrayList<SatelliteCasualCustomer> satelliteCasualCustomer = posClient.getCasualCustomer();

        // These two lists are filled only in the casual customer phase at the end. Planet and
        // satellite rows are kept apart because they go to different clients.
        ArrayList<Transaction> casualCustomerPlanetTransactions = new ArrayList<>();

        ArrayList<Transaction> casualCustomerSatelliteTransactions = new ArrayList<>();
        // SATELLITE

        ArrayList<Contact> satelliteContacts = posClient.getContacts();

        ArrayList<CustomerMaster> satelliteCustomerMaster = posClient.getCustomerMaster();

        // Satellite ContactMaster rows are built in memory, one per CustomerMaster row, copying
        // its tenant, master code, contact number and both update counts.
        ArrayList<ContactMaster> satelliteContactMaster = new ArrayList<>();

        for (CustomerMaster cm : satelliteCustomerMaster) {
            ContactMaster cm2 = new ContactMaster();

            cm2.setTenantNo(cm.getTenantNo());
            cm2.setMasterCd(cm.getMasterCd());
            cm2.setContactNo(cm.getContactNo());
            cm2.setUpdateCnt(cm.getUpdateCnt());
            cm2.setMainUpdateCnt(cm.getMainUpdateCnt());
            satelliteContactMaster.add(cm2);
        }

        ArrayList<CustomerContractCondition> cccList = posClient.getCustomerContractConditions();

        // Adds a ContactMaster for each contact number that appears in a contract condition but
        // has no master yet, with a random UUID as master code and update counts of 0. New masters
        // go into the same list that is searched, so several conditions for one contact produce
        // only one master: two conditions for contact 12 give one new code, not two.
        for (CustomerContractCondition ccc : cccList) {
            boolean exist = false;
            for (ContactMaster cm : satelliteContactMaster) {
                // Comparing intValue results compares the numbers, not Integer object identity. A
                // null contact number on either side would throw here.
                if (cm.getContactNo().intValue() == ccc.getContactNo().intValue()) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                UUID uuid = UUID.randomUUID();
                String id = uuid.toString();
                ContactMaster cm2 = new ContactMaster();
                cm2.setTenantNo(ccc.getTenantNo());
                cm2.setMasterCd(id);
                cm2.setContactNo(ccc.getContactNo());
                cm2.setUpdateCnt(0L);
                cm2.setMainUpdateCnt(0L);
                satelliteContactMaster.add(cm2);
            }
        }

        ArrayList<Transaction> contactMasterTransaction = new ArrayList<>();

        System.err.println("Check for Duplicate MasterCodes in ContactMaster");

        // Gives a new master code to a master whose code is shared with a master of another
        // contact number. The inner loop also meets cm itself, which has the same contact number
        // and so changes nothing. Example: A (code X, contact 1) and B (code X, contact 2). The
        // outer pass for A finds B, so A gets a new UUID. The pass for B then sees A under its new
        // code, so B keeps X. Masters with the same code and the same contact number are left
        // unchanged.
        for (ContactMaster cm : satelliteContactMaster) {

            for (ContactMaster cm2 : satelliteContactMaster) {

                if (!cm2.getMasterCd().equals(cm.getMasterCd())) {
                    continue;
                }

                if (cm2.getContactNo().intValue() != cm.getContactNo().intValue()) {
                    System.err.println(cm2.getMasterCd() + " CONTACTNO : " + cm2.getContactNo() + " SECOND CONTACTNO : " + cm.getContactNo());
                    UUID uuid = UUID.randomUUID();
                    String id = uuid.toString();
                    // Only the current row cm is renamed, and the break ends the comparison for
                    // it. Rows still to come in the outer loop are compared against this new code.
                    cm.setMasterCd(id);
                    break;

                }
            }

            // Every master in the list is queued for insertion, including those copied from
            // CustomerMaster; no existence check is made on the satellite first.
            TInsert ti = new TInsert();
            ti.setRow(cm);
            contactMasterTransaction.add(ti);
        }

        System.err.println("mirgrate CustomerMaster(Satellite) to ContactMaster(Satellite)");
        // Written before any planet step, so the satellite holds the same master codes that the
        // planet rows below are given.
        posClient.executeTransactions(contactMasterTransaction);
        System.err.println("complete");

        ArrayList<CustomerRole> satelliteCustomerRoles = posClient.getCustomerRoles();

        ArrayList<CustomerGroup> satelliteCustomerGroups = posClient.getCustomerGroups();

        ArrayList<Transaction> planetGroupTransactions = new ArrayList<>();

        // A group row is queued only when the planet does not already have it. A group map row
        // tying the group to its company and to posCd is queued for every satellite group, with
        // both update counts at 0.
        for (CustomerGroup cg : satelliteCustomerGroups) {

            if (!planetClient.existsGroup(cg)) {

                PlanetMainCustomerGroup pcg = new PlanetMainCustomerGroup();

                pcg.setTenantNo(cg.getTenantNo());
                pcg.setCustomerGroupNo(cg.getCustomerGroupNo());
                pcg.setCustomerGroupNm(cg.getCustomerGroupNm());

                TInsert ti = new TInsert();
                ti.setRow(pcg);
                planetGroupTransactions.add(ti);

            }

            PlanetMainCustomerGroupMap pcgm = new PlanetMainCustomerGroupMap();

            pcgm.setTenantNo(cg.getTenantNo());
            pcgm.setCompanyNo(cg.getCompanyNo());
            pcgm.setCustomerGroupNo(cg.getCustomerGroupNo());
            pcgm.setPosCd(posCd);
            pcgm.setMainCustomerGroupUpdateCnt(0L);
            pcgm.setUpdateCnt(0L);

            TInsert ti = new TInsert();
            ti.setRow(pcgm);
            planetGroupTransactions.add(ti);

        }

        System.err.println("mirgrate CustomerGroups(Satellite) to PlanetMainCustomerGroup and Maps(Planet)");
        planetClient.executeTransactions(planetGroupTransactions);
        System.err.println("complete");

        ArrayList<Transaction> planetMainContactTransactions = new ArrayList<>();

        // Builds one PlanetMainContact per master from the first satellite Contact with the same
        // contact number, keyed by the master's code. A master without a matching contact produces
        // nothing, and an existing main contact skips the master. Both continue Contacts and break
        // move on to the next master, so at most one row is queued per master.
        Contacts: for (ContactMaster cm : satelliteContactMaster) {

            for (Contact c : satelliteContacts) {

                if (c.getContactNo().equals(cm.getContactNo())) {

                    PlanetMainContact pmc = new PlanetMainContact();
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
                    pmc.setTenantNo(c.getTenantNo());
                    pmc.setTitle(c.getTitle());
                    pmc.setUpdateCnt(0L);

                    if (planetClient.existsPlanetMainContact(pmc)) {
                        continue Contacts;
                    }

                    TInsert ti = new TInsert();
                    ti.setRow(pmc);
                    planetMainContactTransactions.add(ti);
                    break;
                }
            }
        }

        System.err.println("mirgrate Contacts to PlanetMainContact(Planet)");
        planetClient.executeTransactions(planetMainContactTransactions);
        System.err.println("complete");

        ArrayList<Transaction> planetMainCustomerRoles = new ArrayList<>();

        // Builds a PlanetMainCustomerRole for each satellite role whose contact number has a
        // master, keyed by that master's code. The role object is created before the search, so a
        // role with no matching master is simply dropped. If two masters share a contact number,
        // only the first one found is used.
        MainCustomerRoles: for (CustomerRole cr : satelliteCustomerRoles) {

            PlanetMainCustomerRole pmcr = new PlanetMainCustomerRole();

            for (ContactMaster cm : satelliteContactMaster) {

                if (cm.getContactNo().equals(cr.getContactNo())) {

                    pmcr.setTenantNo(cr.getTenantNo());
                    pmcr.setMasterCd(cm.getMasterCd());
                    pmcr.setBirthday(cr.getBirthday());
                    pmcr.setComment(cr.getComment());
                    pmcr.setCustomerGroupNo(cr.getCustomerGroupNo());
                    pmcr.setGroupRole(cr.getGroupRole());
                    pmcr.setNotes(cr.getNotes());
                    pmcr.setUnselectable(cr.getUnselectable());
                    pmcr.setUpdateCnt(0L);

                    if (planetClient.exsistsPlanetMainCustomerRole(pmcr)) {
                        continue MainCustomerRoles;
                    }

                    TInsert ti = new TInsert();
                    ti.setRow(pmcr);
                    planetMainCustomerRoles.add(ti);
                    break;

                }
            }
        }

        System.err.println("mirgrate CustomerRoles(Satellite) to PlanetMainCustomerRoles(Planet)");
        planetClient.executeTransactions(planetMainCustomerRoles);
        System.err.println("complete");

        ArrayList<Transaction> planetContactMasterTransaction = new ArrayList<>();

        // Starting value for planet contact masters whose satellite master has no update count.
        Long pcmUpdateCnt = planetClient.getPlanetContactMasterUpdateCnt();

        // Links each master code to this satellite's contact number on the planet, using the first
        // satellite Contact with that number, and skips masters the planet already has.
        PlanetContactMaster: for (ContactMaster cm : satelliteContactMaster) {

            for (Contact c : satelliteContacts) {

                if (c.getContactNo().equals(cm.getContactNo())) {

                    PlanetContactMaster pmc = new PlanetContactMaster();
                    pmc.setMasterCd(cm.getMasterCd());
                    pmc.setTenantNo(c.getTenantNo());
                    pmc.setPosCd(posCd);
                    pmc.setContactNo(c.getContactNo());

                    // Masters built from contract conditions carry 0, so only masters copied from
                    // a CustomerMaster without a count take the running counter. Post-increment
                    // hands out the current value and then advances it: with a fetched value of
                    // 10, the first such master gets 10 and the next gets 11.
                    if (cm.getUpdateCnt() == null) {

                        pmc.setUpdateCnt(pcmUpdateCnt++);

                    } else {
                    	
                      pmc.setUpdateCnt(cm.getUpdateCnt()); 

                    }
                    pmc.setMainContactUpdateCnt(0L);
                    pmc.setMainCustomerRoleUpdateCnt(0L);

                    if (planetClient.existsPlanetContactMaster(pmc)) {
                        continue PlanetContactMaster;

                    }

                    TInsert ti = new TInsert();
                    ti.setRow(pmc);
                    planetContactMasterTransaction.add(ti);
                    break;
                }
            }
        }

        System.err.println("mirgrate ContactMaster(Satellite) to PlanetContactMaster(Planet)");
        planetClient.executeTransactions(planetContactMasterTransaction);
        System.err.println("complete");

        ArrayList<Transaction> planetContactTransactions = new ArrayList<>();

        // One update count read from the satellite is given unchanged to every PlanetContact
        // queued in this step; it is not incremented per row.
        Long contactUpdateCnt = posClient.getContactUpdateCnt();

        // Copies each master's first matching satellite Contact to the planet as a PlanetContact.
        // The row carries the contact number and posCd but no master code, unlike the main contact
        // step.
        Contacts: for (ContactMaster cm : satelliteContactMaster) {

            for (Contact c : satelliteContacts) {

                if (c.getContactNo().equals(cm.getContactNo())) {

                    PlanetContact pmc = new PlanetContact();

                    pmc.setPosCd(posCd);
                    pmc.setCity(c.getCity());
                    pmc.setContactNm(c.getContactNm());
                    pmc.setContactNo(c.getContactNo());
                    pmc.setCountryCd(c.getCountryCd());
                    pmc.setEmail(c.getEmail());
                    pmc.setFirstNm(c.getFirstNm());
                    pmc.setMobile(c.getMobile());
                    pmc.setPhone(c.getPhone());
                    pmc.setPostalCd(c.getPostalCd());
                    pmc.setSalutation(c.getSalutation());
                    pmc.setStreet(c.getStreet());
                    pmc.setTenantNo(c.getTenantNo());
                    pmc.setTitle(c.getTitle());
                    pmc.setUpdateCnt(contactUpdateCnt);

                    if (planetClient.existsPlanetContact(pmc)) {
                        continue Contacts;

                    }

                    TInsert ti = new TInsert();
                    ti.setRow(pmc);
                    planetContactTransactions.add(ti);
                    break;
                }

            }

        }

        System.err.println("mirgrate ContactMaster(Satellite) to PlanetContact(Planet)");
        planetClient.executeTransactions(planetContactTransactions);
        System.err.println("complete");

        ArrayList<SalesCreditBalance> satelliteBalances = posClient.getSalesCreditBalances();

        ArrayList<Transaction> planetCreditBalancesTransactions = new ArrayList<>();

        // Each balance row read from the satellite is inserted as the same object, unchanged, when
        // the planet does not have it yet.
        for (SalesCreditBalance scb : satelliteBalances) {

            if (!planetClient.existsSalesCreditBalance(scb)) {

                TInsert ti = new TInsert();
                ti.setRow(scb);
                planetCreditBalancesTransactions.add(ti);

            }

        }

        System.err.println("mirgrate SalesCreditBalance(Satellite) to SalesCreditBalance(Planet)");
        planetClient.executeTransactions(planetCreditBalancesTransactions);
        System.err.println("complete");

        ArrayList<CustomerContract> satelliteCustomerContracts = posClient.getCustomerContracts();

        ArrayList<Transaction> planetCustomerContractTransactions = new ArrayList<>();

        // Contracts are mapped with the contact number also used as customer number. Only
        // contracts numbered 4 are inserted; all others are skipped after the existence check,
        // which still runs for them.
        for (CustomerContract cc : satelliteCustomerContracts) {

            PlanetCustomerContract pmc = new PlanetCustomerContract();

            pmc.setCompanyNo(cc.getCompanyNo());
            pmc.setContactNo(cc.getContactNo());
            pmc.setCustomerNo(cc.getContactNo());
            pmc.setCustomerContractNm(cc.getCustomerContractNm());
            pmc.setCustomerContractNo(cc.getCustomerContractNo());
            pmc.setPosCd(posCd);
            pmc.setTenantNo(cc.getTenantNo());
            pmc.setUpdateCnt(cc.getUpdateCnt());

            if (planetClient.existsPlanetCustomerContract(pmc)) {
                continue;
            }

            if (cc.getCustomerContractNo().intValue() != 4) {
                continue;
            }

            TInsert ti = new TInsert();
            ti.setRow(pmc);
            planetCustomerContractTransactions.add(ti);

        }

        System.err.println("mirgrate CustomerContract(Satellite) to PlanetCustomerContract(Planet)");
        planetClient.executeTransactions(planetCustomerContractTransactions);
        System.err.println("complete");

        // The conditions are read from the satellite a second time rather than reusing cccList.
        // The only satellite write since the first read was the ContactMaster batch.
        ArrayList<CustomerContractCondition> satelliteCustomerContractConditions = posClient.getCustomerContractConditions();

        ArrayList<Transaction> planetCustomerContractConditionTransactions = new ArrayList<>();

        // Uses the same filter as the contracts: a condition is inserted only if the planet lacks
        // it and its contract number is 4, so conditions follow the contracts copied above.
        for (CustomerContractCondition ccc : satelliteCustomerContractConditions) {

            PlanetCustomerContractCondition pcm = new PlanetCustomerContractCondition();

            pcm.setCompanyNo(ccc.getCompanyNo());
            pcm.setConditionCd(ccc.getConditionCd());
            pcm.setContactNo(ccc.getContactNo());
            pcm.setCustomerNo(ccc.getContactNo());
            pcm.setCustomerContractNo(ccc.getCustomerContractNo());
            pcm.setCustomerNo(ccc.getContactNo());
            pcm.setDeleted(ccc.getDeleted());
            pcm.setDepartmentNo(ccc.getDepartmentNo());
            pcm.setPosCd(posCd);
            pcm.setTenantNo(ccc.getTenantNo());
            pcm.setValidFrom(ccc.getValidFrom());
            pcm.setValidTo(ccc.getValidTo());
            pcm.setUpdateCnt(ccc.getUpdateCnt());

            if (planetClient.exsistsPlanetCustomerContractCondition(pcm)) {
                continue;
            }

            if (ccc.getCustomerContractNo().intValue() != 4) {
                continue;
            }

            TInsert ti = new TInsert();
            ti.setRow(pcm);
            planetCustomerContractConditionTransactions.add(ti);

        }

        System.err.println("mirgrate CustomerContractCondition(Satellite) to PlanetCustomerContractCondition(Planet)");
        planetClient.executeTransactions(planetCustomerContractConditionTransactions);

        System.err.println("complete");

        ArrayList<Transaction> planetCustomerRoles = new ArrayList<>();

        // Unlike the main role step, roles are matched against satellite Contacts rather than
        // masters, and they keep their own update count and company number. A role whose contact
        // number has no satellite contact is dropped, and at most one row is queued per role.
        CustomerRoles: for (CustomerRole cr : satelliteCustomerRoles) {

            PlanetCustomerRole pmcr = new PlanetCustomerRole();

            for (Contact cm : satelliteContacts) {

                if (cm.getContactNo().equals(cr.getContactNo())) {

                    pmcr.setTenantNo(cr.getTenantNo());
                    pmcr.setPosCd(posCd);
                    pmcr.setContactNo(cm.getContactNo());
                    pmcr.setCustomerNo(cr.getContactNo());
                    pmcr.setBirthday(cr.getBirthday());
                    pmcr.setComment(cr.getComment());
                    pmcr.setCustomerGroupNo(cr.getCustomerGroupNo());
                    pmcr.setGroupRole(cr.getGroupRole());
                    pmcr.setNotes(cr.getNotes());
                    pmcr.setUnselectable(cr.getUnselectable());
                    pmcr.setCompanyNo(cr.getCompanyNo());
                    pmcr.setUpdateCnt(cr.getUpdateCnt());

                    if (planetClient.exsistsPlanetCustomerRole(pmcr)) {
                        continue CustomerRoles;
                    }

                    TInsert ti = new TInsert();
                    ti.setRow(pmcr);
                    planetCustomerRoles.add(ti);
                    break;

                }
            }
        }

        System.err.println("mirgrate CustomerRole(Satellite) to PlanetCustomerRole(Planet)");
        planetClient.executeTransactions(planetCustomerRoles);
        System.err.println("complete");

        ArrayList<Transaction> planetCardTransactions = new ArrayList<>();

        ArrayList<CardsUsage> cardsUsage = planetClient.getCardUsages();

        // Gives planet card usages their owner's master code. A card qualifies when it has no
        // owner code yet, its customer number equals the master's contact number, and its POS code
        // is this satellite's.
        for (ContactMaster cm : satelliteContactMaster) {

            for (CardsUsage c : cardsUsage) {

                if ((c.getOwnerMasterCd() == null) && (c.getCustomerNo().intValue() == cm.getContactNo().intValue()) && (c.getPosCd().equals(posCd))) {

                    try {
                        // The clone becomes the new row while the untouched original is kept as
                        // the old row, so the TUpdate carries both the stored values and the
                        // changed ones. Setting the code on c itself would make both rows equal.
                        CardsUsage c2 = (CardsUsage) c.clone();

                        c2.setOwnerMasterCd(cm.getMasterCd());

                        TUpdate tu = new TUpdate();
                        tu.setOldRow(c);
                        tu.setRow(c2);

                        planetCardTransactions.add(tu);

                    } catch (CloneNotSupportedException e) {
                        // If cloning fails, the card is only logged, and the break below still
                        // ends the search for this master.
                        e.printStackTrace();
                    }

                    // only the first unowned card of this customer gets the master code
                    break;
                }
            }
        }

        System.err.println("mirgrate Cards(Planet) to Cards(Planet)");
        planetClient.executeTransactions(planetCardTransactions);
        System.err.println("complete");

        planetClient.planetCustomerRoles = null; // read again: the role step above wrote the casual customers' roles
        // With no casual customers on the planet, every satellite casual customer gets a new
        // random master code, a full set of planet rows and a satellite ContactMaster. Otherwise,
        // satellite casual customers are linked to the planet's existing master codes by customer
        // group.
        if (planetCasualCustomer.size() == 0) {

            for (SatelliteCasualCustomer c : satelliteCasualCustomer) {

                PlanetMainContact pmc = new PlanetMainContact();
                UUID uuid = UUID.randomUUID();
                String id = uuid.toString();
                // The same id goes into the main contact, main role, contact master and satellite
                // ContactMaster, which ties these rows together.
                pmc.setMasterCd(id);
                pmc.setCity(c.getContact().getCity());
                pmc.setContactNm(c.getContact().getContactNm());
                pmc.setCountryCd(c.getContact().getCountryCd());
                pmc.setEmail(c.getContact().getEmail());
                pmc.setFirstNm(c.getContact().getFirstNm());
                pmc.setMobile(c.getContact().getMobile());
                pmc.setPhone(c.getContact().getPhone());
                pmc.setPostalCd(c.getContact().getPostalCd());
                pmc.setSalutation(c.getContact().getSalutation());
                pmc.setStreet(c.getContact().getStreet());
                pmc.setTenantNo(c.getContact().getTenantNo());
                pmc.setTitle(c.getContact().getTitle());
                pmc.setUpdateCnt(0L);

                if (!planetClient.existsPlanetMainContact(pmc)) {
                    TInsert ti = new TInsert();
                    ti.setRow(pmc);
                    casualCustomerPlanetTransactions.add(ti);
                }

                // The main role is queued without an existence check, unlike the other rows of
                // this loop; its master code was generated just above.
                PlanetMainCustomerRole role = new PlanetMainCustomerRole();

                role.setBirthday(c.getRole().getBirthday());
                role.setComment(c.getRole().getComment());
                role.setCustomerGroupNo(c.getRole().getCustomerGroupNo());
                role.setGroupRole(c.getRole().getGroupRole());
                role.setImported(c.getRole().getImported());
                role.setMasterCd(id);
                role.setNotes(c.getRole().getNotes());
                role.setTenantNo(c.getRole().getTenantNo());
                role.setUpdateCnt(0L);

                TInsert ti = new TInsert();
                ti.setRow(role);
                casualCustomerPlanetTransactions.add(ti);

                // PlanetContactMaster

                PlanetContactMaster planetContactMaster = new PlanetContactMaster();

                planetContactMaster.setMasterCd(id);
                planetContactMaster.setTenantNo(c.getContact().getTenantNo());
                planetContactMaster.setPosCd(posCd);
                planetContactMaster.setContactNo(c.getContact().getContactNo());
                // The contact master and contact take their update count from the satellite
                // contact, while the main contact and main role start at 0.
                planetContactMaster.setUpdateCnt(c.getContact().getUpdateCnt());
                planetContactMaster.setMainContactUpdateCnt(0L);
                planetContactMaster.setMainCustomerRoleUpdateCnt(0L);

                if (!planetClient.existsPlanetContactMaster(planetContactMaster)) {
                    ti = new TInsert();
                    ti.setRow(planetContactMaster);
                    casualCustomerPlanetTransactions.add(ti);
                }

                // PlanetContact

                PlanetContact planetContact = new PlanetContact();

                planetContact.setPosCd(posCd);
                planetContact.setCity(c.getContact().getCity());
                planetContact.setContactNm(c.getContact().getContactNm());
                planetContact.setContactNo(c.getContact().getContactNo());
                planetContact.setCountryCd(c.getContact().getCountryCd());
                planetContact.setEmail(c.getContact().getEmail());
                planetContact.setFirstNm(c.getContact().getFirstNm());
                planetContact.setMobile(c.getContact().getMobile());
                planetContact.setPhone(c.getContact().getPhone());
                planetContact.setPostalCd(c.getContact().getPostalCd());
                planetContact.setSalutation(c.getContact().getSalutation());
                planetContact.setStreet(c.getContact().getStreet());
                planetContact.setTenantNo(c.getContact().getTenantNo());
                planetContact.setTitle(c.getContact().getTitle());
                planetContact.setUpdateCnt(c.getContact().getUpdateCnt());

                if (!planetClient.existsPlanetContact(planetContact)) {
                    ti = new TInsert();
                    ti.setRow(planetContact);
                    casualCustomerPlanetTransactions.add(ti);
                }

                PlanetCustomerRole planetMainCustomerRole = new PlanetCustomerRole();
                planetMainCustomerRole.setTenantNo(c.getRole().getTenantNo());
                planetMainCustomerRole.setPosCd(posCd);
                planetMainCustomerRole.setContactNo(c.getContact().getContactNo());
                planetMainCustomerRole.setCustomerNo(c.getContact().getContactNo());
                planetMainCustomerRole.setBirthday(c.getRole().getBirthday());
                planetMainCustomerRole.setComment(c.getRole().getComment());
                planetMainCustomerRole.setCustomerGroupNo(c.getRole().getCustomerGroupNo());
                planetMainCustomerRole.setGroupRole(c.getRole().getGroupRole());
                planetMainCustomerRole.setNotes(c.getRole().getNotes());
                planetMainCustomerRole.setUnselectable(c.getRole().getUnselectable());
                planetMainCustomerRole.setCompanyNo(c.getRole().getCompanyNo());
                planetMainCustomerRole.setUpdateCnt(c.getRole().getUpdateCnt());

                if (!planetClient.exsistsPlanetCustomerRole(planetMainCustomerRole)) {
                    ti = new TInsert();
                    ti.setRow(planetMainCustomerRole);
                    casualCustomerPlanetTransactions.add(ti);
                }

                // The matching satellite ContactMaster goes into a separate list because it is
                // sent to the satellite client after the planet batch. Its update count is left
                // unset.
                ContactMaster cm = new ContactMaster();

                cm.setMasterCd(id);
                cm.setContactNo(c.getContact().getContactNo());
                cm.setDeleted(false);
                cm.setMainUpdateCnt(0L);
                cm.setTenantNo(c.getContact().getTenantNo());

                ti = new TInsert();
                ti.setRow(cm);
                casualCustomerSatelliteTransactions.add(ti);

            }

            System.err.println("Execute CasualCustomerTransaction on Planet");
            // The planet rows are written before the satellite rows. If the planet write fails,
            // the satellite keeps no master codes that point to missing planet data, since
            // executeTransactions throws on failure.
            planetClient.executeTransactions(casualCustomerPlanetTransactions);
            System.err.println("complete");
            System.err.println("Execute CasualCustomerTransaction on Satellite");
            posClient.executeTransactions(casualCustomerSatelliteTransactions);
            System.err.println("complete");

        } else {

            // Contact numbers already linked in this branch. Example: planet casual customers P1
            // and P2 are both in group 5, and satellite casual customer S with contact 7 is in
            // group 5. On P1's pass add(7) returns true and rows are built with P1's master code;
            // on P2's pass add(7) returns false and S is skipped. Because && is evaluated left to
            // right, a contact number is recorded only after a group match.
            HashSet<Integer> linkedContactNos = new HashSet<>();
            for (PlanetCasualCustomer pc : planetCasualCustomer) {

                for (SatelliteCasualCustomer c : satelliteCasualCustomer) {

                    // A pairing with equal group numbers produces rows. A satellite casual
                    // customer matching several planet casual customers takes the first one's
                    // master code only, so its contact keeps one code.
                    if (pc.getRole().getCustomerGroupNo().intValue() == c.getRole().getCustomerGroupNo().intValue()
                            && linkedContactNos.add(c.getContact().getContactNo())) {

                        PlanetContactMaster planetContactMaster = new PlanetContactMaster();

                        // The master code and tenant of this row come from the planet casual
                        // customer; the contact number and update count come from the satellite
                        // one.
                        planetContactMaster.setMasterCd(pc.getContact().getMasterCd());
                        planetContactMaster.setTenantNo(pc.getContact().getTenantNo());
                        planetContactMaster.setPosCd(posCd);
                        planetContactMaster.setContactNo(c.getContact().getContactNo());
                        planetContactMaster.setUpdateCnt(c.getContact().getUpdateCnt());
                        planetContactMaster.setMainContactUpdateCnt(0L);
                        planetContactMaster.setMainCustomerRoleUpdateCnt(0L);

                        if (!planetClient.existsPlanetContactMaster(planetContactMaster)) {
                            TInsert ti = new TInsert();
                            ti.setRow(planetContactMaster);
                            casualCustomerPlanetTransactions.add(ti);
                        }

                        // PlanetContact

                        PlanetContact planetContact = new PlanetContact();

                        planetContact.setPosCd(posCd);
                        planetContact.setCity(c.getContact().getCity());
                        planetContact.setContactNm(c.getContact().getContactNm());
                        planetContact.setContactNo(c.getContact().getContactNo());
                        planetContact.setCountryCd(c.getContact().getCountryCd());
                        planetContact.setEmail(c.getContact().getEmail());
                        planetContact.setFirstNm(c.getContact().getFirstNm());
                        planetContact.setMobile(c.getContact().getMobile());
                        planetContact.setPhone(c.getContact().getPhone());
                        planetContact.setPostalCd(c.getContact().getPostalCd());
                        planetContact.setSalutation(c.getContact().getSalutation());
                        planetContact.setStreet(c.getContact().getStreet());
                        planetContact.setTenantNo(c.getContact().getTenantNo());
                        planetContact.setTitle(c.getContact().getTitle());
                        planetContact.setUpdateCnt(c.getContact().getUpdateCnt());

                        if (!planetClient.existsPlanetContact(planetContact)) {
                            TInsert ti = new TInsert();
                            ti.setRow(planetContact);
                            casualCustomerPlanetTransactions.add(ti);
                        }

                        PlanetCustomerRole planetMainCustomerRole = new PlanetCustomerRole();
                        planetMainCustomerRole.setPosCd(posCd);
                        planetMainCustomerRole.setContactNo(c.getContact().getContactNo());
                        planetMainCustomerRole.setCustomerNo(c.getContact().getContactNo());
                        planetMainCustomerRole.setBirthday(c.getRole().getBirthday());
                        planetMainCustomerRole.setComment(c.getRole().getComment());
                        planetMainCustomerRole.setCustomerGroupNo(c.getRole().getCustomerGroupNo());
                        planetMainCustomerRole.setGroupRole(c.getRole().getGroupRole());
                        planetMainCustomerRole.setNotes(c.getRole().getNotes());
                        planetMainCustomerRole.setUnselectable(c.getRole().getUnselectable());
                        planetMainCustomerRole.setCompanyNo(c.getRole().getCompanyNo());
                        planetMainCustomerRole.setUpdateCnt(c.getRole().getUpdateCnt());

                        if (!planetClient.exsistsPlanetCustomerRole(planetMainCustomerRole)) {
                            TInsert ti = new TInsert();
                            ti.setRow(planetMainCustomerRole);
                            casualCustomerPlanetTransactions.add(ti);
                        }

                        // Records on the satellite which planet master code its casual contact now
                        // uses. Like the other satellite rows, it is written only after the planet
                        // batch below.
                        ContactMaster cm = new ContactMaster();

                        cm.setMasterCd(pc.getContact().getMasterCd());
                        cm.setContactNo(c.getContact().getContactNo());
                        cm.setDeleted(false);
                        cm.setMainUpdateCnt(0L);
                        cm.setTenantNo(c.getContact().getTenantNo());

                        TInsert ti = new TInsert();
                        ti.setRow(cm);
                        casualCustomerSatelliteTransactions.add(ti);
                    }
                }
            }

            System.err.println("Execute CasualCustomerTransaction on Planet");
            planetClient.executeTransactions(casualCustomerPlanetTransactions);
            System.err.println("complete");
            System.err.println("Execute CasualCustomerTransaction on Satellite");
            posClient.executeTransactions(casualCustomerSatelliteTransactions);
            System.err.println("complete");

            System.err.println("migration complete");
        }

        // Both clients are shut down at the end of migrate, so migrate must be the last call made
        // through them.
        posClient.shutdown();
        planetClient.shutdown();
    }
}

/*
 * Copies point-of-sale data between a satellite server and a central planet server, one table name
 * per replicateTable call. In the slave context, rows read from the satellite are stored on the
 * planet after comparing highest ids or update counters on both sides, so only what the planet
 * lacks is sent. In the master context, the shared key filter map is first enriched from the
 * planet; the contacts table then runs a chained customer sync in both directions and other tables
 * go to a row copier. Every request is a transaction object sent through HttpObjClient.execute,
 * keyed by values such as tenant_no and pos_cd from that map.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.CardsQueue;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerMaster;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.DrawerDayClosure;
import de.mibetix.pos.beans.ExternalVoucherUse;
import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;
import de.mibetix.pos.beans.PointsOfSale;
import de.mibetix.pos.beans.PosDayClosure;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.SalesCreditBalance;
import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.beans.SalesVoucherUse;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.cache.PosCache;
import de.mibetix.pos.db.replication.RepReadNextPosPayment;
import de.mibetix.pos.db.replication.RepReadNextPosSession;
import de.mibetix.pos.db.replication.RepReadNextVRPurchaseDln;
import de.mibetix.pos.db.replication.RepReadNextVRPurchaseInv;
import de.mibetix.pos.db.replication.RepReadNextVRSalesDln;
import de.mibetix.pos.db.replication.RepReadNextVRSalesInv;
import de.mibetix.pos.db.replication.RepReadNextVRStockDln;
import de.mibetix.pos.db.replication.RepReadPlanetCardChanges;
import de.mibetix.pos.db.replication.RepReadPlanetContactChanges;
import de.mibetix.pos.db.replication.RepReadPlanetCustomerGroupChanges;
import de.mibetix.pos.db.replication.RepReadPlanetCustomerRoleChanges;
import de.mibetix.pos.db.replication.RepStoreCardsQueue;
import de.mibetix.pos.db.replication.RepStoreDrawerDayClosures;
import de.mibetix.pos.db.replication.RepStoreExternalVoucherUses;
import de.mibetix.pos.db.replication.RepStorePlanetContacts;
import de.mibetix.pos.db.replication.RepStorePlanetCustomerContractConditions;
import de.mibetix.pos.db.replication.RepStorePlanetCustomerContracts;
import de.mibetix.pos.db.replication.RepStorePlanetCustomerGroups;
import de.mibetix.pos.db.replication.RepStorePlanetCustomerMaster;
import de.mibetix.pos.db.replication.RepStorePlanetCustomerRoles;
import de.mibetix.pos.db.replication.RepStorePosDayClosures;
import de.mibetix.pos.db.replication.RepStorePosPayment;
import de.mibetix.pos.db.replication.RepStorePosSession;
import de.mibetix.pos.db.replication.RepStoreSalesCreditBalances;
import de.mibetix.pos.db.replication.RepStoreSalesVoucherUses;
import de.mibetix.pos.db.replication.RepStoreSalesVouchers;
import de.mibetix.pos.db.replication.RepStoreSatelliteCardChanges;
import de.mibetix.pos.db.replication.RepStoreSatelliteContactChanges;
import de.mibetix.pos.db.replication.RepStoreSatelliteContactMaster;
import de.mibetix.pos.db.replication.RepStoreSatelliteCustomerGroupChanges;
import de.mibetix.pos.db.replication.RepStoreSatelliteCustomerRoleChanges;
import de.mibetix.pos.db.replication.RepStoreVRPurchaseDln;
import de.mibetix.pos.db.replication.RepStoreVRPurchaseInv;
import de.mibetix.pos.db.replication.RepStoreVRSalesDln;
import de.mibetix.pos.db.replication.RepStoreVRSalesInv;
import de.mibetix.pos.db.replication.RepStoreVRStockDln;
import de.mibetix.pos.db.replication.RepUpdatePlanetContactMaster;
import de.mibetix.pos.db.replication.RepUpdatePlanetMainCustomerGroupMap;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.quatadex.repl.slave.ReplicationEngine;
import net.taldatec.client.HttpObjClient;
import net.taldatec.logging.ConsoleLog;
import net.taldatec.logging.ILog;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TUpdate;
import net.taldatec.transaction.TransactException;
import net.taldatec.util.Utils;
import net.mibetix.pos.beans.GetNextPosCardsQueue;
import net.mibetix.pos.beans.GetPosCardsQueueNotProcessedCnt;
import net.mibetix.pos.beans.GetPosContactIds;
import net.mibetix.pos.beans.GetPosCustomerIds;
import net.mibetix.pos.beans.GetPosNoteIds;
import net.mibetix.pos.beans.GetPosPlanetContactIds;
import net.mibetix.pos.beans.GetPosPlanetCustomerIds;
import net.mibetix.pos.beans.GetSalesCreditBalanceId;
import net.mibetix.pos.beans.PosContactIds;
import net.mibetix.pos.beans.PosCustomerIds;
import net.mibetix.pos.beans.PosNoteIds;
import net.mibetix.pos.beans.VRPurchaseDln;
import net.mibetix.pos.beans.VRPurchaseInv;
import net.mibetix.pos.beans.VRSalesDln;
import net.mibetix.pos.beans.VRSalesInv;
import net.mibetix.pos.beans.VRStockDln;

/**
 * Subclass of the generic ReplicationEngine for the point-of-sale tables; its overrides and
 * private helpers read the key filter map and the planet URL held by the base class through super.
 */
public class PosReplicationEngine extends ReplicationEngine {

    /**
     * Passes the cache, the key filter map and the log straight to the base. The map must hold
     * tenant_no, company_no, department_no and businessunit_no as Integer and pos_cd as String,
     * because the helpers cast these entries directly; a value of another type fails with
     * ClassCastException at the first request that reads it.
     */
    public PosReplicationEngine(PosCache posCache, LinkedHashMap<String, Object> keyFilterColumnValues, ILog log) throws Exception {
        super(posCache, keyFilterColumnValues, log);
    }

    /**
     * Sends a read-next request to the satellite, keyed by tenant_no and pos_cd from the filter
     * map plus the last sales delivery id the caller knows. The answer is returned only when it is
     * a VRSalesDln, so a null or any other reply yields null, which the batch loop in
     * replicateTable treats as the end of its deliveries.
     */
    private VRSalesDln getNextSalesDln(HttpObjClient satellite, Integer salesDlnId) throws TransactException {
        RepReadNextVRSalesDln r = new RepReadNextVRSalesDln();
        SalesDln salesDln = new SalesDln();
        salesDln.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        salesDln.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        salesDln.setSalesDlnId(salesDlnId);
        r.setKey(salesDln);
        // The request goes to the satellite client's own URL, not to the planet URL held by the
        // base.
        Object o = satellite.execute(satellite.getUrl(), r);
        if (o != null && o instanceof VRSalesDln) {
            return (VRSalesDln) o;
        }
        return null;
    }

    /**
     * Same pattern as the sales delivery read: a SalesInv key with tenant_no, pos_cd and the
     * caller's last invoice id goes to the satellite, and only a VRSalesInv reply is passed back;
     * anything else becomes null and ends the invoice batch.
     */
    private VRSalesInv getNextSalesInv(HttpObjClient satellite, Integer salesInvId) throws TransactException {
        RepReadNextVRSalesInv r = new RepReadNextVRSalesInv();
        SalesInv salesInv = new SalesInv();
        salesInv.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        salesInv.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        salesInv.setSalesInvId(salesInvId);
        r.setKey(salesInv);
        Object o = satellite.execute(satellite.getUrl(), r);
        if (o != null && o instanceof VRSalesInv) {
            return (VRSalesInv) o;
        }
        return null;
    }

    /**
     * Stock delivery counterpart of the read-next helpers: the StockDln key carries the planet's
     * last stock delivery id, and a reply that is not a VRStockDln comes back as null.
     */
    private VRStockDln getNextStockDln(HttpObjClient satellite, Integer stockDlnId) throws TransactException {
        RepReadNextVRStockDln r = new RepReadNextVRStockDln();
        StockDln stockDln = new StockDln();
        stockDln.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        stockDln.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        stockDln.setStockDlnId(stockDlnId);
        r.setKey(stockDln);
        Object o = satellite.execute(satellite.getUrl(), r);
        if (o != null && o instanceof VRStockDln) {
            return (VRStockDln) o;
        }
        return null;
    }

    /**
     * Reads the next session of one drawer from the satellite. posSessionId arrives as a long
     * because replicateTable keeps its cursor as a Long, and 0 stands for no session on the planet
     * yet.
     */
    private PosSession getNextPosSession(HttpObjClient satellite, Integer drawerNo, long posSessionId) throws TransactException {
        RepReadNextPosSession r = new RepReadNextPosSession();
        PosSession posSession = new PosSession();
        posSession.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        posSession.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        // With 0 the session id stays null, so the key names the drawer alone and leaves the
        // starting point to the read-next transaction.
        if (posSessionId == 0) {
            posSession.setDrawerNo(drawerNo);
            posSession.setPosSessionId(null);
        }
        else {
            posSession.setDrawerNo(drawerNo);
            // The PosSession key takes an Integer, so the long cursor is narrowed with a cast; it
            // must lie within the int range for the id to arrive unchanged.
            posSession.setPosSessionId(new Integer((int) posSessionId));
        }
        r.setKey(posSession);
        r.setRow(new PosSession());
        Object o = satellite.execute(satellite.getUrl(), r);
        if (o != null && o instanceof PosSession) {
            return (PosSession) o;
        }
        return null;
    }

    /**
     * Collects the drawer day closures the satellite reader yields for this tenant and point of
     * sale, with lastUpdateCnt in the key as the planet's last known counter. Each TRow is cast to
     * DrawerDayClosure; a reader with no rows gives an empty Vector, which makes the caller skip
     * its store call.
     */
    private Vector<DrawerDayClosure> getModifiedDrawerDayClosures(HttpObjClient satellite, Long lastUpdateCnt) throws TransactException {
        DrawerDayClosure key = new DrawerDayClosure();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        key.setUpdateCnt(lastUpdateCnt);
        DrawerDayClosureReader rdr = new DrawerDayClosureReader(satellite, satellite.getUrl(), key);
        Vector<DrawerDayClosure> v = new Vector<DrawerDayClosure>();
        for (TRow row : rdr.getRows()) {
            v.add((DrawerDayClosure) row);
        }
        return v;
    }

    /**
     * Same collection as for drawer day closures but for PosDayClosure rows; the caller passes the
     * planet's raw update counter, which may be null.
     */
    private Vector<PosDayClosure> getModifiedPosDayClosures(HttpObjClient satellite, Long lastUpdateCnt) throws TransactException {
        PosDayClosure key = new PosDayClosure();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        key.setUpdateCnt(lastUpdateCnt);
        PosDayClosureReader rdr = new PosDayClosureReader(satellite, satellite.getUrl(), key);
        Vector<PosDayClosure> v = new Vector<PosDayClosure>();
        for (TRow row : rdr.getRows()) {
            v.add((PosDayClosure) row);
        }
        return v;
    }

    /**
     * Collects sales vouchers from the satellite keyed by an id rather than an update counter: the
     * caller passes the planet's highest voucher id coalesced to 0, and every row the reader
     * yields comes back in one Vector with no batch limit.
     */
    private Vector<SalesVoucher> getModifiedSalesVouchers(HttpObjClient satellite, Integer salesVoucherId) throws TransactException {
        SalesVoucher key = new SalesVoucher();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        key.setSalesVoucherId(salesVoucherId);
        SalesVoucherReader rdr = new SalesVoucherReader(satellite, satellite.getUrl(), key);
        Vector<SalesVoucher> v = new Vector<SalesVoucher>();
        for (TRow row : rdr.getRows()) {
            v.add((SalesVoucher) row);
        }
        return v;
    }

    /**
     * Collects sales voucher uses keyed by update counter; the caller passes the planet's counter
     * uncoalesced, so the key holds null when the planet has none.
     */
    private Vector<SalesVoucherUse> getModifiedSalesVoucherUses(HttpObjClient satellite, Long lastUpdateCnt) throws TransactException {
        SalesVoucherUse key = new SalesVoucherUse();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        key.setUpdateCnt(lastUpdateCnt);
        SalesVoucherUseReader rdr = new SalesVoucherUseReader(satellite, satellite.getUrl(), key);
        Vector<SalesVoucherUse> v = new Vector<SalesVoucherUse>();
        for (TRow row : rdr.getRows()) {
            v.add((SalesVoucherUse) row);
        }
        return v;
    }
    
    /**
     * Collects external voucher uses keyed by the planet's highest external voucher use id,
     * coalesced to 0 by the caller; each reader row is cast to ExternalVoucherUse.
     */
    private Vector<ExternalVoucherUse> getModifiedExternalVoucherUse(HttpObjClient satellite, Integer externalVoucherUseId) throws TransactException {
        ExternalVoucherUse key = new ExternalVoucherUse();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        key.setExternalVoucherUseId(externalVoucherUseId);
        ExternalVoucherUseReader rdr = new ExternalVoucherUseReader(satellite, satellite.getUrl(), key);
        Vector<ExternalVoucherUse> v = new Vector<ExternalVoucherUse>();
        for (TRow row : rdr.getRows()) {
            v.add((ExternalVoucherUse) row);
        }
        return v;
    }

    /**
     * Collects sales credit balance rows from the satellite keyed by the planet's highest credit
     * balance id; the sales_credit_balance branch sends the whole Vector in one store call.
     */
    private Vector<SalesCreditBalance> getModifiedSalesCreditBalance(HttpObjClient satellite, Integer salesCreditBalancdId)
            throws TransactException {
        SalesCreditBalance key = new SalesCreditBalance();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        key.setSalesCreditBalanceId(salesCreditBalancdId);
        SalesCreditBalanceReader rdr = new SalesCreditBalanceReader(satellite, satellite.getUrl(), key);
        Vector<SalesCreditBalance> v = new Vector<SalesCreditBalance>();
        for (TRow row : rdr.getRows()) {
            v.add((SalesCreditBalance) row);
        }
        return v;
    }

    /**
     * Reads the next payment of one drawer from the satellite. The cursor packs two ints into one
     * long as session id times 1000000000 plus payment id, so a single value per drawer tracks
     * both; 0 means the planet holds no payment for that drawer yet.
     */
    private PosPayment getNextPosPayment(HttpObjClient satellite, Integer drawerNo, long posSessionPaymentId) throws TransactException {
        RepReadNextPosPayment r = new RepReadNextPosPayment();
        PosPayment posPayment = new PosPayment();
        posPayment.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        posPayment.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));

        // With 0 both the session and the payment id stay null, so the key names only the drawer.
        if (posSessionPaymentId == 0) {
            posPayment.setDrawerNo(drawerNo);
            posPayment.setPosSessionId(null);
            posPayment.setPosPaymentId(null);
        }
        else {
            posPayment.setDrawerNo(drawerNo);
            // Unpacks the session id. For 12000000345, 12000000345 / 1000000000 = 12.
            posPayment.setPosSessionId(new Integer((int) (posSessionPaymentId / 1000000000L)));
            // The remainder gives the payment id within that session: 12000000345 % 1000000000 =
            // 345. The split round-trips only while payment ids stay below 1000000000.
            posPayment.setPosPaymentId(new Integer((int) (posSessionPaymentId % 1000000000L)));
        }
        r.setKey(posPayment);
        r.setRow(new PosPayment());
        Object o = satellite.execute(satellite.getUrl(), r);
        if (o != null && o instanceof PosPayment) {
            return (PosPayment) o;
        }
        return null;
    }

    /**
     * Purchase delivery counterpart: a PurchaseDln key with the planet's last purchase delivery id
     * goes to the satellite as a read-next request, and only a VRPurchaseDln reply is returned.
     */
    private VRPurchaseDln getNextPurchaseDln(HttpObjClient satellite, Integer purchaseDlnId) throws TransactException {
        RepReadNextVRPurchaseDln r = new RepReadNextVRPurchaseDln();
        PurchaseDln purchaseDln = new PurchaseDln();
        purchaseDln.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        purchaseDln.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        purchaseDln.setPurchaseDlnId(purchaseDlnId);
        r.setKey(purchaseDln);
        Object o = satellite.execute(satellite.getUrl(), r);
        if (o != null && o instanceof VRPurchaseDln) {
            return (VRPurchaseDln) o;
        }
        return null;
    }

    /**
     * Purchase invoice counterpart, returning a VRPurchaseInv or null; null ends the purchase
     * invoice batch.
     */
    private VRPurchaseInv getNextPurchaseInv(HttpObjClient satellite, Integer purchaseInvId) throws TransactException {
        RepReadNextVRPurchaseInv r = new RepReadNextVRPurchaseInv();
        PurchaseInv purchaseInv = new PurchaseInv();
        purchaseInv.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        purchaseInv.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        purchaseInv.setPurchaseInvId(purchaseInvId);
        r.setKey(purchaseInv);
        Object o = satellite.execute(satellite.getUrl(), r);
        if (o != null && o instanceof VRPurchaseInv) {
            return (VRPurchaseInv) o;
        }
        return null;
    }

    /**
     * Asks a server for its highest document ids and counters for this tenant and point of sale.
     * replicateTable sends the same request to both satellite and planet, so the two PosNoteIds
     * answers can be compared field by field; a reply of another type gives null.
     */
    private PosNoteIds getPosNoteIds(HttpObjClient c) throws TransactException {
        GetPosNoteIds getPosNoteIds = new GetPosNoteIds();
        getPosNoteIds.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        getPosNoteIds.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        Object o = c.execute(c.getUrl(), getPosNoteIds);
        if (o != null && o instanceof PosNoteIds) {
            return (PosNoteIds) o;
        }
        return null;
    }

    /**
     * Asks a server for a single Integer that the sales_credit_balance branch compares between
     * satellite and planet as the highest credit balance id; any non-Integer reply becomes null.
     */
    private Integer getSalesCreditBalanceId(HttpObjClient c) throws TransactException {
        GetSalesCreditBalanceId getSalesCreditBalanceId = new GetSalesCreditBalanceId();
        getSalesCreditBalanceId.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        getSalesCreditBalanceId.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        Object o = c.execute(c.getUrl(), getSalesCreditBalanceId);
        if (o != null && o instanceof Integer) {
            return (Integer) o;
        }
        return null;
    }

    /**
     * Reads the customer-side counters from the satellite keyed by tenant_no alone, while the
     * planet variant also sends pos_cd; both answer with PosCustomerIds so the counters line up.
     */
    private PosCustomerIds getSatellitePosCustomerIds(HttpObjClient c) throws TransactException {
        GetPosCustomerIds getPosCustomerIds = new GetPosCustomerIds();
        getPosCustomerIds.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        Object o = c.execute(c.getUrl(), getPosCustomerIds);
        if (o != null && o instanceof PosCustomerIds) {
            return (PosCustomerIds) o;
        }
        return null;
    }

    /**
     * Planet side of the customer counter read, scoped additionally by pos_cd.
     */
    private PosCustomerIds getPlanetPosCustomerIds(HttpObjClient c) throws TransactException {
        GetPosPlanetCustomerIds getPosPlanetCustomerIds = new GetPosPlanetCustomerIds();
        getPosPlanetCustomerIds.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        getPosPlanetCustomerIds.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        Object o = c.execute(c.getUrl(), getPosPlanetCustomerIds);
        if (o != null && o instanceof PosCustomerIds) {
            return (PosCustomerIds) o;
        }
        return null;
    }

    /**
     * Satellite side of the contact master counter read, keyed by tenant_no only;
     * replicatePlanetContactMaster copes with either answer being null.
     */
    private PosContactIds getSatellitePosContactIds(HttpObjClient c) throws TransactException {
        GetPosContactIds getPosContactIds = new GetPosContactIds();
        getPosContactIds.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        Object o = c.execute(c.getUrl(), getPosContactIds);
        if (o != null && o instanceof PosContactIds) {
            return (PosContactIds) o;
        }
        return null;
    }

    /**
     * Planet side of the contact master counter read, scoped additionally by pos_cd.
     */
    private PosContactIds getPlanetPosContactIds(HttpObjClient c) throws TransactException {
        GetPosPlanetContactIds getPosContactIds = new GetPosPlanetContactIds();
        getPosContactIds.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        getPosContactIds.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        Object o = c.execute(c.getUrl(), getPosContactIds);
        if (o != null && o instanceof PosContactIds) {
            return (PosContactIds) o;
        }
        return null;
    }

    /**
     * Counts entries on the satellite by tenant_no; the cards_queue branch uses this number as the
     * upper bound of its loop, and a null reply skips that branch.
     */
    private Integer getPosCardsQueueNotProcessedCnt(HttpObjClient c) throws TransactException {
        GetPosCardsQueueNotProcessedCnt tCnt = new GetPosCardsQueueNotProcessedCnt();
        tCnt.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        Object o = c.execute(c.getUrl(), tCnt);
        if (o != null && o instanceof Integer) {
            return (Integer) o;
        }
        return null;
    }

    /**
     * Fetches one CardsQueue entry from the satellite per call with no id cursor in the request;
     * the caller marks accepted entries processed on the satellite after each store.
     */
    private CardsQueue getNextCardsQueueEntry(HttpObjClient c) throws TransactException {
        GetNextPosCardsQueue tNext = new GetNextPosCardsQueue();
        tNext.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        Object o = c.execute(c.getUrl(), tNext);
        if (o != null && o instanceof CardsQueue) {
            return (CardsQueue) o;
        }
        return null;
    }

    /**
     * Reads this business unit's row from the planet by the four-part key tenant_no, company_no,
     * department_no and businessunit_no. The request goes to super.getPlanetUrl() rather than
     * planet.getUrl(), and a non-null result is cast directly, so the planet must answer with a
     * Businessunit.
     */
    @Override
    protected Businessunit readBusinessunit(TableTree tableTree, HttpObjClient planet) throws Exception {
        TRead tr = new TRead();
        Businessunit key = new Businessunit();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setCompanyNo((Integer) super.getKeyFilterColumnValues().get("company_no"));
        key.setDepartmentNo((Integer) super.getKeyFilterColumnValues().get("department_no"));
        key.setBusinessunitNo((Integer) super.getKeyFilterColumnValues().get("businessunit_no"));
        tr.setKey(key);
        tr.setRow(new Businessunit());
        Object r = planet.execute(super.getPlanetUrl(), tr);
        if (r != null) {
            return (Businessunit) r;
        }
        return null;
    }

    /**
     * Reads this point of sale's row from the planet by tenant_no and pos_cd; the master context
     * takes its location number from it. A non-null reply is cast without a type check.
     */
    @Override
    protected PointsOfSale readPointsOfSale(TableTree tableTree, HttpObjClient planet) throws Exception {
        TRead tr = new TRead();
        PointsOfSale key = new PointsOfSale();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        tr.setKey(key);
        tr.setRow(new PointsOfSale());
        Object r = planet.execute(super.getPlanetUrl(), tr);
        if (r != null) {
            return (PointsOfSale) r;
        }
        return null;
    }

    /**
     * Returns a if set, else b, else 0, so a missing id compares as 0. Example: coalesce(null, 7)
     * gives 7 and coalesce(null, null) gives 0. Every caller passes 0 as b, so in practice any
     * null becomes 0.
     */
    private int coalesce(Integer a, Integer b) {
        if (a == null) {
            if (b != null) {
                return b.intValue();
            }
            else {
                return 0;
            }
        }
        else {
            return a.intValue();
        }
    }

    /**
     * Long version with the same rule; it lets update counters left null by a server compare as 0,
     * for example on a planet that has not stored any drawer closure.
     */
    private long coalesce(Long a, Long b) {
        if (a == null) {
            if (b != null) {
                return b.longValue();
            }
            else {
                return 0L;
            }
        }
        else {
            return a.longValue();
        }
    }

    /**
     * Replicates one table for one run and reports activity. Only the master copier branches
     * assign activity, so every slave path and the master contacts path return false whatever was
     * sent. A TransactException outside the copier branches leaves the method, and the remaining
     * steps of that branch are not run.
     */
    @Override
    protected boolean replicateTable(String context, TableTree tableTree, HttpObjClient satellite, HttpObjClient planet) throws Exception {
        boolean activity = false;
        // Slave context: data flows from satellite to planet. Each piece compares the satellite
        // value with the planet value and sends only when the satellite value is larger.
        if (context.equals("slave")) {
            // Todo: Prüfung auf Payments sollte davon abhängig sein, ob 1. Versuch Belege zu entnehmen erfolgreich war
            if (tableTree.getName().equals("sales_invs")) {
                // Both servers answer the same request, so local and remote fields refer to the
                // same document types.
                PosNoteIds localPosNoteIds = this.getPosNoteIds(satellite);
                PosNoteIds remotePosNoteIds = this.getPosNoteIds(planet);
                boolean invoices = false;
                {
                    // Without the planet's figures nothing can be compared, so a null planet reply
                    // skips every document, voucher, session, payment and closure step of this
                    // branch for this run.
                    if (remotePosNoteIds != null) {
                        // at most this many documents per type and run
                        int loop = 20;
                        // deliveries
                        {
                            // Highest sales delivery id on the satellite, 0 when none; with 0
                            // there is nothing to send and invoices may proceed directly.
                            int ld = this.coalesce(localPosNoteIds.getSalesDlnId(), new Integer(0));
                            if (ld > 0) {
                                int rd = this.coalesce(remotePosNoteIds.getSalesDlnId(), new Integer(0));
                                // The satellite is ahead, so deliveries are copied one at a time
                                // after the planet's last one. Example: satellite 130, planet 100
                                // sends at most loop deliveries this run, and the next run
                                // continues from the planet's new highest id.
                                if (ld > rd) {
                                    {
                                        // The cursor starts at the planet's raw id, null when the
                                        // planet has no delivery, and that null is passed on as
                                        // the read key.
                                        Integer lastSalesDln = remotePosNoteIds.getSalesDlnId();
                                        // At most loop reads per run; the first null reply ends
                                        // the batch early.
                                        for (int k = 0; k < loop; k++) {
                                            VRSalesDln vr = this.getNextSalesDln(satellite, lastSalesDln);
                                            if (vr != null) {
                                                // todo: das ganze sollte in
                                                // einer Transaktion zusammen
                                                // gefasst werden
                                                RepStoreVRSalesDln rs = new RepStoreVRSalesDln();
                                                rs.setVRSalesDln(vr);
                                                planet.execute(planet.getUrl(), rs);
                                                // Moving the cursor to the id just stored makes the
                                                // next read-next request continue after it; without
                                                // this step the same key would be sent again.
                                                lastSalesDln = vr.getSalesDln().getSalesDlnId();
                                            }
                                            else {
                                                break;
                                            }
                                        }
                                    }
                                }
                                // rd was read before the loop, so invoices follow only when the
                                // planet was already level at the start of the run; deliveries
                                // sent during this run hold invoices back until the next run. If
                                // the planet's id is above the satellite's, neither test holds and
                                // invoices wait as well.
                                if (ld == rd) {
                                    invoices = true;
                                }
                            }
                            // No deliveries on the satellite means nothing to wait for, so
                            // invoices are allowed.
                            if (ld == 0) {
                                invoices = true;
                            }
                            // Invoices are copied only in runs that began with deliveries level,
                            // so no invoice is sent while deliveries are still being caught up.
                            if (invoices) {
                                int li = this.coalesce(localPosNoteIds.getSalesInvId(), new Integer(0));
                                if (li > 0) {
                                    int ri = this.coalesce(remotePosNoteIds.getSalesInvId(), new Integer(0));
                                    if (li > ri) {
                                        {
                                            // Same batching as deliveries: start after the
                                            // planet's last invoice, up to loop reads, stopping at
                                            // the first null reply.
                                            Integer lastSalesInv = remotePosNoteIds.getSalesInvId();
                                            for (int k = 0; k < loop; k++) {
                                                VRSalesInv vr = this.getNextSalesInv(satellite, lastSalesInv);
                                                if (vr != null) {
                                                    // todo: das ganze sollte in
                                                    // einer Transaktion zusammen
                                                    // gefasst werden
                                                    lastSalesInv = vr.getSalesInv().getSalesInvId();
                                                    RepStoreVRSalesInv rs = new RepStoreVRSalesInv();
                                                    rs.setVRSalesInv(vr);
                                                    planet.execute(planet.getUrl(), rs);
                                                }
                                                else {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reset so purchase invoices are gated only by purchase deliveries, not by
                        // the outcome of the sales pair above.
                        invoices = false;
                        // purchase deliveries
                        {
                            // Purchase documents follow the sales rules: up to loop purchase
                            // deliveries after the planet's last one, then purchase invoices only
                            // in runs that began with purchase deliveries level or with none on
                            // the satellite.
                            int ld = this.coalesce(localPosNoteIds.getPurchaseDlnId(), new Integer(0));
                            if (ld > 0) {
                                int rd = this.coalesce(remotePosNoteIds.getPurchaseDlnId(), new Integer(0));
                                if (ld > rd) {
                                    {
                                        Integer lastPurchaseDln = remotePosNoteIds.getPurchaseDlnId();
                                        for (int k = 0; k < loop; k++) {
                                            VRPurchaseDln vr = this.getNextPurchaseDln(satellite, lastPurchaseDln);
                                            if (vr != null) {
                                                // todo: das ganze sollte in
                                                // einer Transaktion zusammen
                                                // gefasst werden
                                                RepStoreVRPurchaseDln rs = new RepStoreVRPurchaseDln();
                                                rs.setVRPurchaseDln(vr);
                                                planet.execute(planet.getUrl(), rs);
                                                lastPurchaseDln = vr.getPurchaseDln().getPurchaseDlnId();
                                            }
                                            else {
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (ld == rd) {
                                    invoices = true;
                                }
                            }
                            if (ld == 0) {
                                invoices = true;
                            }
                            if (invoices) {
                                int li = this.coalesce(localPosNoteIds.getPurchaseInvId(), new Integer(0));
                                if (li > 0) {
                                    int ri = this.coalesce(remotePosNoteIds.getPurchaseInvId(), new Integer(0));
                                    if (li > ri) {
                                        {
                                            Integer lastPurchaseInv = remotePosNoteIds.getPurchaseInvId();
                                            for (int k = 0; k < loop; k++) {
                                                VRPurchaseInv vr = this.getNextPurchaseInv(satellite, lastPurchaseInv);
                                                if (vr != null) {
                                                    // todo: das ganze sollte in
                                                    // einer Transaktion zusammen
                                                    // gefasst werden
                                                    lastPurchaseInv = vr.getPurchaseInv().getPurchaseInvId();
                                                    RepStoreVRPurchaseInv rs = new RepStoreVRPurchaseInv();
                                                    rs.setVRPurchaseInv(vr);
                                                    planet.execute(planet.getUrl(), rs);
                                                }
                                                else {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // stock deliveries
                        {
                            // Stock deliveries use the same batched catch-up, keyed by the
                            // planet's last stock delivery id and capped at loop per run.
                            int ld = this.coalesce(localPosNoteIds.getStockDlnId(), new Integer(0));
                            if (ld > 0) {
                                int rd = this.coalesce(remotePosNoteIds.getStockDlnId(), new Integer(0));
                                if (ld > rd) {
                                    {
                                        Integer lastStockDln = remotePosNoteIds.getStockDlnId();
                                        for (int k = 0; k < loop; k++) {
                                            VRStockDln vr = this.getNextStockDln(satellite, lastStockDln);
                                            if (vr != null) {
                                                RepStoreVRStockDln rs = new RepStoreVRStockDln();
                                                rs.setVRStockDln(vr);
                                                planet.execute(planet.getUrl(), rs);
                                                lastStockDln = vr.getStockDln().getStockDlnId();
                                            }
                                            else {
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (ld == rd) {
                                    invoices = true;
                                }
                            }
                        }
                        {
                            // Sales vouchers are compared by highest id; a null satellite id skips
                            // them, while a null planet id counts as 0 so the read starts from 0.
                            Integer localSalesVoucherId = localPosNoteIds.getSalesVoucherId();
                            Integer remoteSalesVoucherId = remotePosNoteIds.getSalesVoucherId();
                            if (localSalesVoucherId != null) {
                                int lid = this.coalesce(localSalesVoucherId, new Integer(0));
                                int rid = this.coalesce(remoteSalesVoucherId, new Integer(0));
                                if (lid > rid) {
                                    // All vouchers the reader yields go in one store call, without
                                    // the per-run cap used for documents; an empty result sends
                                    // nothing.
                                    Vector<SalesVoucher> v = this.getModifiedSalesVouchers(satellite, rid);
                                    if (v.size() > 0) {
                                        RepStoreSalesVouchers rs = new RepStoreSalesVouchers();
                                        rs.setSalesVouchers(v);
                                        planet.execute(planet.getUrl(), rs);
                                    }
                                }
                            }
                        }
                        {
                            // Voucher uses are compared by update counter. Example: satellite 57,
                            // planet 50 reads with counter 50 in the key and stores whatever comes
                            // back in one call.
                            Long localUpdateCount = localPosNoteIds.getSalesVoucherUseUpdateCnt();
                            Long remoteUpdateCount = remotePosNoteIds.getSalesVoucherUseUpdateCnt();
                            if (localUpdateCount != null) {
                                long luc = this.coalesce(localUpdateCount, new Long(0));
                                long ruc = this.coalesce(remoteUpdateCount, new Long(0));
                                if (luc > ruc) {
                                    // The raw planet counter is passed, so the key holds null
                                    // rather than 0 when the planet has none.
                                    Vector<SalesVoucherUse> v = this.getModifiedSalesVoucherUses(satellite, remoteUpdateCount);
                                    if (v.size() > 0) {
                                        RepStoreSalesVoucherUses rs = new RepStoreSalesVoucherUses();
                                        rs.setSalesVoucherUsess(v);
                                        planet.execute(planet.getUrl(), rs);
                                    }
                                }
                            }
                        }
                        {
                            // External voucher uses follow the voucher rule, keyed by the planet's
                            // id coalesced to 0.
                            Integer localExternalVoucherUsesId = localPosNoteIds.getExternalVoucherUseId();
                            Integer remoteExternalVoucherUsesId = remotePosNoteIds.getExternalVoucherUseId();
                            if (localExternalVoucherUsesId != null) {
                                int lid = this.coalesce(localExternalVoucherUsesId, new Integer(0));
                                int rid = this.coalesce(remoteExternalVoucherUsesId, new Integer(0));
                                if (lid > rid) {
                                    Vector<ExternalVoucherUse> v = this.getModifiedExternalVoucherUse(satellite, rid);
                                    if (v.size() > 0) {
                                        RepStoreExternalVoucherUses rs = new RepStoreExternalVoucherUses();
                                        rs.setExternalVoucherUses(v);
                                        planet.execute(planet.getUrl(), rs);
                                    }
                                }
                            }
                        }
                        // Payments are allowed once at least one drawer's session id was level
                        // between satellite and planet at the start of the run; a single level
                        // drawer enables payments for every drawer.
                        boolean payments = false;
                        // Drawers are taken from the satellite's map; a drawer absent from the
                        // planet's map reads as 0 there, so all its sessions are candidates.
                        for (Integer drawerNo : localPosNoteIds.getPosDrawerSessionIds().keySet()) {
                            long lld = this.coalesce(localPosNoteIds.getPosDrawerSessionIds().get(drawerNo), new Long(0));
                            long lrd = this.coalesce(remotePosNoteIds.getPosDrawerSessionIds().get(drawerNo), new Long(0));
                            // A drawer with no sessions on the satellite, or with the planet level
                            // or ahead, is skipped.
                            if (lld > 0 && lld > lrd) {
                                {
                                    // The cursor starts at the planet's id, 0 when absent, which
                                    // getNextPosSession turns into a drawer-only key.
                                    Long lastPosDrawerSession = new Long(lrd);
                                    for (int k = 0; k < loop; k++) {
                                        PosSession vr = this.getNextPosSession(satellite, drawerNo, lastPosDrawerSession);
                                        if (vr != null) {
                                            // todo: das ganze sollte in
                                            // einer Transaktion zusammen
                                            // gefasst werden
                                            RepStorePosSession rs = new RepStorePosSession();
                                            rs.setPosSession(vr);
                                            planet.execute(planet.getUrl(), rs);
                                            // Moving the cursor to the session just stored lets
                                            // the next request continue after it; each drawer gets
                                            // its own cap of loop sessions.
                                            lastPosDrawerSession = new Long(vr.getPosSessionId());
                                        }
                                        else {
                                            break;
                                        }
                                    }
                                }
                            }
                            // Compared with the pre-loop values, so sessions copied during this
                            // run do not themselves enable payments.
                            if (lld == lrd) {
                                payments = true;
                            }
                        }
                        if (payments) {
                            // Payments use a separate per-drawer map of packed session-and-payment
                            // cursors from both servers.
                            for (Integer drawerNo : localPosNoteIds.getPosSessionPaymentIds().keySet()) {
                                long lld = this.coalesce(localPosNoteIds.getPosSessionPaymentIds().get(drawerNo), new Long(0));
                                long lrd = this.coalesce(remotePosNoteIds.getPosSessionPaymentIds().get(drawerNo), new Long(0));
                                // Only drawers whose satellite cursor is positive and ahead of the
                                // planet's are read.
                                if (lld > 0) {
                                    if (lld > lrd) {
                                        {
                                            // Starts from the planet's packed value, or 0 for a
                                            // drawer it has no payment for.
                                            Long lastPosSessionPayment = new Long(lrd);
                                            for (int k = 0; k < loop; k++) {
                                                PosPayment vr = this.getNextPosPayment(satellite, drawerNo, lastPosSessionPayment);
                                                if (vr != null) {
                                                    // todo: das ganze sollte in
                                                    // einer Transaktion zusammen
                                                    // gefasst werden
                                                    RepStorePosPayment rs = new RepStorePosPayment();
                                                    rs.setPosPayment(vr);
                                                    planet.execute(planet.getUrl(), rs);
                                                    // Repacks the stored payment into the cursor.
                                                    // Example: session 12, payment 345 gives 12 *
                                                    // 1000000000 + 345 = 12000000345, which
                                                    // getNextPosPayment splits back into 12 and 345. The
                                                    // long literal makes the multiplication run in long,
                                                    // so it cannot overflow int.
                                                    lastPosSessionPayment = new Long(vr.getPosSessionId() * 1000000000L + vr.getPosPaymentId());
                                                }
                                                else {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        {
                            // Drawer day closures are compared by update counter and fetched in
                            // one batch keyed by the planet's raw counter; this step does not wait
                            // on the session or payment flags.
                            Long localUpdateCount = localPosNoteIds.getDrawerDayClosureUpdateCnt();
                            Long remoteUpdateCount = remotePosNoteIds.getDrawerDayClosureUpdateCnt();
                            if (localUpdateCount != null) {
                                long luc = this.coalesce(localUpdateCount, new Long(0));
                                long ruc = this.coalesce(remoteUpdateCount, new Long(0));
                                if (luc > ruc) {
                                    Vector<DrawerDayClosure> v = this.getModifiedDrawerDayClosures(satellite, remoteUpdateCount);
                                    if (v.size() > 0) {
                                        RepStoreDrawerDayClosures rs = new RepStoreDrawerDayClosures();
                                        rs.setDrawerDayClosures(v);
                                        planet.execute(planet.getUrl(), rs);
                                    }
                                }
                            }
                        }
                        {
                            // Point-of-sale day closures follow the same counter rule as drawer
                            // day closures.
                            Long localUpdateCount = localPosNoteIds.getPosDayClosureUpdateCnt();
                            Long remoteUpdateCount = remotePosNoteIds.getPosDayClosureUpdateCnt();
                            if (localUpdateCount != null) {
                                long luc = this.coalesce(localUpdateCount, new Long(0));
                                long ruc = this.coalesce(remoteUpdateCount, new Long(0));
                                if (luc > ruc) {
                                    Vector<PosDayClosure> v = this.getModifiedPosDayClosures(satellite, remoteUpdateCount);
                                    if (v.size() > 0) {
                                        RepStorePosDayClosures rs = new RepStorePosDayClosures();
                                        rs.setPosDayClosures(v);
                                        planet.execute(planet.getUrl(), rs);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else if (tableTree.getName().equals("cards_queue")) {
                // todo: prüfen dass Karten, entsprechend ihrer Filialzuordnung
                // hinter den Belege kommen
                Integer cntNotProcessed = this.getPosCardsQueueNotProcessedCnt(satellite);
                // A null count skips the branch; otherwise exactly that many fetches are made
                // whether or not each entry is accepted, so the loop cannot run past the count
                // read up front.
                if (cntNotProcessed != null) {
                    int i = 0;
                    for (i = 0; i < cntNotProcessed; i++) {
                        CardsQueue cardsQueue = this.getNextCardsQueueEntry(satellite);
                        if (cardsQueue != null) {
                            RepStoreCardsQueue rs = new RepStoreCardsQueue();
                            rs.setCardsQueue(cardsQueue);
                            // The planet answers the store with a Boolean; only true marks the
                            // entry processed on the satellite.
                            Object o = planet.execute(planet.getUrl(), rs);
                            if (o != null && o instanceof java.lang.Boolean) {
                                Boolean result = (Boolean) o;
                                // Any other reply, null or false, leaves the entry unprocessed on
                                // the satellite for a later run.
                                if (result.booleanValue() == true) {
                                    TUpdate tu = new TUpdate();
                                    cardsQueue.setProcessed(new Boolean(true));
                                    tu.setOldRow(cardsQueue);
                                    // The satellite update carries the entry as the old row and a
                                    // clone of it as the new row.
                                    tu.setRow((CardsQueue) cardsQueue.clone());
                                    satellite.execute(satellite.getUrl(), tu);
                                }
                            }
                        }
                    }
                }
            }
            else if (tableTree.getName().equals("sales_credit_balance")) {
                // Credit balances are compared by highest id; a null satellite answer skips them
                // and a null planet answer counts as 0.
                Integer localMaxId = this.getSalesCreditBalanceId(satellite);
                Integer remoteMaxId = this.getSalesCreditBalanceId(planet);
                if (localMaxId != null) {
                    int lid = this.coalesce(localMaxId, new Integer(0));
                    int rid = this.coalesce(remoteMaxId, new Integer(0));
                    if (lid > rid) {
                        // All rows after the planet's id, as the reader yields them, go in one
                        // store call; an empty Vector sends nothing.
                        Vector<SalesCreditBalance> v = this.getModifiedSalesCreditBalance(satellite, rid);
                        if (v.size() > 0) {
                            RepStoreSalesCreditBalances rs = new RepStoreSalesCreditBalances();
                            rs.setSalesCreditBalances(v);
                            planet.execute(planet.getUrl(), rs);
                        }
                    }
                }
            }
        }
        // Master context: reference data flows from the planet. The three puts below run on every
        // call before the table dispatch, so the copiers built later receive current location_no,
        // market_no and sales_pricelist_id in the shared map.
        if (context.equals("master")) {
            PointsOfSale pos = this.readPointsOfSale(tableTree, planet);
            super.getKeyFilterColumnValues().put("location_no", pos.getLocationNo());
            Businessunit bu = this.readBusinessunit(tableTree, planet);
            super.getKeyFilterColumnValues().put("market_no", bu.getMarketNo());
            super.getKeyFilterColumnValues().put("sales_pricelist_id", bu.getSalesPricelistId());
            // Contacts run as a chain: each step runs only when the step it depends on reports
            // complete, which here means the satellite and planet counters were already equal. A
            // step that sent rows returns false, so the later steps wait for a later run. Example:
            // contacts satellite 50, planet 40 sends contacts, returns false, and groups, roles
            // and everything after are skipped this time.
            if (tableTree.getName().equals("contacts")) {
                // Ergebnis der Komponenten zum Abgleich Planet-Satellite
                Boolean contactsComplete = false;
                Boolean customerGroupsComplete = false;
                Boolean customerRolesComplete = false;
                Boolean customerMastersComplete = false;
                Boolean customerContractsComplete = false;
                Boolean customerContractsConditionsComplete = false;
                // IDs aus Satellite und Planet einlesen
                PosCustomerIds posCustomerIds = this.getSatellitePosCustomerIds(satellite);
                // Satellite counters are read by tenant only, planet counters by tenant and point
                // of sale.
                PosCustomerIds posPlanetCustomerIds = this.getPlanetPosCustomerIds(planet);
                // Aktualisierungszähler einlesen und vergleichen
                Long localUpdateCountContacts = Utils.coalesce(posCustomerIds.getContactsUpdateCnt(), 0L);
                Long remoteUpdateCountContacts = Utils.coalesce(posPlanetCustomerIds.getContactsUpdateCnt(), 0L);
                // KUNDEN
                // Hier wird nun grundsätzlich das gesamte Kundenmodul überprüft.
                // Kunden
                if (localUpdateCountContacts != null) {
                    // Contacts go from satellite to planet first; every later customer step is
                    // gated on this result.
                    contactsComplete = this.replicateContacts(satellite, planet, localUpdateCountContacts, remoteUpdateCountContacts);
                }
                log.log((new Date()) + " " + super.getKeyFilterColumnValues().get("businessunit_no") + " REPLICATE " + tableTree.getName()
                        + " contactsComplete " + " " + contactsComplete);
                // Kundengruppen
                if (contactsComplete) {
                    // Groups and roles both depend only on contacts, so both can run in the same
                    // pass.
                    customerGroupsComplete = this.replicateCustomerGroups(satellite, planet, posCustomerIds, posPlanetCustomerIds);
                }
                log.log((new Date()) + " " + super.getKeyFilterColumnValues().get("businessunit_no") + " REPLICATE " + tableTree.getName()
                        + " customerGroupsComplete " + " " + customerGroupsComplete);
                // Kundenrollen
                if (contactsComplete) {
                    customerRolesComplete = this.replicateCustomerRoles(satellite, planet, posCustomerIds, posPlanetCustomerIds);
                }
                log.log((new Date()) + " " + super.getKeyFilterColumnValues().get("businessunit_no") + " REPLICATE " + tableTree.getName()
                        + " customerRolesComplete " + " " + customerRolesComplete);
                // Kundenstammdaten
                if (customerRolesComplete) {
                    // Customer master needs roles complete; incomplete groups do not block it.
                    customerMastersComplete = this.replicateCustomerMaster(satellite, planet, posCustomerIds, posPlanetCustomerIds);
                }
                log.log((new Date()) + " " + super.getKeyFilterColumnValues().get("businessunit_no") + " REPLICATE " + tableTree.getName()
                        + " customerMastersComplete " + " " + customerMastersComplete);
                // Kundenverträge
                if (customerMastersComplete) {
                    // Contracts need the customer master complete, and contract conditions below
                    // need contracts complete.
                    customerContractsComplete = this.replicateCustomerContracts(satellite, planet, posCustomerIds, posPlanetCustomerIds);
                }
                log.log((new Date()) + " " + super.getKeyFilterColumnValues().get("businessunit_no") + " REPLICATE " + tableTree.getName()
                        + " customerContractsComplete " + " " + customerContractsComplete);
                // Vertragsbedingungen
                if (customerContractsComplete) {
                    customerContractsConditionsComplete = this.replicateCustomerContractConditions(satellite, planet, posCustomerIds,
                            posPlanetCustomerIds);
                }
                log.log((new Date()) + " " + super.getKeyFilterColumnValues().get("businessunit_no") + " REPLICATE " + tableTree.getName()
                        + " customerContractsConditionsComplete " + " " + customerContractsConditionsComplete);
                // Ersetzte Kundengruppen übernehmen
                if (customerContractsConditionsComplete) {
                    // Once every satellite-to-planet customer step is level, changes are pulled in
                    // the reverse direction, starting with customer groups.
                    this.replicateCustomerGroupChangesFromPlanet(satellite, planet);
                }
                // ContactMaster übernehmen
                boolean contactMasterComplete = false;
                // The contact master goes from planet to satellite and is the one step where the
                // planet's counter must be ahead for rows to move.
                if (customerContractsConditionsComplete) {
                    PosContactIds localContactIds = this.getSatellitePosContactIds(satellite);
                    PosContactIds remoteContactIds = this.getPlanetPosContactIds(planet);
                    contactMasterComplete = this.replicatePlanetContactMaster(satellite, planet, localContactIds, remoteContactIds);
                }
                log.log((new Date()) + " REPLICATE " + tableTree.getName() + " contactMasterComplete " + " " + contactMasterComplete);
                // The remaining planet-side change pulls run only once the contact master is
                // level; their results are not read.
                if (contactMasterComplete) {
                    // Ersetzte Kontakte übernehmen
                    this.replicateContactChangesFromPlanet(satellite, planet);
                    // Ersetzte Kundenrollen übernehmen
                    this.replicateCustomerRoleChangesFromPlanet(satellite, planet);
                    // Ersetzte Kundenkartenbedingungen übernehmen
                    this.replicateCardsConditionFromPlanet(satellite, planet);
                }
            }
            else if (tableTree.getName().equals("tenants")) {
                // Each reference table is handed to a dedicated copier built with both clients and
                // the shared map, and the copier's getActivity() becomes the result. A
                // TransactException is logged under the table name and the result stays false.
                try {
                    AbstractRowCopiier cop = new TenantCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("tenants", e);
                }
            }
            else if (tableTree.getName().equals("points_of_sale")) {
                try {
                    AbstractRowCopiier cop = new PointsOfSaleCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("points_of_sale", e);
                }
            }
            else if (tableTree.getName().equals("locations")) {
                try {
                    AbstractRowCopiier cop = new LocationCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("locations", e);
                }
            }
            else if (tableTree.getName().equals("companies")) {
                try {
                    AbstractRowCopiier cop = new CompanyCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("companies", e);
                }
            }
            else if (tableTree.getName().equals("currencies")) {
                try {
                    AbstractRowCopiier cop = new CurrencyCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("currencies", e);
                }
            }
            else if (tableTree.getName().equals("departments")) {
                try {
                    AbstractRowCopiier cop = new DepartmentCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("departments", e);
                }
            }
            else if (tableTree.getName().equals("markets")) {
                try {
                    AbstractRowCopiier cop = new MarketCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("markets", e);
                }
            }
            else if (tableTree.getName().equals("stocks")) {
                try {
                    AbstractRowCopiier cop = new StockCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("stocks", e);
                }
            }
            else if (tableTree.getName().equals("businessunits")) {
                try {
                    AbstractRowCopiier cop = new BusinessunitCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("businessunits", e);
                }
            }
            else if (tableTree.getName().equals("sales_pricelists")) {
                try {
                    AbstractRowCopiier cop = new SalesPricelistCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("sales_pricelists", e);
                }
            }
            else if (tableTree.getName().equals("sales_pricelist_instances")) {
                try {
                    AbstractRowCopiier cop = new SalesPricelistInstanceCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("sales_pricelist_instances", e);
                }
            }
            else if (tableTree.getName().equals("item_groups")) {
                try {
                    AbstractRowCopiier cop = new ItemGroupCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("item_groups", e);
                }
            }
            else if (tableTree.getName().equals("item_revenue_accounts")) {
                try {
                    AbstractRowCopiier cop = new ItemRevenueAccountCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("item_revenue_accounts", e);
                }
            }
            else if (tableTree.getName().equals("item_purchase_groups")) {
                try {
                    AbstractRowCopiier cop = new ItemPurchaseGroupCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("item_purchase_groups", e);
                }
            }
            else if (tableTree.getName().equals("items")) {
                try {
                    AbstractRowCopiier cop = new ItemCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("items", e);
                }
            }
            else if (tableTree.getName().equals("professions")) {
                try {
                    AbstractRowCopiier cop = new ProfessionCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("professions", e);
                }
            }
            else if (tableTree.getName().equals("employees")) {
                try {
                    AbstractRowCopiier cop = new EmployeeCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("employees", e);
                }
            }
            else if (tableTree.getName().equals("employee_groups")) {
                try {
                    AbstractRowCopiier cop = new EmployeeGroupCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("employee_groups", e);
                }
            }
            else if (tableTree.getName().equals("employee_group_permissions")) {
                try {
                    AbstractRowCopiier cop = new EmployeeGroupPermissionCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("employee_group_permissions", e);
                }
            }
            else if (tableTree.getName().equals("employee_group_members")) {
                try {
                    AbstractRowCopiier cop = new EmployeeGroupMemberCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("employee_group_members", e);
                }
            }
            else if (tableTree.getName().equals("employee_contracts")) {
                try {
                    AbstractRowCopiier cop = new EmployeeContractCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("employee_contracts", e);
                }
            }
            else if (tableTree.getName().equals("taxes")) {
                try {
                    AbstractRowCopiier cop = new TaxCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("taxes", e);
                }
            }
            else if (tableTree.getName().equals("countries")) {
                try {
                    AbstractRowCopiier cop = new CountryCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("countries", e);
                }
            }
            else if (tableTree.getName().equals("sales_item_professions")) {
                try {
                    AbstractRowCopiier cop = new SalesItemProfessionCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("sales_item_professions", e);
                }
            }
            else if (tableTree.getName().equals("sales_item_prices")) {
                try {
                    AbstractRowCopiier cop = new SalesItemPricesCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("sales_item_prices", e);
                }
            }
            else if (tableTree.getName().equals("countries")) {
                try {
                    AbstractRowCopiier cop = new CountryCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("countries", e);
                }
            }
            else if (tableTree.getName().equals("simple_accounts")) {
                try {
                    AbstractRowCopiier cop = new SimpleAccountsCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("simple_accounts", e);
                }
            }
            else if (tableTree.getName().equals("fast_inputs")) {
                try {
                    AbstractRowCopiier cop = new FastInputCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("fast_inputs", e);
                }
            }
            else if (tableTree.getName().equals("pos_drawers")) {
                try {
                    AbstractRowCopiier cop = new PosDrawersCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("pos_drawers", e);
                }
            }
            else if (tableTree.getName().equals("employee_groups")) {
                try {
                    AbstractRowCopiier cop = new EmployeeGroupCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("employee_groups", e);
                }
            }
            else if (tableTree.getName().equals("businessunit_properties")) {
                try {
                    AbstractRowCopiier cop = new BusinessUnitPropertyCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("businessunit_properties", e);
                }
            }
            else if (tableTree.getName().equals("conditions")) {
                try {
                    AbstractRowCopiier cop = new ConditionsCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("conditions", e);
                }
            }
            else if (tableTree.getName().equals("market_conditions")) {
                try {
                    AbstractRowCopiier cop = new MarketConditionCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("market_conditions", e);
                }
            }
            else if (tableTree.getName().equals("businessunit_conditions")) {
                try {
                    AbstractRowCopiier cop = new BusinessunitConditionCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("businessunit_conditions", e);
                }
            }
            else if (tableTree.getName().equals("voucher_definitions")) {
                try {
                    AbstractRowCopiier cop = new VoucherDefinitionCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("voucher_definitions", e);
                }
            }
            else if (tableTree.getName().equals("sales_credits")) {
                try {
                    AbstractRowCopiier cop = new SalesCreditCopiier(satellite, planet, this.getKeyFilterColumnValues());
                    activity = cop.getActivity();
                }
                catch (TransactException e) {
                    log.log("sales_credits", e);
                }
            }
        }
        // True only when a master copier reported activity; a table name matching no branch also
        // returns false.
        return activity;
    }

    /**
     * Reads card changes from the planet for this tenant and point of sale and stores them on the
     * satellite together with the company, department and business unit numbers. The satellite's
     * reply is not read, and true is returned whenever no exception is thrown.
     */
    private boolean replicateCardsConditionFromPlanet(HttpObjClient satellite, HttpObjClient planet) throws TransactException {
        boolean contactsComplete = false;
        RepReadPlanetCardChanges changesReaderTransaction = new RepReadPlanetCardChanges();
        changesReaderTransaction.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        changesReaderTransaction.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        PlanetCardChangesReader rdr = new PlanetCardChangesReader(planet, planet.getUrl(), changesReaderTransaction);
        log.log("do replicateCardsConditionFromPlanet ");
        // A null row list skips the store; an empty list is still sent.
        if (rdr.getRows() != null) {
            log.log("replicateCardsConditionFromPlanet found changes: " + rdr.getRows().size());
            RepStoreSatelliteCardChanges storeChanges = new RepStoreSatelliteCardChanges();
            storeChanges.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
            storeChanges.setCompanyNo((Integer) super.getKeyFilterColumnValues().get("company_no"));
            storeChanges.setDepartmentNo((Integer) super.getKeyFilterColumnValues().get("department_no"));
            storeChanges.setBusinessunitNo((Integer) super.getKeyFilterColumnValues().get("businessunit_no"));
            storeChanges.setRepCards(rdr.getRows());

            satellite.execute(satellite.getUrl(), storeChanges);
        }
        contactsComplete = true;
        return contactsComplete;
    }

    /**
     * Reads customer role changes from the planet, scoped also by company_no, and stores them on
     * the satellite. The satellite answers with the contact master rows it changed, and these are
     * sent back to the planet with update type 2, where the contact change pull uses type 1 for
     * the same store.
     */
    private boolean replicateCustomerRoleChangesFromPlanet(HttpObjClient satellite, HttpObjClient planet) throws TransactException {
        boolean contactsComplete = false;
        RepReadPlanetCustomerRoleChanges changesReaderTransaction = new RepReadPlanetCustomerRoleChanges();
        changesReaderTransaction.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        changesReaderTransaction.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        changesReaderTransaction.setCompanyNo((Integer) super.getKeyFilterColumnValues().get("company_no"));
        PlanetCustomerRoleChangesReader rdr = new PlanetCustomerRoleChangesReader(planet, planet.getUrl(), changesReaderTransaction);
        Vector<PlanetContactMaster> updatedContacts = null;
        log.log("do replicateCustomerRoleChangesFromPlanet ");
        if (rdr.getRows() != null) {
            log.log("replicateCustomerRoleChangesFromPlanet found changes: " + rdr.getRows().size());
            RepStoreSatelliteCustomerRoleChanges storeChanges = new RepStoreSatelliteCustomerRoleChanges();
            storeChanges.setCompanyNo((Integer) super.getKeyFilterColumnValues().get("company_no"));
            storeChanges.setCustomerRoles(rdr.getRows());
            // The reply is cast unchecked to a Vector; a null reply leaves updatedContacts null
            // and skips the write-back.
            updatedContacts = (Vector<PlanetContactMaster>) satellite.execute(satellite.getUrl(), storeChanges);
        }
        if (updatedContacts != null && updatedContacts.size() > 0) {
            log.log("replicateCustomerRoleChangesFromPlanet found updatedContacts: " + updatedContacts.size());
            RepUpdatePlanetContactMaster storeChanges = new RepUpdatePlanetContactMaster();
            storeChanges.setUpdateType(2);
            storeChanges.setContactMastersToUpdate(updatedContacts);
            planet.execute(planet.getUrl(), storeChanges);
        }
        contactsComplete = true;
        return contactsComplete;
    }

    /**
     * Pulls customer group changes from the planet into the satellite, then writes the main
     * customer group maps the satellite reports as updated back to the planet. Returns true unless
     * an exception is thrown.
     */
    private boolean replicateCustomerGroupChangesFromPlanet(HttpObjClient satellite, HttpObjClient planet) throws TransactException {
        boolean contactsComplete = false;
        RepReadPlanetCustomerGroupChanges changesReaderTransaction = new RepReadPlanetCustomerGroupChanges();
        changesReaderTransaction.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        changesReaderTransaction.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        PlanetCustomerGroupChangesReader rdr = new PlanetCustomerGroupChangesReader(planet, planet.getUrl(), changesReaderTransaction);
        Vector<PlanetMainCustomerGroupMap> updatedContacts = null;
        log.log("do replicateCustomerGroupChangesFromPlanet ");
        if (rdr.getRows() != null) {
            log.log("replicateCustomerGroupChangesFromPlanet found changes: " + rdr.getRows().size());
            RepStoreSatelliteCustomerGroupChanges storeChanges = new RepStoreSatelliteCustomerGroupChanges();
            storeChanges.setCustomerGroups(rdr.getRows());
            // Only a non-null, non-empty answer leads to the planet update below.
            updatedContacts = (Vector<PlanetMainCustomerGroupMap>) satellite.execute(satellite.getUrl(), storeChanges);
        }
        if (updatedContacts != null && updatedContacts.size() > 0) {
            log.log("replicateCustomerGroupChangesFromPlanet found updatedContacts: " + updatedContacts.size());
            RepUpdatePlanetMainCustomerGroupMap storeChanges = new RepUpdatePlanetMainCustomerGroupMap();
            storeChanges.setMainCustomerGroupMapsToUpdate(updatedContacts);
            planet.execute(planet.getUrl(), storeChanges);
        }
        contactsComplete = true;
        return contactsComplete;
    }

    /**
     * Pulls contact changes from the planet into the satellite and reports the satellite's updated
     * contact master rows back to the planet with update type 1. Returns true unless an exception
     * is thrown.
     */
    private boolean replicateContactChangesFromPlanet(HttpObjClient satellite, HttpObjClient planet) throws TransactException {
        boolean contactsComplete = false;
        RepReadPlanetContactChanges changesReaderTransaction = new RepReadPlanetContactChanges();
        changesReaderTransaction.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        changesReaderTransaction.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        PlanetContactChangesReader rdr = new PlanetContactChangesReader(planet, planet.getUrl(), changesReaderTransaction);
        Vector<PlanetContactMaster> updatedContacts = null;
        log.log("do replicateContactChangesFromPlanet ");
        if (rdr.getRows() != null) {
            log.log("replicateContactChangesFromPlanet found changes: " + rdr.getRows().size());
            RepStoreSatelliteContactChanges storeChanges = new RepStoreSatelliteContactChanges();
            storeChanges.setContacts(rdr.getRows());
            updatedContacts = (Vector<PlanetContactMaster>) satellite.execute(satellite.getUrl(), storeChanges);
        }
        if (updatedContacts != null && updatedContacts.size() > 0) {
            log.log("replicateContactChangesFromPlanet found updatedContacts: " + updatedContacts.size());
            RepUpdatePlanetContactMaster storeChanges = new RepUpdatePlanetContactMaster();
            storeChanges.setUpdateType(1);
            storeChanges.setContactMastersToUpdate(updatedContacts);
            planet.execute(planet.getUrl(), storeChanges);
        }
        contactsComplete = true;
        return contactsComplete;
    }

    /**
     * Pushes contacts from satellite to planet by update counter and reports complete only when
     * both counters were already equal. Example: satellite 50, planet 40 sends the rows and
     * returns false; the next run, with both at 50, returns true. If the planet counter is higher,
     * false is returned without sending.
     */
    private boolean replicateContacts(HttpObjClient satellite, HttpObjClient planet, Long localUpdateCountContacts, Long remoteUpdateCountContacts)
            throws TransactException {
        boolean contactsComplete = false;
        long luc = this.coalesce(localUpdateCountContacts, new Long(0));
        long ruc = this.coalesce(remoteUpdateCountContacts, new Long(0));
        if (luc > ruc) {
            // The planet's raw counter is passed, so the key may hold null when the planet has
            // none; pos_cd goes on the store request while the read is keyed by tenant only.
            Vector<Contact> v = this.getModifiedContacts(satellite, remoteUpdateCountContacts);
            if (v.size() > 0) {
                RepStorePlanetContacts rs = new RepStorePlanetContacts();
                rs.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
                rs.setContacts(v);
                planet.execute(planet.getUrl(), rs);
            }
        }
        else if (luc == ruc) {
            contactsComplete = true;
        }
        return contactsComplete;
    }

    /**
     * Collects satellite contacts for the tenant with lastUpdateCnt in the key; each reader row is
     * cast to Contact.
     */
    private Vector<Contact> getModifiedContacts(HttpObjClient satellite, Long lastUpdateCnt) throws TransactException {
        Contact key = new Contact();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setUpdateCnt(lastUpdateCnt);
        ContactReader rdr = new ContactReader(satellite, satellite.getUrl(), key);
        Vector<Contact> v = new Vector<Contact>();
        for (TRow row : rdr.getRows()) {
            v.add((Contact) row);
        }
        return v;
    }

    /**
     * Same push-and-complete rule as contacts, applied to customer groups; a higher planet counter
     * returns false without sending.
     */
    private boolean replicateCustomerGroups(HttpObjClient satellite, HttpObjClient planet, PosCustomerIds posCustomerIds,
            PosCustomerIds posPlanetCustomerIds) throws TransactException {
        boolean customerGroupComplete = false;
        Long localUpdateCountCustomerGroup = posCustomerIds.getCustomerGroupsUpdateCnt();
        Long remoteUpdateCountCustomerGroup = posPlanetCustomerIds.getCustomerGroupsUpdateCnt();
        long luc = this.coalesce(localUpdateCountCustomerGroup, new Long(0));
        long ruc = this.coalesce(remoteUpdateCountCustomerGroup, new Long(0));
        if (luc > ruc) {
            Vector<CustomerGroup> v = this.getModifiedCustomerGroup(satellite, remoteUpdateCountCustomerGroup);
            if (v.size() > 0) {
                RepStorePlanetCustomerGroups rs = new RepStorePlanetCustomerGroups();
                rs.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
                rs.setCustomerGroups(v);
                planet.execute(planet.getUrl(), rs);
            }
        }
        else if (luc == ruc) {
            customerGroupComplete = true;
        }
        return customerGroupComplete;
    }

    /**
     * Collects satellite customer groups for the tenant with the planet's counter in the key.
     */
    private Vector<CustomerGroup> getModifiedCustomerGroup(HttpObjClient satellite, Long lastUpdateCnt) throws TransactException {
        CustomerGroup key = new CustomerGroup();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setUpdateCnt(lastUpdateCnt);
        CustomerGroupsReader rdr = new CustomerGroupsReader(satellite, satellite.getUrl(), key);
        Vector<CustomerGroup> v = new Vector<CustomerGroup>();
        for (TRow row : rdr.getRows()) {
            v.add((CustomerGroup) row);
        }
        return v;
    }

    /**
     * Customer roles follow the same rule, but both counters are coalesced to 0 at once, so the
     * read key gets 0 rather than null when the planet has none.
     */
    private Boolean replicateCustomerRoles(HttpObjClient satellite, HttpObjClient planet, PosCustomerIds posCustomerIds,
            PosCustomerIds posPlanetCustomerIds) throws TransactException {
        Boolean complete = false;
        Long localUpdateCountCustomerRoles = this.coalesce(posCustomerIds.getCustomerRolesUpdateCnt(), new Long(0));
        Long remoteUpdateCountCustomerRoles = this.coalesce(posPlanetCustomerIds.getCustomerRolesUpdateCnt(), new Long(0));
        if (localUpdateCountCustomerRoles != null) {
            long luc = this.coalesce(localUpdateCountCustomerRoles, new Long(0));
            long ruc = this.coalesce(remoteUpdateCountCustomerRoles, new Long(0));
            if (luc > ruc) {
                Vector<CustomerRole> v = this.getModifiedCustomerRoles(satellite, remoteUpdateCountCustomerRoles);
                if (v.size() > 0) {
                    RepStorePlanetCustomerRoles rs = new RepStorePlanetCustomerRoles();
                    rs.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
                    rs.setCustomerRoles(v);
                    planet.execute(planet.getUrl(), rs);
                }
            }
            else if (luc == ruc) {
                complete = true;
            }
        }
        return complete;
    }

    /**
     * Collects satellite customer roles for the tenant with the given counter in the key.
     */
    private Vector<CustomerRole> getModifiedCustomerRoles(HttpObjClient satellite, Long lastUpdateCnt) throws TransactException {
        CustomerRole key = new CustomerRole();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setUpdateCnt(lastUpdateCnt);
        CustomerRolesReader reader = new CustomerRolesReader(satellite, satellite.getUrl(), key);
        Vector<CustomerRole> v = new Vector<CustomerRole>();
        for (TRow row : reader.getRows()) {
            v.add((CustomerRole) row);
        }
        return v;
    }

    /**
     * Customer master follows the same rule and coalescing; its true result is what lets contracts
     * run.
     */
    private boolean replicateCustomerMaster(HttpObjClient satellite, HttpObjClient planet, PosCustomerIds posCustomerIds,
            PosCustomerIds posPlanetCustomerIds) throws TransactException {
        boolean complete = false;
        Long localUpdateCountCustomerMaster = this.coalesce(posCustomerIds.getCustomerMasterUpdateCnt(), new Long(0));
        Long remoteUpdateCountCustomerMaster = this.coalesce(posPlanetCustomerIds.getCustomerMasterUpdateCnt(), new Long(0));
        if (localUpdateCountCustomerMaster != null) {
            long luc = this.coalesce(localUpdateCountCustomerMaster, new Long(0));
            long ruc = this.coalesce(remoteUpdateCountCustomerMaster, new Long(0));
            if (luc > ruc) {
                Vector<CustomerMaster> v = this.getModifiedCustomerMaster(satellite, remoteUpdateCountCustomerMaster);
                if (v.size() > 0) {
                    RepStorePlanetCustomerMaster rs = new RepStorePlanetCustomerMaster();
                    rs.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
                    rs.setCustomerMasters(v);
                    planet.execute(planet.getUrl(), rs);
                }
            }
            else if (luc == ruc) {
                complete = true;
            }
        }
        return complete;
    }

    /**
     * Collects satellite customer master rows for the tenant with the given counter in the key.
     */
    private Vector<CustomerMaster> getModifiedCustomerMaster(HttpObjClient satellite, Long lastUpdateCnt) throws TransactException {
        CustomerMaster key = new CustomerMaster();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setUpdateCnt(lastUpdateCnt);
        CustomerMasterReader reader = new CustomerMasterReader(satellite, satellite.getUrl(), key);
        Vector<CustomerMaster> v = new Vector<CustomerMaster>();
        for (TRow row : reader.getRows()) {
            v.add((CustomerMaster) row);
        }
        return v;
    }

    /**
     * Pulls the contact master from planet to satellite, the reverse of the customer pushes: rows
     * are read from the planet after the satellite's counter and stored on the satellite.
     */
    private boolean replicatePlanetContactMaster(HttpObjClient satellite, HttpObjClient planet, PosContactIds posCustomerIds,
            PosContactIds posPlanetCustomerIds) throws TransactException {
        boolean complete = false;
        // A null answer object leaves that side at 0; a null counter inside a non-null answer
        // stays null here and is coalesced below.
        Long localUpdateCountContactMaster = new Long(0);
        if (posCustomerIds != null) {
            localUpdateCountContactMaster = posCustomerIds.getContactMasterUpdateCnt();
        }
        Long remoteUpdateCountContactMaster = new Long(0);
        if (posPlanetCustomerIds != null) {
            remoteUpdateCountContactMaster = posPlanetCustomerIds.getContactMasterUpdateCnt();
        }
        log.log("Check Remote Updatecount");
        // A null planet counter ends the step as incomplete.
        if (remoteUpdateCountContactMaster != null) {
            long luc = this.coalesce(localUpdateCountContactMaster, new Long(0));
            long ruc = this.coalesce(remoteUpdateCountContactMaster, new Long(0));
            log.log("replicatePlanetContactMaster" + luc + " " + ruc);
            // Example: planet 80, satellite 70 reads with counter 70 in the key, stores what comes
            // back and returns false. If the planet reports a higher counter but yields no rows,
            // the step counts as complete so the later pulls can run.
            if (ruc > luc) {
                Vector<PlanetContactMaster> v = this.getModifiedPlanetContactMaster(planet, luc);
                if (v.size() > 0) {
                    RepStoreSatelliteContactMaster rs = new RepStoreSatelliteContactMaster();
                    rs.setContactMasters(v);
                    satellite.execute(satellite.getUrl(), rs);
                }
                else {
                    complete = true;
                }
            }
            else if (luc == ruc) {
                // Equal counters mean nothing to pull; a satellite counter above the planet's
                // leaves the result false.
                complete = true;
            }
        }
        return complete;
    }

    /**
     * Collects contact master rows from the planet keyed by tenant_no, pos_cd and the satellite's
     * counter; each row is cast to PlanetContactMaster.
     */
    private Vector<PlanetContactMaster> getModifiedPlanetContactMaster(HttpObjClient planet, Long lastUpdateCnt) throws TransactException {
        PlanetContactMaster key = new PlanetContactMaster();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
        key.setUpdateCnt(lastUpdateCnt);
        PlanetContactMasterReader reader = new PlanetContactMasterReader(planet, planet.getUrl(), key);
        Vector<PlanetContactMaster> v = new Vector<PlanetContactMaster>();
        for (TRow row : reader.getRows()) {
            v.add((PlanetContactMaster) row);
        }
        return v;
    }

    /**
     * Customer contracts follow the push-and-complete rule with both counters coalesced to 0
     * first; a true result lets contract conditions run.
     */
    private boolean replicateCustomerContracts(HttpObjClient satellite, HttpObjClient planet, PosCustomerIds posCustomerIds,
            PosCustomerIds posPlanetCustomerIds) throws TransactException {
        boolean complete = false;
        Long localUpdateCountCustomerContracts = this.coalesce(posCustomerIds.getCustomerContractsUpdateCnt(), new Long(0));
        Long remoteUpdateCountCustomerContracts = this.coalesce(posPlanetCustomerIds.getCustomerContractsUpdateCnt(), new Long(0));
        if (localUpdateCountCustomerContracts != null) {
            long luc = this.coalesce(localUpdateCountCustomerContracts, new Long(0));
            long ruc = this.coalesce(remoteUpdateCountCustomerContracts, new Long(0));
            if (luc > ruc) {
                Vector<CustomerContract> v = this.getModifiedCustomerContracts(satellite, remoteUpdateCountCustomerContracts);
                if (v.size() > 0) {
                    RepStorePlanetCustomerContracts rs = new RepStorePlanetCustomerContracts();
                    rs.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
                    rs.setCustomerContracts(v);
                    planet.execute(planet.getUrl(), rs);
                }
            }
            else if (luc == ruc) {
                complete = true;
            }
        }
        return complete;
    }

    /**
     * Collects satellite customer contracts for the tenant with the given counter in the key.
     */
    private Vector<CustomerContract> getModifiedCustomerContracts(HttpObjClient satellite, Long lastUpdateCnt) throws TransactException {
        CustomerContract key = new CustomerContract();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setUpdateCnt(lastUpdateCnt);
        CustomerContractsReader reader = new CustomerContractsReader(satellite, satellite.getUrl(), key);
        Vector<CustomerContract> v = new Vector<CustomerContract>();
        for (TRow row : reader.getRows()) {
            v.add((CustomerContract) row);
        }
        return v;
    }

    /**
     * Contract conditions follow the same rule; a true result lets the planet-to-satellite pulls
     * start.
     */
    private boolean replicateCustomerContractConditions(HttpObjClient satellite, HttpObjClient planet, PosCustomerIds posCustomerIds,
            PosCustomerIds posPlanetCustomerIds) throws TransactException {
        boolean complete = false;
        Long localUpdateCountCustomerContractConditions = this.coalesce(posCustomerIds.getCustomerContractConditionsUpdateCnt(), new Long(0));
        Long remoteUpdateCountCustomerContractConditions = this.coalesce(posPlanetCustomerIds.getCustomerContractConditionsUpdateCnt(), new Long(0));
        if (localUpdateCountCustomerContractConditions != null) {
            long luc = this.coalesce(localUpdateCountCustomerContractConditions, new Long(0));
            long ruc = this.coalesce(remoteUpdateCountCustomerContractConditions, new Long(0));
            if (luc > ruc) {
                Vector<CustomerContractCondition> v = this.getModifiedCustomerContractConditions(satellite, remoteUpdateCountCustomerContractConditions);
                if (v.size() > 0) {
                    RepStorePlanetCustomerContractConditions rs = new RepStorePlanetCustomerContractConditions();
                    rs.setPosCd((String) super.getKeyFilterColumnValues().get("pos_cd"));
                    rs.setCustomerContractConditions(v);
                    planet.execute(planet.getUrl(), rs);
                }
            }
            else if (luc == ruc) {
                complete = true;
            }
        }
        return complete;
    }

    /**
     * Collects satellite contract conditions for the tenant with the given counter in the key.
     */
    private Vector<CustomerContractCondition> getModifiedCustomerContractConditions(HttpObjClient satellite, Long lastUpdateCnt)
            throws TransactException {
        CustomerContractCondition key = new CustomerContractCondition();
        key.setTenantNo((Integer) super.getKeyFilterColumnValues().get("tenant_no"));
        key.setUpdateCnt(lastUpdateCnt);
        CustomerContractConditionsReader reader = new CustomerContractConditionsReader(satellite, satellite.getUrl(), key);
        Vector<CustomerContractCondition> v = new Vector<CustomerContractCondition>();
        for (TRow row : reader.getRows()) {
            v.add((CustomerContractCondition) row);
        }
        return v;
    }

    /**
     * Starts one engine from the command line with a fixed key filter map and connection settings
     * taken from system properties; any exception from construction or start is printed and main
     * returns.
     */
    public static void main(String[] args) {
        try {
            PosCache posCache = new PosCache();
            LinkedHashMap<String, Object> keyFilterColumnValues = new LinkedHashMap<String, Object>();
            // Tenant 2, point of sale P1, company 1, department 1 and business unit 2;
            // location_no, market_no and sales_pricelist_id are added later by the master context.
            keyFilterColumnValues.put("tenant_no", new Integer(2));
            keyFilterColumnValues.put("pos_cd", "P1");
            keyFilterColumnValues.put("company_no", new Integer(1));
            keyFilterColumnValues.put("department_no", new Integer(1));
            keyFilterColumnValues.put("businessunit_no", new Integer(2));
            PosReplicationEngine e = new PosReplicationEngine(posCache, keyFilterColumnValues, new ConsoleLog());
            // Each setting can be overridden with -Dsatellite.url, -Dsatellite.uid,
            // -Dsatellite.pwd and the matching planet properties; the second argument applies when
            // the property is absent.
            e.setSatelliteUrl(System.getProperty("satellite.url", "http://localhost:8180/d2p2/servlet"));
            e.setSatelliteUid(System.getProperty("satellite.uid", "agent"));
            e.setSatellitePwd(System.getProperty("satellite.pwd", "<password>"));
            e.setPlanetUrl(System.getProperty("planet.url", "http://10.8.11.53:8280/pp2/servlet"));
            e.setPlanetUid(System.getProperty("planet.uid", "agent"));
            e.setPlanetPwd(System.getProperty("planet.pwd", "<password>"));
            // start() comes from the base class and is called only after all six connection
            // settings are set.
            e.start();
        }
        catch (TransactException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}

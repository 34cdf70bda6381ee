package de.mibetix.pos.worker;

import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.db.replication.bean.RepCards;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Vector;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Keeps the customer contract conditions that a customer card gives, on the caller's connection
 * for the context's tenant, company and department: a card (its uid) is used through card usages
 * (cards_usages.card_uid), and each condition names the card usage it comes from. The satellite keeps
 * the usages whose conditions it wrote, so that a later change of the card finds them.
 */
public class CardsWorker {

  /** the card state of a cancelled card: it gives no conditions */
  public static final int CARD_STATE_CANCELED = 2;

  private final PosContext posContext;

  public CardsWorker(PosContext posContext) {
    this.posContext = posContext;
  }

  public static boolean isCardCanceled(Integer cardState) {
    return cardState != null && cardState.intValue() == CARD_STATE_CANCELED;
  }

  /** the tenant's conditions that come from a usage of the card with this uid */
  public Vector<CustomerContractCondition> getAllCCCForCardUid(Connection c, Cache cache, String cardUid)
      throws TransactException {
    final Vector<CustomerContractCondition> v = new Vector<CustomerContractCondition>();
    cache.getCacheTable(CustomerContractCondition.class.getName()).view(c,
        "tenant_no = ? AND card_usage_id IN (SELECT card_usage_id FROM cards_usages WHERE tenant_no = ? AND card_uid = ?)",
        Arrays.<Object>asList(this.posContext.getTenantNo(), this.posContext.getTenantNo(), cardUid), r -> {
          v.add((CustomerContractCondition) r);
          return false;
        });
    return v;
  }

  /**
   * Marks ccc deleted under the table's next update counter, so that the replication carries the
   * deletion to the planet like any other change.
   */
  public void deleteCCC(Connection c, Cache cache, CustomerContractCondition ccc) throws TransactException {
    ccc.setDeleted(Boolean.TRUE);
    ccc.setUpdateCnt(nextUpdateCnt(c));
    cache.getCacheTable(CustomerContractCondition.class.getName()).update(c, ccc, ccc);
  }

  /**
   * Fills ccc with the card's condition: the card's contact under the contact's first contract of
   * the context's company, the card usage, and the next update counter of the table, so that the
   * replication carries it to the planet. The card usage is kept with its uid.
   *
   * @return ccc, or null when the contact has no contract in the company
   */
  public CustomerContractCondition setRepCardToCCC(Connection c, Cache cache, CustomerContractCondition ccc,
      RepCards repCard) throws TransactException {
    Integer contractNo = (Integer) value(c, "SELECT min(customer_contract_no) FROM customer_contracts"
        + " WHERE tenant_no = ? AND company_no = ? AND contact_no = ?", this.posContext.getTenantNo(),
        this.posContext.getCompanyNo(), repCard.getContactNo());
    if (contractNo == null) {
      return null;
    }
    CardsUsage usage = new CardsUsage();
    usage.setTenantNo(this.posContext.getTenantNo());
    usage.setCardUsageId(repCard.getCardUsageId());
    usage.setOwnerMasterCd(repCard.getMasterCd());
    usage.setCardUid(repCard.getCardUid());
    upsert(c, cache.getCacheTable(CardsUsage.class.getName()), usage, new CardsUsage());
    ccc.setTenantNo(this.posContext.getTenantNo());
    ccc.setCompanyNo(this.posContext.getCompanyNo());
    ccc.setDepartmentNo(this.posContext.getDepartmentNo());
    ccc.setContactNo(repCard.getContactNo());
    ccc.setCustomerContractNo(contractNo);
    ccc.setCardUsageId(repCard.getCardUsageId());
    ccc.setDeleted(Boolean.FALSE);
    ccc.setUpdateCnt(nextUpdateCnt(c));
    return ccc;
  }

  private Long nextUpdateCnt(Connection c) throws TransactException {
    Number maxCnt = (Number) value(c, "SELECT max(update_cnt) FROM customer_contract_conditions WHERE tenant_no = ?",
        this.posContext.getTenantNo());
    return Long.valueOf(maxCnt == null ? 1L : maxCnt.longValue() + 1L);
  }

  /** writes ccc under its key, updated when it is there and inserted when not; null does nothing */
  public void upsertCCC(Connection c, Cache cache, CustomerContractCondition ccc) throws TransactException {
    if (ccc == null) {
      return;
    }
    upsert(c, cache.getCacheTable(CustomerContractCondition.class.getName()), ccc, new CustomerContractCondition());
  }

  /** writes row under its key into ct's table, updated when it is there (read into empty) and inserted when not */
  private static void upsert(Connection c, CacheTable ct, TRow row, TRow empty) throws TransactException {
    boolean exists;
    try {
      ct.read(c, row, empty);
      exists = true;
    }
    catch (TransactException e) {
      exists = false;
    }
    if (exists) {
      ct.update(c, row, row);
    }
    else {
      ct.insert(c, row, false);
    }
  }

  private static Object value(Connection c, String sql, Object... params) throws TransactException {
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      for (int i = 0; i < params.length; i++) {
        ps.setObject(i + 1, params[i]);
      }
      try (ResultSet rs = ps.executeQuery()) {
        return rs.next() ? rs.getObject(1) : null;
      }
    }
    catch (SQLException e) {
      throw new TransactException(e);
    }
  }

}

package de.mibetix.pos.worker;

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
import net.taldatec.transaction.TransactException;

/**
 * Keeps the customer contract conditions that a customer card gives, on the caller's connection
 * for the context's tenant, company and department: a card (its uid) is used through card usages
 * (cards_usages.card_uid), and each condition names the card usage it comes from.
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

  public void deleteCCC(Connection c, Cache cache, CustomerContractCondition ccc) throws TransactException {
    cache.getCacheTable(CustomerContractCondition.class.getName()).delete(c, ccc);
  }

  /**
   * Fills ccc with the card's condition: the card's contact under the contact's first contract of
   * the context's company, the card usage, and the next update counter of the table, so that the
   * replication carries it to the planet.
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
    Number maxCnt = (Number) value(c, "SELECT max(update_cnt) FROM customer_contract_conditions WHERE tenant_no = ?",
        this.posContext.getTenantNo());
    ccc.setTenantNo(this.posContext.getTenantNo());
    ccc.setCompanyNo(this.posContext.getCompanyNo());
    ccc.setDepartmentNo(this.posContext.getDepartmentNo());
    ccc.setContactNo(repCard.getContactNo());
    ccc.setCustomerContractNo(contractNo);
    ccc.setCardUsageId(repCard.getCardUsageId());
    ccc.setDeleted(Boolean.FALSE);
    ccc.setUpdateCnt(Long.valueOf(maxCnt == null ? 1L : maxCnt.longValue() + 1L));
    return ccc;
  }

  /** writes ccc under its key, updated when it is there and inserted when not; null does nothing */
  public void upsertCCC(Connection c, Cache cache, CustomerContractCondition ccc) throws TransactException {
    if (ccc == null) {
      return;
    }
    CacheTable ct = cache.getCacheTable(CustomerContractCondition.class.getName());
    boolean exists;
    try {
      ct.read(c, ccc, new CustomerContractCondition());
      exists = true;
    }
    catch (TransactException e) {
      exists = false;
    }
    if (exists) {
      ct.update(c, ccc, ccc);
    }
    else {
      ct.insert(c, ccc, false);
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

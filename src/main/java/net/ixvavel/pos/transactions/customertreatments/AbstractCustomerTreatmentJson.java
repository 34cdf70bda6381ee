package net.ixvavel.pos.transactions.customertreatments;

import de.mibetix.pos.db.beans.PosContext;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;

/**
 * Base of the customer-treatment JSON transactions: they need a session and hand their worker the
 * PosContext of this installation.
 */
public abstract class AbstractCustomerTreatmentJson extends AbstractJsonSqlTransaction {

  private static final long serialVersionUID = 1L;

  private String sessionHash;

  @Override
  public boolean requiresSession() {
    return true;
  }

  @Override
  public String getSessionHash() {
    return this.sessionHash;
  }

  @Override
  public void setSessionHash(String sessionHash) {
    this.sessionHash = sessionHash;
  }

  /** the installation's tenant, point of sale, company, department and business unit */
  protected PosContext posContext(IResponder response) {
    PosContext posContext = new PosContext();
    posContext.setTenantNo(response.getIntProperty("tenant-no", 1));
    posContext.setPosCd(response.getProperty("pos-cd"));
    posContext.setCompanyNo(response.getIntProperty("company-no", 1));
    posContext.setDepartmentNo(response.getIntProperty("department-no", 1));
    posContext.setBusinessunitNo(response.getIntProperty("businessunit-no", 1));
    return posContext;
  }

}

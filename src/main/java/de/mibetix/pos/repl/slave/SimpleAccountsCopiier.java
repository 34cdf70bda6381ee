/*
 * Compares simple account rows on five columns and gives SimpleAccount as the row class that
 * ScopeRowCopiier reads on the planet and the satellite through ScopeRowReader.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.SimpleAccount;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's simple_accounts equal to the planet's, for the key map's tenant_no, company_no
 * and department_no.
 */
public class SimpleAccountsCopiier extends ScopeRowCopiier {

  public SimpleAccountsCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    SimpleAccount s = (SimpleAccount) satelliteRow;
    SimpleAccount p = (SimpleAccount) planetRow;
    // Any one of the account code, booking code, hint, account type or tax code differing makes
    // the rows unequal, and a column that is null on both sides counts as equal.
    return Objects.equals(s.getAcctCd(), p.getAcctCd())
        && Objects.equals(s.getBookingCd(), p.getBookingCd())
        && Objects.equals(s.getSimpleAccountHint(), p.getSimpleAccountHint())
        && Objects.equals(s.getSimpleAcctType(), p.getSimpleAcctType())
        && Objects.equals(s.getTaxCd(), p.getTaxCd());
  }

  /**
   * A constant that reads no field, because it is called while the super constructor runs.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return SimpleAccount.class;
  }

}

/*
 * Decides which Item columns make a satellite row differ from its planet row, and names Item as
 * the row class that ScopeRowCopiier reads on both sides through ScopeRowReader. Thirteen columns
 * are compared, and any column left out of isEqual never makes two rows unequal here.
 */
package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.Item;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Makes the satellite's items equal to the planet's, for the key map's tenant_no, company_no and
 * department_no.
 */
public class ItemCopiier extends ScopeRowCopiier {

  /**
   * Both readers are created inside the super constructor, so a TransactException raised while
   * building them comes out of this constructor.
   */
  public ItemCopiier(HttpObjClient satellite, HttpObjClient planet, LinkedHashMap<String, Object> keyValues)
      throws TransactException {
    super(satellite, planet, keyValues);
  }

  @Override
  protected boolean isEqual(TRow satelliteRow, TRow planetRow) {
    Item s = (Item) satelliteRow;
    Item p = (Item) planetRow;
    // Objects.equals counts two nulls as equal and a null against a value as different, so an EAN
    // of null on one side and "4001" on the other makes the rows unequal.
    return Objects.equals(s.getEmployee(), p.getEmployee())
        && Objects.equals(s.getItemAmountRule(), p.getItemAmountRule())
        && Objects.equals(s.getItemEan(), p.getItemEan())
        && Objects.equals(s.getItemEan2(), p.getItemEan2())
        && Objects.equals(s.getItemGroupCd(), p.getItemGroupCd())
        && Objects.equals(s.getItemNm(), p.getItemNm())
        && Objects.equals(s.getItemNm2(), p.getItemNm2())
        && Objects.equals(s.getItemNm3(), p.getItemNm3())
        && Objects.equals(s.getOperatingEmployee(), p.getOperatingEmployee())
        && Objects.equals(s.getStockable(), p.getStockable())
        && Objects.equals(s.getTaxCd(), p.getTaxCd())
        && Objects.equals(s.getUnitCd(), p.getUnitCd())
        && Objects.equals(s.getUnselectable(), p.getUnselectable());
  }

  /**
   * Returns a constant and reads no field, which the call from the super constructor requires.
   */
  @Override
  protected Class<? extends TRow> getRowClass() {
    return Item.class;
  }

}

package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.beans.SalesItemProfession;
import de.mibetix.pos.beans.Tax;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import net.ixvavel.common.beans.LookupData;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSEntry;
import net.mibetix.pos.beans.JSItemEntries;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;
import net.taldatec.util.Utils;

/**
 * The master data of one business unit, loaded once from the database when the rater is made:
 * business unit, item tree and items, taxes by validity, employees with their contracts, sales item
 * professions and the price lists.
 */
public abstract class AbstractPosRater extends AbstractRater {

  protected final PosRatingEngine posRatingEngine;

  protected Businessunit businessunit;

  protected RMarket rMarket;

  protected final Map<String, RItem> rItems = new HashMap<String, RItem>();

  /** every item group by its code; the root is not in it */
  protected final Map<String, RItemGroup> flat = new LinkedHashMap<String, RItemGroup>();

  protected final RItemGroup root = new RItemGroup(null);

  /** the versions of each tax code by valid-from date */
  protected final Map<String, TreeMap<Date, Tax>> rTaxes = new HashMap<String, TreeMap<Date, Tax>>();

  /** the employees by their number as text */
  protected final Map<String, REmployee> employees = new TreeMap<String, REmployee>();

  protected final Map<Integer, RSalesItemProfession> rSalesItemProfessions = new HashMap<Integer, RSalesItemProfession>();

  protected AbstractPosRater(PosRatingEngine posRatingEngine) {
    this.posRatingEngine = posRatingEngine;
    IServletProvider servlet = posRatingEngine.getServlet();
    try (Connection c = servlet.getConnection()) {
      // reads past the open writes of running requests instead of waiting for their locks
      c.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
      load(c, servlet.getCache());
    }
    catch (SQLException | TransactException e) {
      throw new IllegalStateException("rating data of business unit " + posRatingEngine.getBusinessunitNo() + " not loaded", e);
    }
  }

  private void load(Connection c, Cache cache) throws TransactException {
    PosRatingEngine e = this.posRatingEngine;
    Businessunit key = new Businessunit();
    key.setTenantNo(e.getTenantNo());
    key.setCompanyNo(e.getCompanyNo());
    key.setDepartmentNo(e.getDepartmentNo());
    key.setBusinessunitNo(e.getBusinessunitNo());
    List<Businessunit> bus = rows(c, cache, Businessunit.class,
        "tenant_no = ? AND company_no = ? AND department_no = ? AND businessunit_no = ?",
        e.getTenantNo(), e.getCompanyNo(), e.getDepartmentNo(), e.getBusinessunitNo());
    // without its row the business unit rates without market and price list
    this.businessunit = bus.isEmpty() ? key : bus.get(0);
    this.rMarket = new RMarket(this.businessunit.getMarketNo());

    for (ItemGroup g : rows(c, cache, ItemGroup.class, "tenant_no = ? AND company_no = ?", e.getTenantNo(), e.getCompanyNo())) {
      this.flat.put(g.getItemGroupCd(), new RItemGroup(g));
    }
    for (RItemGroup g : this.flat.values()) {
      String parentCd = g.getItemGroup().getParentItemGroupCd();
      RItemGroup parent = parentCd == null ? null : this.flat.get(parentCd);
      // a group under an unknown parent, or under itself, hangs at the root
      (parent == null || parent == g ? this.root : parent).addChild(g);
    }
    for (Item item : rows(c, cache, Item.class, "tenant_no = ? AND company_no = ? AND department_no = ?",
        e.getTenantNo(), e.getCompanyNo(), e.getDepartmentNo())) {
      this.rItems.put(item.getItemCd(), new RItem(item));
      if (!Utils.isTrue(item.getUnselectable())) {
        RItemGroup g = item.getItemGroupCd() == null ? null : this.flat.get(item.getItemGroupCd());
        (g == null ? this.root : g).addItem(item);
      }
    }
    for (Tax tax : rows(c, cache, Tax.class, "tenant_no = ?", e.getTenantNo())) {
      TreeMap<Date, Tax> versions = this.rTaxes.get(tax.getTaxCd());
      if (versions == null) {
        versions = new TreeMap<Date, Tax>();
        this.rTaxes.put(tax.getTaxCd(), versions);
      }
      versions.put(tax.getValidFrom(), tax);
    }
    for (Employee employee : rows(c, cache, Employee.class, "tenant_no = ? AND company_no = ?",
        e.getTenantNo(), e.getCompanyNo())) {
      this.employees.put(String.valueOf(employee.getEmployeeNo()), new REmployee(employee));
    }
    for (EmployeeContract ec : rows(c, cache, EmployeeContract.class,
        "tenant_no = ? AND company_no = ? AND department_no = ? AND businessunit_no = ?",
        e.getTenantNo(), e.getCompanyNo(), e.getDepartmentNo(), e.getBusinessunitNo())) {
      REmployee re = this.employees.get(String.valueOf(ec.getEmployeeNo()));
      if (re != null) {
        re.getEmployeeContracts().put(ec.getValidFrom(), ec);
      }
    }
    for (SalesItemProfession sip : rows(c, cache, SalesItemProfession.class, "tenant_no = ?", e.getTenantNo())) {
      // one row per item profession and profession: the first row stands for the item profession
      this.rSalesItemProfessions.computeIfAbsent(sip.getItemProfessionNo(), no -> new RSalesItemProfession(sip))
          .getProfessionNos().add(sip.getProfessionNo());
    }
    for (SalesItemPrice price : rows(c, cache, SalesItemPrice.class, "tenant_no = ?", e.getTenantNo())) {
      RSalesPricelist list = this.rMarket.rSalesPricelists.get(price.getSalesPricelistId());
      if (list == null) {
        list = new RSalesPricelist(price.getSalesPricelistId());
        this.rMarket.rSalesPricelists.put(price.getSalesPricelistId(), list);
      }
      list.addSalesItemPrice(price);
    }
  }

  private static <T extends TRow> List<T> rows(Connection c, Cache cache, Class<T> type, String where, Object... values)
      throws TransactException {
    List<T> result = new ArrayList<T>();
    cache.getCacheTable(type.getName()).view(c, where, Arrays.asList(values), r -> {
      result.add(type.cast(r));
      return false;
    });
    return result;
  }

  @Override
  protected boolean holds(TRow row) {
    return row instanceof Businessunit || row instanceof Item || row instanceof ItemGroup || row instanceof Tax
        || row instanceof Employee || row instanceof EmployeeContract || row instanceof SalesItemProfession
        || row instanceof SalesItemPrice;
  }

  /**
   * @return the item, or null when the business unit has none with this code
   */
  public Item getItem(String itemCd) {
    RItem r = this.rItems.get(itemCd);
    return r == null ? null : r.getItem();
  }

  /**
   * Hit points of a search term (lower case) in a text: 100 the whole text, 50 its start, 30 the
   * start of a word in it, 10 anywhere in it, 0 not in it or no text.
   */
  protected int matches(String term, String text) {
    if (text == null || term == null || term.isEmpty()) {
      return 0;
    }
    String t = text.toLowerCase();
    int i = t.indexOf(term);
    if (i < 0) {
      return 0;
    }
    if (t.equals(term)) {
      return 100;
    }
    if (i == 0) {
      return 50;
    }
    if (t.contains(" " + term)) {
      return 30;
    }
    return 10;
  }

  /**
   * Adds the node and its ancestors to v, the node first; the root is left out, and so is a node
   * met twice (groups that are each other's parents).
   */
  protected void getPath(RItemGroup node, Vector<RItemGroup> v) {
    for (RItemGroup n = node; n != null && n.getItemGroup() != null && !v.contains(n); n = n.getParent()) {
      v.add(n);
    }
  }

  /**
   * Writes the business unit's list price of each item entry into its info, "12,50 &euro;", or "-"
   * when the list has no price or only a special price for it.
   */
  protected void addItemPriceInfo(JSItemEntries entries, Date date) {
    RSalesPricelist list = this.rMarket.rSalesPricelists.get(this.businessunit.getSalesPricelistId());
    for (JSEntry entry : entries.getElements()) {
      if (entry.getEntryType() != JSEntry.ENTRY_TYPE_ITEM) {
        continue;
      }
      String info = "-";
      TreeMap<Integer, RSalesItemPrice> prices = list == null ? null : list.getSalesItemPrices(entry.getEntryCd(), date);
      if (prices != null) {
        SalesItemPrice p = prices.firstEntry().getValue().getSalesItemPrice();
        if (!Utils.isTrue(p.getSpecialPrice()) && p.getItemGrossPrice() != null) {
          info = DoubleUtils.defaultIfNull(p.getItemGrossPrice(), "-") + " &euro;";
        }
      }
      entry.setEntryInfo(info);
    }
  }

  /**
   * The employees with a contract in this business unit on any day from fromDate to toDate, as
   * lookup entries sorted by their text (number 2 or number, then nick name or name); nameFilter is
   * a case-insensitive part of the name.
   */
  public Object getEmployeeLookup(Date fromDate, Date toDate, String nameFilter) {
    TreeMap<String, LookupData> sort = new TreeMap<String, LookupData>();
    for (REmployee e : this.employees.values()) {
      Employee em = e.getEmployee();
      boolean valid = false;
      for (EmployeeContract ec : e.getEmployeeContracts().values()) {
        if (!ec.getValidFrom().after(toDate) && (ec.getValidTo() == null || !ec.getValidTo().before(fromDate))) {
          valid = true;
        }
      }
      if (!valid || (nameFilter != null && (em.getEmployeeNm() == null
          || em.getEmployeeNm().toLowerCase().indexOf(nameFilter.toLowerCase()) < 0))) {
        continue;
      }
      String name = em.getEmployeeNickNm() == null || em.getEmployeeNickNm().trim().isEmpty() ? em.getEmployeeNm()
          : em.getEmployeeNickNm();
      LookupData ld = new LookupData();
      ld.setId(em.getEmployeeNo() + "");
      ld.setData(em);
      ld.setDisplayValue(Utils.coalesce(em.getEmployeeNo2(), em.getEmployeeNo()) + " " + name);
      sort.put(ld.getDisplayValue() + "." + ld.getId(), ld);
    }
    return new ArrayList<LookupData>(sort.values());
  }

}

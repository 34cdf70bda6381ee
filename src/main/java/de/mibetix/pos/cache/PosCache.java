/*
 * Registers the POS row beans with the cache in its constructor, one CacheTable per table, each
 * giving the bean class, the table name and the key columns. Callers find a table by the bean's
 * class name, as DNoteWorker does with getCacheTable(SalesInv.class.getName()), and pass key beans
 * with the key fields filled. All keys but one start with tenant_no. Data kept per point of sale
 * puts pos_cd second, and much master data follows with company_no and department_no instead.
 */
package de.mibetix.pos.cache;

import de.mibetix.pos.beans.AuditLogEntry;
import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.BusinessunitCondition;
import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.CardsQueue;
import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.beans.Company;
import de.mibetix.pos.beans.Condition;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.Country;
import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.CustomerBusinessunitContract;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerMaster;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.CustomerTreatment;
import de.mibetix.pos.beans.CustomerTreatmentGroup;
import de.mibetix.pos.beans.CustomerTreatmentGroupField;
import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.DSalesInvPosWorkRecord;
import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.DStockDlnPosition;
import de.mibetix.pos.beans.Department;
import de.mibetix.pos.beans.DrawerDayClosure;
import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.EmployeeGroup;
import de.mibetix.pos.beans.EmployeeGroupMember;
import de.mibetix.pos.beans.EmployeeGroupPermission;
import de.mibetix.pos.beans.ExternalVoucherUse;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.GroupBusinessunit;
import de.mibetix.pos.beans.GroupCompany;
import de.mibetix.pos.beans.GroupPermission;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemCondition;
import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.beans.ItemPurchaseGroup;
import de.mibetix.pos.beans.ItemRevenueAccount;
import de.mibetix.pos.beans.ItemSupplier;
import de.mibetix.pos.beans.Location;
import de.mibetix.pos.beans.Market;
import de.mibetix.pos.beans.MarketCondition;
import de.mibetix.pos.beans.PlanetContact;
import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.beans.PlanetCustomerContract;
import de.mibetix.pos.beans.PlanetCustomerContractCondition;
import de.mibetix.pos.beans.PlanetCustomerMaster;
import de.mibetix.pos.beans.PlanetCustomerRole;
import de.mibetix.pos.beans.PlanetMainContact;
import de.mibetix.pos.beans.PlanetMainCustomerGroup;
import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;
import de.mibetix.pos.beans.PlanetMainCustomerRole;
import de.mibetix.pos.beans.PointsOfSale;
import de.mibetix.pos.beans.PosDayClosure;
import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.PosSessionCashSnapshot;
import de.mibetix.pos.beans.PosTerminal;
import de.mibetix.pos.beans.Profession;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.PurchaseItemPrice;
import de.mibetix.pos.beans.SalesCredit;
import de.mibetix.pos.beans.SalesCreditBalance;
import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesDlnPosWorkRecord;
import de.mibetix.pos.beans.SalesDlnPosition;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPayment;
import de.mibetix.pos.beans.SalesInvPosition;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.beans.SalesItemProfession;
import de.mibetix.pos.beans.SalesPricelist;
import de.mibetix.pos.beans.SalesPricelistInstance;
import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.beans.SalesVoucherUse;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.beans.Stock;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.StockDlnPosition;
import de.mibetix.pos.beans.SupplierRole;
import de.mibetix.pos.beans.Tax;
import de.mibetix.pos.beans.Tenant;
import de.mibetix.pos.beans.TreatmentGroup;
import de.mibetix.pos.beans.TreatmentGroupField;
import de.mibetix.pos.beans.VoucherDefinition;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;

/**
 * The cache of the POS application: each row class with its table and key columns.
 */
public class PosCache extends Cache {

  private static final long serialVersionUID = 1L;

  public PosCache() {
    // Shows the shape of most transaction tables: tenant_no, pos_cd and one id. For such tables
    // DNoteWorker.nextId gives max(id) within the tenant and pos code plus one, so ids 1 to 41 on
    // tenant 1, pos "A" yield 42.
    addCacheTable(new CacheTable(AuditLogEntry.class, "audit_logs", "tenant_no", "pos_cd", "audit_log_id"));
    // A business unit is nested in a department, which is nested in a company. Its key repeats the
    // departments key and adds businessunit_no, and group_businessunits, employee_contracts,
    // businessunit_properties and businessunit_conditions all begin with these four columns.
    addCacheTable(new CacheTable(Businessunit.class, "businessunits",
        "tenant_no", "company_no", "department_no", "businessunit_no"));
    // Keyed per tenant without pos_cd, so these ids are shared by every point of sale of a tenant;
    // cards_usages does the same.
    addCacheTable(new CacheTable(CardsQueue.class, "cards_queue", "tenant_no", "cards_queue_id"));
    addCacheTable(new CacheTable(CardsUsage.class, "cards_usages", "tenant_no", "card_usage_id"));
    addCacheTable(new CacheTable(Contact.class, "contacts", "tenant_no", "contact_no"));
    addCacheTable(new CacheTable(ContactMaster.class, "contact_masters", "tenant_no", "master_cd"));
    addCacheTable(new CacheTable(Currency.class, "currencies", "tenant_no", "currency_cd"));
    // Its key is the customer_contracts key with department_no and businessunit_no inserted after
    // company_no, which ties one customer contract to one business unit.
    addCacheTable(new CacheTable(CustomerBusinessunitContract.class, "customer_businessunit_contracts",
        "tenant_no", "contact_no", "company_no", "department_no", "businessunit_no", "customer_no", "customer_contract_no"));
    addCacheTable(new CacheTable(CustomerContract.class, "customer_contracts",
        "tenant_no", "contact_no", "company_no", "customer_no", "customer_contract_no"));
    addCacheTable(new CacheTable(CustomerContractCondition.class, "customer_contract_conditions",
        "tenant_no", "contact_no", "customer_contract_no"));
    addCacheTable(new CacheTable(CustomerGroup.class, "customer_groups",
        "tenant_no", "company_no", "customer_group_no"));
    addCacheTable(new CacheTable(CustomerMaster.class, "customer_masters", "tenant_no", "master_cd"));
    addCacheTable(new CacheTable(CustomerRole.class, "customer_roles",
        "tenant_no", "company_no", "customer_no", "contact_no"));
    // customer_treatments, customer_treatment_groups and customer_treatment_group_fields nest by
    // adding one column at a time: treatment_id, then treatment_group_id, then
    // treatment_group_field_id. The last two carry the same id columns as treatment_groups and
    // treatment_group_fields.
    addCacheTable(new CacheTable(CustomerTreatment.class, "customer_treatments",
        "tenant_no", "pos_cd", "treatment_id"));
    addCacheTable(new CacheTable(CustomerTreatmentGroup.class, "customer_treatment_groups",
        "tenant_no", "pos_cd", "treatment_id", "treatment_group_id"));
    addCacheTable(new CacheTable(CustomerTreatmentGroupField.class, "customer_treatment_group_fields",
        "tenant_no", "pos_cd", "treatment_id", "treatment_group_id", "treatment_group_field_id"));
    // The d_ tables hold drafts and have the same key shape as their posted counterparts, such as
    // d_sales_invs and sales_invs. This is why DNoteWorker can copy a SalesInv bean into a
    // DSalesInv bean.
    addCacheTable(new CacheTable(DPurchaseInv.class, "d_purchase_invs", "tenant_no", "pos_cd", "purchase_inv_id"));
    addCacheTable(new CacheTable(DPurchaseInvPosition.class, "d_purchase_inv_positions",
        "tenant_no", "pos_cd", "purchase_inv_id", "purchase_inv_position_id"));
    addCacheTable(new CacheTable(DSalesInv.class, "d_sales_invs", "tenant_no", "pos_cd", "sales_inv_id"));
    addCacheTable(new CacheTable(DSalesInvPayment.class, "d_sales_inv_payments",
        "tenant_no", "pos_cd", "sales_inv_id", "sales_inv_payment_id"));
    // A draft position's key is its draft's key plus sales_inv_position_id. readDNote lists
    // positions by tenant_no, pos_cd and sales_inv_id, which are the first three of these columns.
    addCacheTable(new CacheTable(DSalesInvPosition.class, "d_sales_inv_positions",
        "tenant_no", "pos_cd", "sales_inv_id", "sales_inv_position_id"));
    addCacheTable(new CacheTable(DStockDln.class, "d_stock_dlns", "tenant_no", "pos_cd", "stock_dln_id"));
    addCacheTable(new CacheTable(DStockDlnPosition.class, "d_stock_dln_positions",
        "tenant_no", "pos_cd", "stock_dln_id", "stock_dln_position_id"));
    addCacheTable(new CacheTable(Department.class, "departments", "tenant_no", "company_no", "department_no"));
    // Only update_cnt tells closures of one pos code apart. pos_day_closures and
    // sales_voucher_uses are keyed the same way.
    addCacheTable(new CacheTable(DrawerDayClosure.class, "drawer_day_closures", "tenant_no", "pos_cd", "update_cnt"));
    addCacheTable(new CacheTable(Employee.class, "employees", "tenant_no", "company_no", "employee_no"));
    // valid_from closes the key, so one employee can hold several contracts in a business unit,
    // one per start date. taxes and sales_pricelist_instances are versioned by valid_from in the
    // same way.
    addCacheTable(new CacheTable(EmployeeContract.class, "employee_contracts",
        "tenant_no", "company_no", "department_no", "businessunit_no", "employee_no", "valid_from"));
    addCacheTable(new CacheTable(ExternalVoucherUse.class, "external_voucher_uses",
        "tenant_no", "pos_cd", "external_voucher_use_id"));
    addCacheTable(new CacheTable(GroupBusinessunit.class, "group_businessunits",
        "tenant_no", "company_no", "department_no", "businessunit_no", "group_cd"));
    addCacheTable(new CacheTable(GroupCompany.class, "group_companies", "tenant_no", "company_no", "group_cd"));
    addCacheTable(new CacheTable(GroupPermission.class, "group_permissions", "tenant_no", "group_cd", "permission_cd"));
    // Items belong to a company and department. item_suppliers and purchase_item_prices both
    // extend this key by supplier_no, whereas sales_item_prices is keyed by sales_pricelist_id and
    // has no company or department.
    addCacheTable(new CacheTable(Item.class, "items", "tenant_no", "company_no", "department_no", "item_cd"));
    addCacheTable(new CacheTable(ItemCondition.class, "item_conditions",
        "tenant_no", "company_no", "department_no", "market_no", "item_condition_cd"));
    addCacheTable(new CacheTable(ItemGroup.class, "item_groups", "tenant_no", "company_no", "item_group_cd"));
    addCacheTable(new CacheTable(ItemSupplier.class, "item_suppliers",
        "tenant_no", "company_no", "department_no", "item_cd", "supplier_no"));
    // The planet_ tables have pos_cd second in each key. The planet_main_ tables have no pos_cd,
    // except planet_main_customer_group_maps, which carries both pos_cd and company_no.
    addCacheTable(new CacheTable(PlanetContact.class, "planet_contacts", "tenant_no", "pos_cd", "contact_no"));
    addCacheTable(new CacheTable(PlanetContactMaster.class, "planet_contact_masters",
        "tenant_no", "pos_cd", "master_cd"));
    addCacheTable(new CacheTable(PlanetCustomerContract.class, "planet_customer_contracts",
        "tenant_no", "pos_cd", "contact_no", "customer_contract_no"));
    addCacheTable(new CacheTable(PlanetCustomerContractCondition.class, "planet_customer_contract_conditions",
        "tenant_no", "pos_cd", "contact_no", "customer_contract_no"));
    addCacheTable(new CacheTable(PlanetCustomerMaster.class, "planet_customer_masters",
        "tenant_no", "pos_cd", "master_cd"));
    addCacheTable(new CacheTable(PlanetCustomerRole.class, "planet_customer_roles",
        "tenant_no", "pos_cd", "contact_no"));
    addCacheTable(new CacheTable(PlanetMainContact.class, "planet_main_contacts", "tenant_no", "master_cd"));
    addCacheTable(new CacheTable(PlanetMainCustomerGroup.class, "planet_main_customer_groups",
        "tenant_no", "customer_group_no"));
    addCacheTable(new CacheTable(PlanetMainCustomerGroupMap.class, "planet_main_customer_group_maps",
        "tenant_no", "pos_cd", "company_no", "customer_group_no"));
    addCacheTable(new CacheTable(PlanetMainCustomerRole.class, "planet_main_customer_roles", "tenant_no", "master_cd"));
    // The only key that is exactly tenant_no and pos_cd. This is the pair that DNoteWorker sets on
    // each key bean it builds and in each view filter, and every other pos_cd key starts with it.
    addCacheTable(new CacheTable(PointsOfSale.class, "points_of_sale", "tenant_no", "pos_cd"));
    addCacheTable(new CacheTable(PosDayClosure.class, "pos_day_closures", "tenant_no", "pos_cd", "update_cnt"));
    addCacheTable(new CacheTable(PosDrawer.class, "pos_drawers", "tenant_no", "pos_cd", "drawer_no"));
    // A payment is numbered within its drawer and session. With payments 1 to 5 in drawer 2,
    // session 9, cancelPosPayment takes max(pos_payment_id) over those four columns and gives the
    // counter-booking id 6. With no payments yet, max is NULL, getInt reads 0 and the id is 1.
    addCacheTable(new CacheTable(PosPayment.class, "pos_payments",
        "tenant_no", "pos_cd", "drawer_no", "pos_session_id", "pos_payment_id"));
    // A payment's key is this session key plus pos_payment_id.
    addCacheTable(new CacheTable(PosSession.class, "pos_sessions",
        "tenant_no", "pos_cd", "drawer_no", "pos_session_id"));
    // Holds one row per cash_note_unit of a session. Unlike pos_payments, pos_session_id comes
    // before drawer_no in this key.
    addCacheTable(new CacheTable(PosSessionCashSnapshot.class, "pos_session_cash_snapshots",
        "tenant_no", "pos_cd", "pos_session_id", "drawer_no", "cash_note_unit"));
    addCacheTable(new CacheTable(PosTerminal.class, "pos_terminals", "tenant_no", "pos_cd", "terminal_cd"));
    addCacheTable(new CacheTable(PurchaseDln.class, "purchase_dlns", "tenant_no", "pos_cd", "purchase_dln_id"));
    addCacheTable(new CacheTable(PurchaseDlnPosition.class, "purchase_dln_positions",
        "tenant_no", "pos_cd", "purchase_dln_id", "purchase_dln_position_id"));
    addCacheTable(new CacheTable(PurchaseInv.class, "purchase_invs", "tenant_no", "pos_cd", "purchase_inv_id"));
    addCacheTable(new CacheTable(PurchaseItemPrice.class, "purchase_item_prices",
        "tenant_no", "company_no", "department_no", "item_cd", "supplier_no"));
    addCacheTable(new CacheTable(SalesCreditBalance.class, "sales_credit_balance",
        "tenant_no", "pos_cd", "sales_credit_balance_id"));
    addCacheTable(new CacheTable(SalesDln.class, "sales_dlns", "tenant_no", "pos_cd", "sales_dln_id"));
    addCacheTable(new CacheTable(SalesDlnPosition.class, "sales_dln_positions",
        "tenant_no", "pos_cd", "sales_dln_id", "sales_dln_position_id"));
    // DNoteWorker reads an invoice with a key bean that holds only tenantNo, posCd and salesInvId,
    // which are these three key columns. New invoices and credit notes get max(sales_inv_id) plus
    // one within the same tenant and pos code.
    addCacheTable(new CacheTable(SalesInv.class, "sales_invs", "tenant_no", "pos_cd", "sales_inv_id"));
    addCacheTable(new CacheTable(SalesInvPayment.class, "sales_inv_payments",
        "tenant_no", "pos_cd", "sales_inv_id", "sales_inv_payment_id"));
    // Prices are keyed per price list, item and item_profession_no. sales_item_professions pairs
    // each item_profession_no with profession_no.
    addCacheTable(new CacheTable(SalesItemPrice.class, "sales_item_prices",
        "tenant_no", "sales_pricelist_id", "item_cd", "item_profession_no"));
    addCacheTable(new CacheTable(SalesItemProfession.class, "sales_item_professions",
        "tenant_no", "item_profession_no", "profession_no"));
    // insertPaymentValueAsVoucher fills exactly these key fields before inserting, taking
    // salesVoucherId from nextId.
    addCacheTable(new CacheTable(SalesVoucher.class, "sales_vouchers", "tenant_no", "pos_cd", "sales_voucher_id"));
    addCacheTable(new CacheTable(SalesVoucherUse.class, "sales_voucher_uses", "tenant_no", "pos_cd", "update_cnt"));
    addCacheTable(new CacheTable(SimpleAccount.class, "simple_accounts",
        "tenant_no", "company_no", "department_no", "simple_acct_cd"));
    addCacheTable(new CacheTable(Stock.class, "stocks", "tenant_no", "company_no", "department_no", "stock_no"));
    addCacheTable(new CacheTable(StockDln.class, "stock_dlns", "tenant_no", "pos_cd", "stock_dln_id"));
    addCacheTable(new CacheTable(StockDlnPosition.class, "stock_dln_positions",
        "tenant_no", "pos_cd", "stock_dln_id", "stock_dln_position_id"));
    addCacheTable(new CacheTable(SupplierRole.class, "supplier_roles",
        "tenant_no", "company_no", "contact_no", "supplier_no"));
    addCacheTable(new CacheTable(Tax.class, "taxes", "tenant_no", "tax_cd", "valid_from"));
    addCacheTable(new CacheTable(TreatmentGroup.class, "treatment_groups",
        "tenant_no", "pos_cd", "treatment_group_id"));
    addCacheTable(new CacheTable(TreatmentGroupField.class, "treatment_group_fields",
        "tenant_no", "pos_cd", "treatment_group_id", "treatment_group_field_id"));
    addCacheTable(new CacheTable(SalesInvPosition.class, "sales_inv_positions",
        "tenant_no", "pos_cd", "sales_inv_id", "sales_inv_position_id"));
    // Work records sit one level below positions. sales_dln_pos_work_records adds
    // sales_dln_pos_rec_id to the sales_dln_positions key, and d_sales_inv_pos_work_records adds
    // sales_inv_pos_rec_id to the d_sales_inv_positions key.
    addCacheTable(new CacheTable(SalesDlnPosWorkRecord.class, "sales_dln_pos_work_records",
        "tenant_no", "pos_cd", "sales_dln_id", "sales_dln_position_id", "sales_dln_pos_rec_id"));
    addCacheTable(new CacheTable(DSalesInvPosWorkRecord.class, "d_sales_inv_pos_work_records",
        "tenant_no", "pos_cd", "sales_inv_id", "sales_inv_position_id", "sales_inv_pos_rec_id"));
    // the master data that the replication copies down to the satellites
    addCacheTable(new CacheTable(Tenant.class, "tenants", "tenant_no"));
    // These master tables are keyed per tenant by one number or code, without pos_cd.
    addCacheTable(new CacheTable(Location.class, "locations", "tenant_no", "location_no"));
    addCacheTable(new CacheTable(Company.class, "companies", "tenant_no", "company_no"));
    addCacheTable(new CacheTable(Market.class, "markets", "tenant_no", "market_no"));
    addCacheTable(new CacheTable(SalesPricelist.class, "sales_pricelists", "tenant_no", "sales_pricelist_id"));
    addCacheTable(new CacheTable(SalesPricelistInstance.class, "sales_pricelist_instances",
        "tenant_no", "sales_pricelist_id", "valid_from"));
    addCacheTable(new CacheTable(ItemRevenueAccount.class, "item_revenue_accounts",
        "tenant_no", "company_no", "item_group_cd"));
    addCacheTable(new CacheTable(ItemPurchaseGroup.class, "item_purchase_groups",
        "tenant_no", "company_no", "item_purchase_group_cd"));
    addCacheTable(new CacheTable(Profession.class, "professions", "tenant_no", "profession_no"));
    addCacheTable(new CacheTable(EmployeeGroup.class, "employee_groups", "tenant_no", "company_no", "group_cd"));
    addCacheTable(new CacheTable(EmployeeGroupMember.class, "employee_group_members",
        "tenant_no", "company_no", "group_cd", "employee_no"));
    addCacheTable(new CacheTable(EmployeeGroupPermission.class, "employee_group_permissions",
        "tenant_no", "company_no", "group_cd", "permission_cd"));
    // The only table without tenant_no: country rows are shared by all tenants and keyed by
    // country_cd alone.
    addCacheTable(new CacheTable(Country.class, "countries", "country_cd"));
    addCacheTable(new CacheTable(FastInput.class, "fast_inputs", "tenant_no", "pos_cd", "fast_input_no"));
    addCacheTable(new CacheTable(BusinessunitProperty.class, "businessunit_properties",
        "tenant_no", "company_no", "department_no", "businessunit_no", "property_cd"));
    addCacheTable(new CacheTable(Condition.class, "conditions", "tenant_no", "condition_cd"));
    // Links a condition to a market by adding condition_cd to the markets key;
    // businessunit_conditions does the same for a business unit.
    addCacheTable(new CacheTable(MarketCondition.class, "market_conditions", "tenant_no", "market_no", "condition_cd"));
    addCacheTable(new CacheTable(BusinessunitCondition.class, "businessunit_conditions",
        "tenant_no", "company_no", "department_no", "businessunit_no", "condition_cd"));
    addCacheTable(new CacheTable(VoucherDefinition.class, "voucher_definitions", "tenant_no", "voucher_definition_cd"));
    // Unlike sales_credit_balance, which is kept per pos code, sales credits are numbered per
    // tenant only.
    addCacheTable(new CacheTable(SalesCredit.class, "sales_credits", "tenant_no", "sales_credit_no"));
  }

}

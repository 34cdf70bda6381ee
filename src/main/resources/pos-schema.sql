-- The tables of the POS database (Apache Derby), created at a server's first start.

CREATE TABLE audit_logs (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  audit_log_id INTEGER NOT NULL,
  audit_ts TIMESTAMP,
  employee_no INTEGER,
  employee_nm VARCHAR(255),
  table_nm VARCHAR(255),
  table_key VARCHAR(255),
  action VARCHAR(255),
  audit_text VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, audit_log_id)
);

CREATE TABLE businessunits (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  businessunit_no INTEGER NOT NULL,
  businessunit_nm VARCHAR(255),
  market_no INTEGER,
  sales_pricelist_id INTEGER,
  stock_nm VARCHAR(255),
  stock_no INTEGER,
  bu_nm1 VARCHAR(255),
  bu_nm2 VARCHAR(255),
  bu_street VARCHAR(255),
  bu_postal_cd VARCHAR(255),
  bu_country_cd VARCHAR(255),
  bu_city VARCHAR(255),
  bu_phone VARCHAR(255),
  bu_email VARCHAR(255),
  bu_web VARCHAR(255),
  bu_tax_id VARCHAR(255),
  bu_eu_tax_id VARCHAR(255),
  bu_bank_nm VARCHAR(255),
  bu_iban VARCHAR(255),
  bu_bic VARCHAR(255),
  bu_bank_acct_holder VARCHAR(255),
  bu_logo_url VARCHAR(255),
  bu_note_form_url VARCHAR(255),
  bu_note_txt VARCHAR(255),
  PRIMARY KEY (tenant_no, company_no, department_no, businessunit_no)
);

CREATE TABLE cards_queue (
  tenant_no INTEGER NOT NULL,
  cards_queue_id INTEGER NOT NULL,
  processed SMALLINT,
  PRIMARY KEY (tenant_no, cards_queue_id)
);

CREATE TABLE cards_usages (
  tenant_no INTEGER NOT NULL,
  card_usage_id INTEGER NOT NULL,
  customer_no INTEGER,
  owner_master_cd VARCHAR(255),
  pos_cd VARCHAR(255),
  card_uid VARCHAR(255),
  card_state INTEGER,
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, card_usage_id)
);

CREATE TABLE contacts (
  tenant_no INTEGER NOT NULL,
  contact_no INTEGER NOT NULL,
  city VARCHAR(255),
  contact_nm VARCHAR(255),
  country_cd VARCHAR(255),
  email VARCHAR(255),
  first_nm VARCHAR(255),
  mobile VARCHAR(255),
  phone VARCHAR(255),
  postal_cd VARCHAR(255),
  salutation VARCHAR(255),
  street VARCHAR(255),
  title VARCHAR(255),
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, contact_no)
);

CREATE TABLE contact_masters (
  tenant_no INTEGER NOT NULL,
  master_cd VARCHAR(255) NOT NULL,
  contact_no INTEGER,
  deleted SMALLINT,
  main_update_cnt BIGINT,
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, master_cd)
);

CREATE TABLE currencies (
  tenant_no INTEGER NOT NULL,
  currency_cd VARCHAR(255) NOT NULL,
  currency_nm VARCHAR(255),
  currency_symbol VARCHAR(255),
  PRIMARY KEY (tenant_no, currency_cd)
);

CREATE TABLE customer_businessunit_contracts (
  tenant_no INTEGER NOT NULL,
  contact_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  businessunit_no INTEGER NOT NULL,
  customer_no INTEGER NOT NULL,
  customer_contract_no INTEGER NOT NULL,
  PRIMARY KEY (tenant_no, contact_no, company_no, department_no, businessunit_no, customer_no, customer_contract_no)
);

CREATE TABLE customer_contracts (
  tenant_no INTEGER NOT NULL,
  contact_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  customer_no INTEGER NOT NULL,
  customer_contract_no INTEGER NOT NULL,
  customer_contract_nm VARCHAR(255),
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, contact_no, company_no, customer_no, customer_contract_no)
);

CREATE TABLE customer_contract_conditions (
  tenant_no INTEGER NOT NULL,
  contact_no INTEGER NOT NULL,
  customer_contract_no INTEGER NOT NULL,
  company_no INTEGER,
  card_usage_id INTEGER,
  condition_cd VARCHAR(255),
  deleted SMALLINT,
  department_no INTEGER,
  item_condition_cd VARCHAR(255),
  sales_pricelist_id INTEGER,
  update_cnt BIGINT,
  valid_from TIMESTAMP,
  valid_to TIMESTAMP,
  PRIMARY KEY (tenant_no, contact_no, customer_contract_no)
);

CREATE TABLE customer_groups (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  customer_group_no INTEGER NOT NULL,
  customer_group_nm VARCHAR(255),
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, company_no, customer_group_no)
);

CREATE TABLE customer_masters (
  tenant_no INTEGER NOT NULL,
  master_cd VARCHAR(255) NOT NULL,
  contact_no INTEGER,
  main_update_cnt BIGINT,
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, master_cd)
);

CREATE TABLE customer_roles (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  customer_no INTEGER NOT NULL,
  contact_no INTEGER NOT NULL,
  birthday TIMESTAMP,
  comment VARCHAR(255),
  customer_group_no INTEGER,
  group_role SMALLINT,
  imported SMALLINT,
  notes VARCHAR(255),
  unselectable SMALLINT,
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, company_no, customer_no, contact_no)
);

CREATE TABLE customer_treatments (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  treatment_id INTEGER NOT NULL,
  company_no INTEGER,
  contact_no INTEGER,
  customer_no INTEGER,
  treatment_ts TIMESTAMP,
  PRIMARY KEY (tenant_no, pos_cd, treatment_id)
);

CREATE TABLE customer_treatment_groups (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  treatment_id INTEGER NOT NULL,
  treatment_group_id INTEGER NOT NULL,
  comment VARCHAR(255),
  company_no INTEGER,
  employee_nm VARCHAR(255),
  employee_no INTEGER,
  operating_employee_nm VARCHAR(255),
  operating_employee_no INTEGER,
  PRIMARY KEY (tenant_no, pos_cd, treatment_id, treatment_group_id)
);

CREATE TABLE customer_treatment_group_fields (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  treatment_id INTEGER NOT NULL,
  treatment_group_id INTEGER NOT NULL,
  treatment_group_field_id INTEGER NOT NULL,
  treatment_group_field_value VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, treatment_id, treatment_group_id, treatment_group_field_id)
);

CREATE TABLE d_purchase_invs (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  purchase_inv_id INTEGER NOT NULL,
  booking_state INTEGER,
  booking_ts TIMESTAMP,
  businessunit_no INTEGER,
  company_no INTEGER,
  department_no INTEGER,
  purchase_inv_cd VARCHAR(255),
  purchase_inv_ts TIMESTAMP,
  purchase_inv_type INTEGER,
  stock_dln_ts TIMESTAMP,
  stock_nm VARCHAR(255),
  stock_no INTEGER,
  supplier_city VARCHAR(255),
  supplier_contact_nm VARCHAR(255),
  supplier_country_cd VARCHAR(255),
  supplier_first_nm VARCHAR(255),
  supplier_no INTEGER,
  supplier_postal_cd VARCHAR(255),
  supplier_salutation VARCHAR(255),
  supplier_street VARCHAR(255),
  supplier_title VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, purchase_inv_id)
);

CREATE TABLE d_purchase_inv_positions (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  purchase_inv_id INTEGER NOT NULL,
  purchase_inv_position_id INTEGER NOT NULL,
  acct_cd VARCHAR(255),
  amount DOUBLE,
  booking_cd VARCHAR(255),
  company_no INTEGER,
  department_no INTEGER,
  item_cd VARCHAR(255),
  item_nm VARCHAR(255),
  position_gross_price DOUBLE,
  position_net_price DOUBLE,
  remarks VARCHAR(255),
  simple_acct_cd VARCHAR(255),
  stockable SMALLINT,
  tax_cd VARCHAR(255),
  tax_desc VARCHAR(255),
  tax_rate_percent DOUBLE,
  unit_cd VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, purchase_inv_id, purchase_inv_position_id)
);

CREATE TABLE d_sales_invs (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_inv_id INTEGER NOT NULL,
  bu_bank_acct_holder VARCHAR(255),
  bu_bank_nm VARCHAR(255),
  bu_bic VARCHAR(255),
  bu_city VARCHAR(255),
  bu_country_cd VARCHAR(255),
  bu_email VARCHAR(255),
  bu_eu_tax_id VARCHAR(255),
  bu_iban VARCHAR(255),
  bu_logo_url VARCHAR(255),
  bu_nm1 VARCHAR(255),
  bu_nm2 VARCHAR(255),
  bu_note_form_url VARCHAR(255),
  bu_note_txt VARCHAR(255),
  bu_phone VARCHAR(255),
  bu_postal_cd VARCHAR(255),
  bu_street VARCHAR(255),
  bu_tax_id VARCHAR(255),
  bu_web VARCHAR(255),
  businessunit_no INTEGER,
  cc_condition_card_nm VARCHAR(255),
  cc_condition_card_no INTEGER,
  cc_condition_item_condition_cd VARCHAR(255),
  cc_condition_sales_credit_cd VARCHAR(255),
  cc_condition_sales_pricelist_id INTEGER,
  cc_condition_valid_from TIMESTAMP,
  cc_condition_valid_to TIMESTAMP,
  company_no INTEGER,
  customer_city VARCHAR(255),
  customer_contact_nm VARCHAR(255),
  customer_contract_nm VARCHAR(255),
  customer_contract_no INTEGER,
  customer_country_cd VARCHAR(255),
  customer_first_nm VARCHAR(255),
  customer_group_nm VARCHAR(255),
  customer_group_no INTEGER,
  customer_no INTEGER,
  customer_postal_cd VARCHAR(255),
  customer_salutation VARCHAR(255),
  customer_street VARCHAR(255),
  customer_title VARCHAR(255),
  department_no INTEGER,
  inv_rebate_rate_percent DOUBLE,
  market_no INTEGER,
  price_ts TIMESTAMP,
  sales_inv_type INTEGER,
  PRIMARY KEY (tenant_no, pos_cd, sales_inv_id)
);

CREATE TABLE d_sales_inv_payments (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_inv_id INTEGER NOT NULL,
  sales_inv_payment_id INTEGER NOT NULL,
  currency_cd VARCHAR(255),
  payment DOUBLE,
  payment_change DOUBLE,
  payment_direction INTEGER,
  payment_ref VARCHAR(255),
  payment_ts TIMESTAMP,
  payment_type INTEGER,
  sales_credit_points INTEGER,
  sales_voucher_id INTEGER,
  sales_voucher_pos_cd VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, sales_inv_id, sales_inv_payment_id)
);

CREATE TABLE d_sales_inv_positions (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_inv_id INTEGER NOT NULL,
  sales_inv_position_id INTEGER NOT NULL,
  amount DOUBLE,
  company_no INTEGER,
  department_no INTEGER,
  employee_nm VARCHAR(255),
  employee_no INTEGER,
  inv_rebate_rate_percent DOUBLE,
  item_cd VARCHAR(255),
  item_nm VARCHAR(255),
  item_price DOUBLE,
  item_special_price SMALLINT,
  list_price DOUBLE,
  pos_rebate_price DOUBLE,
  pos_rebate_rate_percent DOUBLE,
  position_gross_price DOUBLE,
  special_price DOUBLE,
  stockable SMALLINT,
  tax_cd VARCHAR(255),
  tax_desc VARCHAR(255),
  tax_nm VARCHAR(255),
  tax_rate_percent DOUBLE,
  unit_cd VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, sales_inv_id, sales_inv_position_id)
);

CREATE TABLE d_stock_dlns (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  stock_dln_id INTEGER NOT NULL,
  businessunit_no INTEGER,
  company_no INTEGER,
  customer_contract_nm VARCHAR(255),
  customer_contract_no INTEGER,
  customer_nm VARCHAR(255),
  customer_no INTEGER,
  department_no INTEGER,
  employee_nm VARCHAR(255),
  employee_no INTEGER,
  purchase_dln_cd VARCHAR(255),
  sink_stock_nm VARCHAR(255),
  stock_dln_comment VARCHAR(255),
  stock_dln_ts TIMESTAMP,
  stock_dln_type INTEGER,
  stock_dln_usage VARCHAR(255),
  stock_nm VARCHAR(255),
  stock_no INTEGER,
  supplier_nm VARCHAR(255),
  supplier_no INTEGER,
  PRIMARY KEY (tenant_no, pos_cd, stock_dln_id)
);

CREATE TABLE d_stock_dln_positions (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  stock_dln_id INTEGER NOT NULL,
  stock_dln_position_id INTEGER NOT NULL,
  amount DOUBLE,
  company_no INTEGER,
  department_no INTEGER,
  direction_type INTEGER,
  gross_price SMALLINT,
  item_cd VARCHAR(255),
  item_nm VARCHAR(255),
  position_gross_price DOUBLE,
  position_net_price DOUBLE,
  stockable SMALLINT,
  unit_cd VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, stock_dln_id, stock_dln_position_id)
);

CREATE TABLE departments (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  currency_cd VARCHAR(255),
  PRIMARY KEY (tenant_no, company_no, department_no)
);

CREATE TABLE drawer_day_closures (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  update_cnt BIGINT NOT NULL,
  PRIMARY KEY (tenant_no, pos_cd, update_cnt)
);

CREATE TABLE employees (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  employee_no INTEGER NOT NULL,
  employee_nick_nm VARCHAR(255),
  employee_nm VARCHAR(255),
  employee_no2 INTEGER,
  PRIMARY KEY (tenant_no, company_no, employee_no)
);

CREATE TABLE employee_contracts (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  businessunit_no INTEGER NOT NULL,
  employee_no INTEGER NOT NULL,
  valid_from TIMESTAMP NOT NULL,
  employee_cd VARCHAR(255),
  insurance_cd VARCHAR(255),
  planed_month_working_days DOUBLE,
  planed_week_working_hours DOUBLE,
  profession_no INTEGER,
  target_revenue_product DOUBLE,
  target_revenue_service DOUBLE,
  valid_to TIMESTAMP,
  PRIMARY KEY (tenant_no, company_no, department_no, businessunit_no, employee_no, valid_from)
);

CREATE TABLE external_voucher_uses (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  external_voucher_use_id INTEGER NOT NULL,
  PRIMARY KEY (tenant_no, pos_cd, external_voucher_use_id)
);

CREATE TABLE group_businessunits (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  businessunit_no INTEGER NOT NULL,
  group_cd VARCHAR(255) NOT NULL,
  PRIMARY KEY (tenant_no, company_no, department_no, businessunit_no, group_cd)
);

CREATE TABLE group_companies (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  group_cd VARCHAR(255) NOT NULL,
  PRIMARY KEY (tenant_no, company_no, group_cd)
);

CREATE TABLE group_permissions (
  tenant_no INTEGER NOT NULL,
  group_cd VARCHAR(255) NOT NULL,
  permission_cd VARCHAR(255) NOT NULL,
  PRIMARY KEY (tenant_no, group_cd, permission_cd)
);

CREATE TABLE items (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  item_cd VARCHAR(255) NOT NULL,
  employee SMALLINT,
  item_amount_rule INTEGER,
  item_ean VARCHAR(255),
  item_ean2 VARCHAR(255),
  item_group_cd VARCHAR(255),
  item_nm VARCHAR(255),
  item_nm2 VARCHAR(255),
  item_nm3 VARCHAR(255),
  operating_employee SMALLINT,
  stockable SMALLINT,
  tax_cd VARCHAR(255),
  unit_cd VARCHAR(255),
  unselectable SMALLINT,
  PRIMARY KEY (tenant_no, company_no, department_no, item_cd)
);

CREATE TABLE item_conditions (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  market_no INTEGER NOT NULL,
  item_condition_cd VARCHAR(255) NOT NULL,
  PRIMARY KEY (tenant_no, company_no, department_no, market_no, item_condition_cd)
);

CREATE TABLE item_groups (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  item_group_cd VARCHAR(255) NOT NULL,
  item_group_nm VARCHAR(255),
  item_group_sort_nm VARCHAR(255),
  item_group_style VARCHAR(255),
  parent_item_group_cd VARCHAR(255),
  sellable SMALLINT,
  PRIMARY KEY (tenant_no, company_no, item_group_cd)
);

CREATE TABLE item_suppliers (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  item_cd VARCHAR(255) NOT NULL,
  supplier_no INTEGER NOT NULL,
  PRIMARY KEY (tenant_no, company_no, department_no, item_cd, supplier_no)
);

CREATE TABLE planet_contacts (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  contact_no INTEGER NOT NULL,
  city VARCHAR(255),
  contact_nm VARCHAR(255),
  country_cd VARCHAR(255),
  email VARCHAR(255),
  first_nm VARCHAR(255),
  mobile VARCHAR(255),
  phone VARCHAR(255),
  postal_cd VARCHAR(255),
  salutation VARCHAR(255),
  street VARCHAR(255),
  title VARCHAR(255),
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, pos_cd, contact_no)
);

CREATE TABLE planet_contact_masters (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  master_cd VARCHAR(255) NOT NULL,
  contact_no INTEGER,
  main_contact_update_cnt BIGINT,
  main_customer_role_update_cnt BIGINT,
  update_cnt BIGINT,
  card_update_cnt BIGINT,
  PRIMARY KEY (tenant_no, pos_cd, master_cd)
);

CREATE TABLE planet_customer_contracts (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  contact_no INTEGER NOT NULL,
  customer_contract_no INTEGER NOT NULL,
  company_no INTEGER,
  customer_contract_nm VARCHAR(255),
  customer_no INTEGER,
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, pos_cd, contact_no, customer_contract_no)
);

CREATE TABLE planet_customer_contract_conditions (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  contact_no INTEGER NOT NULL,
  customer_contract_no INTEGER NOT NULL,
  company_no INTEGER,
  condition_cd VARCHAR(255),
  customer_no INTEGER,
  deleted SMALLINT,
  department_no INTEGER,
  update_cnt BIGINT,
  valid_from TIMESTAMP,
  valid_to TIMESTAMP,
  PRIMARY KEY (tenant_no, pos_cd, contact_no, customer_contract_no)
);

CREATE TABLE planet_customer_masters (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  master_cd VARCHAR(255) NOT NULL,
  contact_no INTEGER,
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, pos_cd, master_cd)
);

CREATE TABLE planet_customer_roles (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  contact_no INTEGER NOT NULL,
  birthday TIMESTAMP,
  comment VARCHAR(255),
  company_no INTEGER,
  customer_group_no INTEGER,
  customer_no INTEGER,
  group_role SMALLINT,
  notes VARCHAR(255),
  unselectable SMALLINT,
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, pos_cd, contact_no)
);

CREATE TABLE planet_main_contacts (
  tenant_no INTEGER NOT NULL,
  master_cd VARCHAR(255) NOT NULL,
  city VARCHAR(255),
  contact_nm VARCHAR(255),
  country_cd VARCHAR(255),
  email VARCHAR(255),
  first_nm VARCHAR(255),
  mobile VARCHAR(255),
  phone VARCHAR(255),
  postal_cd VARCHAR(255),
  salutation VARCHAR(255),
  street VARCHAR(255),
  title VARCHAR(255),
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, master_cd)
);

CREATE TABLE planet_main_customer_groups (
  tenant_no INTEGER NOT NULL,
  customer_group_no INTEGER NOT NULL,
  customer_group_nm VARCHAR(255),
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, customer_group_no)
);

CREATE TABLE planet_main_customer_group_maps (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  company_no INTEGER NOT NULL,
  customer_group_no INTEGER NOT NULL,
  main_customer_group_update_cnt BIGINT,
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, pos_cd, company_no, customer_group_no)
);

CREATE TABLE planet_main_customer_roles (
  tenant_no INTEGER NOT NULL,
  master_cd VARCHAR(255) NOT NULL,
  birthday TIMESTAMP,
  comment VARCHAR(255),
  customer_group_no INTEGER,
  group_role SMALLINT,
  imported SMALLINT,
  notes VARCHAR(255),
  unselectable SMALLINT,
  update_cnt BIGINT,
  PRIMARY KEY (tenant_no, master_cd)
);

CREATE TABLE points_of_sale (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  location_no INTEGER,
  PRIMARY KEY (tenant_no, pos_cd)
);

CREATE TABLE pos_day_closures (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  update_cnt BIGINT NOT NULL,
  PRIMARY KEY (tenant_no, pos_cd, update_cnt)
);

CREATE TABLE pos_drawers (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  drawer_no INTEGER NOT NULL,
  drawer_nm VARCHAR(255),
  printer_nm VARCHAR(255),
  printer_type INTEGER,
  PRIMARY KEY (tenant_no, pos_cd, drawer_no)
);

CREATE TABLE pos_payments (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  drawer_no INTEGER NOT NULL,
  pos_session_id INTEGER NOT NULL,
  pos_payment_id INTEGER NOT NULL,
  cancel_for_drawer_no INTEGER,
  cancel_for_pos_payment_id INTEGER,
  cancel_for_pos_session_id INTEGER,
  currency_cd VARCHAR(255),
  employee_nm VARCHAR(255),
  payment DOUBLE,
  payment_change DOUBLE,
  payment_direction INTEGER,
  payment_ref VARCHAR(255),
  payment_ts TIMESTAMP,
  payment_type INTEGER,
  purchase_inv_id INTEGER,
  sales_credit_points INTEGER,
  sales_inv_id INTEGER,
  sales_voucher_id INTEGER,
  sales_voucher_pos_cd VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, drawer_no, pos_session_id, pos_payment_id)
);

CREATE TABLE pos_sessions (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  drawer_no INTEGER NOT NULL,
  pos_session_id INTEGER NOT NULL,
  cash_debt_in DOUBLE,
  cash_debt_out DOUBLE,
  cash_end DOUBLE,
  cash_in DOUBLE,
  cash_out DOUBLE,
  cash_protocol_amount DOUBLE,
  cash_purchase_out DOUBLE,
  cash_purchase_return_in DOUBLE,
  cash_sales_in DOUBLE,
  cash_sales_return_out DOUBLE,
  cash_start DOUBLE,
  cc_sales_in DOUBLE,
  creditnote_sales_in DOUBLE,
  creditnote_sales_out DOUBLE,
  discount_sales_out DOUBLE,
  ec_sales_in DOUBLE,
  employee_nm VARCHAR(255),
  pos_session_cd VARCHAR(255),
  session_end_ts TIMESTAMP,
  session_start_ts TIMESTAMP,
  transfer_purchase_out DOUBLE,
  transfer_sales_in DOUBLE,
  voucher_out DOUBLE,
  voucher_sales_in DOUBLE,
  PRIMARY KEY (tenant_no, pos_cd, drawer_no, pos_session_id)
);

-- a count given as a total only has no cash_note_unit: its key is unique, not primary
CREATE TABLE pos_session_cash_snapshots (
  tenant_no INTEGER,
  pos_cd VARCHAR(255),
  pos_session_id INTEGER,
  drawer_no INTEGER,
  cash_note_unit DOUBLE,
  cash_amount DOUBLE,
  cash_note_amount INTEGER,
  UNIQUE (tenant_no, pos_cd, pos_session_id, drawer_no, cash_note_unit)
);

CREATE TABLE pos_terminals (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  terminal_cd VARCHAR(255) NOT NULL,
  terminal_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, terminal_cd)
);

CREATE TABLE purchase_dlns (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  purchase_dln_id INTEGER NOT NULL,
  businessunit_no INTEGER,
  company_no INTEGER,
  department_no INTEGER,
  purchase_dln_ts TIMESTAMP,
  stock_no INTEGER,
  PRIMARY KEY (tenant_no, pos_cd, purchase_dln_id)
);

CREATE TABLE purchase_dln_positions (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  purchase_dln_id INTEGER NOT NULL,
  purchase_dln_position_id INTEGER NOT NULL,
  amount DOUBLE,
  item_cd VARCHAR(255),
  item_nm VARCHAR(255),
  stockable SMALLINT,
  PRIMARY KEY (tenant_no, pos_cd, purchase_dln_id, purchase_dln_position_id)
);

CREATE TABLE purchase_invs (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  purchase_inv_id INTEGER NOT NULL,
  booking_state INTEGER,
  booking_ts TIMESTAMP,
  company_no INTEGER,
  purchase_inv_cd VARCHAR(255),
  department_no INTEGER,
  purchase_inv_ts TIMESTAMP,
  supplier_no INTEGER,
  canceled_by_purchase_inv_id INTEGER,
  PRIMARY KEY (tenant_no, pos_cd, purchase_inv_id)
);

CREATE TABLE purchase_item_prices (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  item_cd VARCHAR(255) NOT NULL,
  supplier_no INTEGER NOT NULL,
  purchase_price DOUBLE,
  PRIMARY KEY (tenant_no, company_no, department_no, item_cd, supplier_no)
);

CREATE TABLE sales_credit_balance (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_credit_balance_id INTEGER NOT NULL,
  contact_no INTEGER,
  PRIMARY KEY (tenant_no, pos_cd, sales_credit_balance_id)
);

CREATE TABLE sales_dlns (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_dln_id INTEGER NOT NULL,
  businessunit_no INTEGER,
  company_no INTEGER,
  department_no INTEGER,
  sales_dln_ts TIMESTAMP,
  stock_no INTEGER,
  PRIMARY KEY (tenant_no, pos_cd, sales_dln_id)
);

CREATE TABLE sales_dln_positions (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_dln_id INTEGER NOT NULL,
  sales_dln_position_id INTEGER NOT NULL,
  amount DOUBLE,
  item_cd VARCHAR(255),
  item_nm VARCHAR(255),
  stockable SMALLINT,
  PRIMARY KEY (tenant_no, pos_cd, sales_dln_id, sales_dln_position_id)
);

CREATE TABLE sales_invs (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_inv_id INTEGER NOT NULL,
  bu_bank_acct_holder VARCHAR(255),
  bu_bank_nm VARCHAR(255),
  bu_bic VARCHAR(255),
  bu_city VARCHAR(255),
  bu_country_cd VARCHAR(255),
  bu_email VARCHAR(255),
  bu_eu_tax_id VARCHAR(255),
  bu_iban VARCHAR(255),
  bu_logo_url VARCHAR(255),
  bu_nm1 VARCHAR(255),
  bu_nm2 VARCHAR(255),
  bu_note_form_url VARCHAR(255),
  bu_note_txt VARCHAR(255),
  bu_phone VARCHAR(255),
  bu_postal_cd VARCHAR(255),
  bu_street VARCHAR(255),
  bu_tax_id VARCHAR(255),
  bu_web VARCHAR(255),
  businessunit_no INTEGER,
  canceled SMALLINT,
  canceled_by_sales_inv_id INTEGER,
  cc_condition_card_nm VARCHAR(255),
  cc_condition_card_no INTEGER,
  cc_condition_item_condition_cd VARCHAR(255),
  cc_condition_sales_credit_cd VARCHAR(255),
  cc_condition_sales_pricelist_id INTEGER,
  cc_condition_valid_from TIMESTAMP,
  cc_condition_valid_to TIMESTAMP,
  company_no INTEGER,
  customer_city VARCHAR(255),
  customer_contact_nm VARCHAR(255),
  customer_contract_nm VARCHAR(255),
  customer_contract_no INTEGER,
  customer_country_cd VARCHAR(255),
  customer_first_nm VARCHAR(255),
  customer_no INTEGER,
  customer_postal_cd VARCHAR(255),
  customer_salutation VARCHAR(255),
  customer_street VARCHAR(255),
  customer_title VARCHAR(255),
  department_no INTEGER,
  market_no INTEGER,
  printed SMALLINT,
  sales_dln_id INTEGER,
  sales_inv_cd VARCHAR(255),
  sales_inv_ts TIMESTAMP,
  sales_inv_type INTEGER,
  chain_signature VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, sales_inv_id)
);

CREATE TABLE sales_inv_payments (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_inv_id INTEGER NOT NULL,
  sales_inv_payment_id INTEGER NOT NULL,
  currency_cd VARCHAR(255),
  payment DOUBLE,
  payment_change DOUBLE,
  payment_direction INTEGER,
  payment_ref VARCHAR(255),
  payment_ts TIMESTAMP,
  payment_type INTEGER,
  sales_credit_points INTEGER,
  sales_voucher_id INTEGER,
  sales_voucher_pos_cd VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, sales_inv_id, sales_inv_payment_id)
);

CREATE TABLE sales_item_prices (
  tenant_no INTEGER NOT NULL,
  sales_pricelist_id INTEGER NOT NULL,
  item_cd VARCHAR(255) NOT NULL,
  item_profession_no INTEGER NOT NULL,
  item_gross_price DOUBLE,
  special_price SMALLINT,
  PRIMARY KEY (tenant_no, sales_pricelist_id, item_cd, item_profession_no)
);

CREATE TABLE sales_item_professions (
  tenant_no INTEGER NOT NULL,
  item_profession_no INTEGER NOT NULL,
  profession_no INTEGER NOT NULL,
  PRIMARY KEY (tenant_no, item_profession_no, profession_no)
);

CREATE TABLE sales_vouchers (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_voucher_id INTEGER NOT NULL,
  sales_voucher_cd VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, sales_voucher_id)
);

CREATE TABLE sales_voucher_uses (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  update_cnt BIGINT NOT NULL,
  PRIMARY KEY (tenant_no, pos_cd, update_cnt)
);

CREATE TABLE simple_accounts (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  simple_acct_cd VARCHAR(255) NOT NULL,
  acct_cd VARCHAR(255),
  booking_cd VARCHAR(255),
  simple_account_hint VARCHAR(255),
  simple_acct_type INTEGER,
  tax_cd VARCHAR(255),
  PRIMARY KEY (tenant_no, company_no, department_no, simple_acct_cd)
);

CREATE TABLE stocks (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  stock_no INTEGER NOT NULL,
  stock_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, company_no, department_no, stock_no)
);

CREATE TABLE stock_dlns (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  stock_dln_id INTEGER NOT NULL,
  businessunit_no INTEGER,
  company_no INTEGER,
  department_no INTEGER,
  stock_dln_ts TIMESTAMP,
  stock_no INTEGER,
  PRIMARY KEY (tenant_no, pos_cd, stock_dln_id)
);

CREATE TABLE stock_dln_positions (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  stock_dln_id INTEGER NOT NULL,
  stock_dln_position_id INTEGER NOT NULL,
  amount DOUBLE,
  direction_type INTEGER,
  item_cd VARCHAR(255),
  item_nm VARCHAR(255),
  position_gross_price DOUBLE,
  position_net_price DOUBLE,
  stockable SMALLINT,
  PRIMARY KEY (tenant_no, pos_cd, stock_dln_id, stock_dln_position_id)
);

CREATE TABLE supplier_roles (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  contact_no INTEGER NOT NULL,
  supplier_no INTEGER NOT NULL,
  PRIMARY KEY (tenant_no, company_no, contact_no, supplier_no)
);

CREATE TABLE taxes (
  tenant_no INTEGER NOT NULL,
  tax_cd VARCHAR(255) NOT NULL,
  valid_from TIMESTAMP NOT NULL,
  tax_desc VARCHAR(255),
  tax_nm VARCHAR(255),
  tax_rate_percent DOUBLE,
  valid_to TIMESTAMP,
  PRIMARY KEY (tenant_no, tax_cd, valid_from)
);

CREATE TABLE treatment_groups (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  treatment_group_id INTEGER NOT NULL,
  treatment_group_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, treatment_group_id)
);

CREATE TABLE treatment_group_fields (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  treatment_group_id INTEGER NOT NULL,
  treatment_group_field_id INTEGER NOT NULL,
  treatment_group_field_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, treatment_group_id, treatment_group_field_id)
);

CREATE TABLE sales_inv_positions (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_inv_id INTEGER NOT NULL,
  sales_inv_position_id INTEGER NOT NULL,
  employee_no INTEGER,
  item_cd VARCHAR(255),
  position_gross_price DOUBLE,
  stockable SMALLINT,
  PRIMARY KEY (tenant_no, pos_cd, sales_inv_id, sales_inv_position_id)
);

CREATE TABLE sales_dln_pos_work_records (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_dln_id INTEGER NOT NULL,
  sales_dln_position_id INTEGER NOT NULL,
  sales_dln_pos_rec_id INTEGER NOT NULL,
  operating_employee_no INTEGER,
  PRIMARY KEY (tenant_no, pos_cd, sales_dln_id, sales_dln_position_id, sales_dln_pos_rec_id)
);

CREATE TABLE d_sales_inv_pos_work_records (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  sales_inv_id INTEGER NOT NULL,
  sales_inv_position_id INTEGER NOT NULL,
  sales_inv_pos_rec_id INTEGER NOT NULL,
  operating_employee_no INTEGER,
  PRIMARY KEY (tenant_no, pos_cd, sales_inv_id, sales_inv_position_id, sales_inv_pos_rec_id)
);

CREATE TABLE tenants (
  tenant_no INTEGER NOT NULL,
  tenant_nm VARCHAR(255),
  PRIMARY KEY (tenant_no)
);

CREATE TABLE locations (
  tenant_no INTEGER NOT NULL,
  location_no INTEGER NOT NULL,
  location_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, location_no)
);

CREATE TABLE companies (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  company_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, company_no)
);

CREATE TABLE markets (
  tenant_no INTEGER NOT NULL,
  market_no INTEGER NOT NULL,
  market_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, market_no)
);

CREATE TABLE sales_pricelists (
  tenant_no INTEGER NOT NULL,
  sales_pricelist_id INTEGER NOT NULL,
  sales_pricelist_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, sales_pricelist_id)
);

CREATE TABLE sales_pricelist_instances (
  tenant_no INTEGER NOT NULL,
  sales_pricelist_id INTEGER NOT NULL,
  valid_from TIMESTAMP NOT NULL,
  valid_to TIMESTAMP,
  PRIMARY KEY (tenant_no, sales_pricelist_id, valid_from)
);

CREATE TABLE item_revenue_accounts (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  item_group_cd VARCHAR(255) NOT NULL,
  acct_cd VARCHAR(255),
  PRIMARY KEY (tenant_no, company_no, item_group_cd)
);

CREATE TABLE item_purchase_groups (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  item_purchase_group_cd VARCHAR(255) NOT NULL,
  item_purchase_group_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, company_no, item_purchase_group_cd)
);

CREATE TABLE professions (
  tenant_no INTEGER NOT NULL,
  profession_no INTEGER NOT NULL,
  profession_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, profession_no)
);

CREATE TABLE employee_groups (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  group_cd VARCHAR(255) NOT NULL,
  group_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, company_no, group_cd)
);

CREATE TABLE employee_group_members (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  group_cd VARCHAR(255) NOT NULL,
  employee_no INTEGER NOT NULL,
  PRIMARY KEY (tenant_no, company_no, group_cd, employee_no)
);

CREATE TABLE employee_group_permissions (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  group_cd VARCHAR(255) NOT NULL,
  permission_cd VARCHAR(255) NOT NULL,
  PRIMARY KEY (tenant_no, company_no, group_cd, permission_cd)
);

CREATE TABLE countries (
  country_cd VARCHAR(255) NOT NULL,
  country_nm VARCHAR(255),
  PRIMARY KEY (country_cd)
);

CREATE TABLE fast_inputs (
  tenant_no INTEGER NOT NULL,
  pos_cd VARCHAR(255) NOT NULL,
  fast_input_no INTEGER NOT NULL,
  fast_input_nm VARCHAR(255),
  item_cd VARCHAR(255),
  PRIMARY KEY (tenant_no, pos_cd, fast_input_no)
);

CREATE TABLE businessunit_properties (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  businessunit_no INTEGER NOT NULL,
  property_cd VARCHAR(255) NOT NULL,
  property_value VARCHAR(255),
  PRIMARY KEY (tenant_no, company_no, department_no, businessunit_no, property_cd)
);

CREATE TABLE conditions (
  tenant_no INTEGER NOT NULL,
  condition_cd VARCHAR(255) NOT NULL,
  condition_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, condition_cd)
);

CREATE TABLE market_conditions (
  tenant_no INTEGER NOT NULL,
  market_no INTEGER NOT NULL,
  condition_cd VARCHAR(255) NOT NULL,
  PRIMARY KEY (tenant_no, market_no, condition_cd)
);

CREATE TABLE businessunit_conditions (
  tenant_no INTEGER NOT NULL,
  company_no INTEGER NOT NULL,
  department_no INTEGER NOT NULL,
  businessunit_no INTEGER NOT NULL,
  condition_cd VARCHAR(255) NOT NULL,
  PRIMARY KEY (tenant_no, company_no, department_no, businessunit_no, condition_cd)
);

CREATE TABLE voucher_definitions (
  tenant_no INTEGER NOT NULL,
  voucher_definition_cd VARCHAR(255) NOT NULL,
  voucher_definition_nm VARCHAR(255),
  voucher_value DOUBLE,
  PRIMARY KEY (tenant_no, voucher_definition_cd)
);

CREATE TABLE sales_credits (
  tenant_no INTEGER NOT NULL,
  sales_credit_no INTEGER NOT NULL,
  sales_credit_nm VARCHAR(255),
  PRIMARY KEY (tenant_no, sales_credit_no)
);

package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.db.replication.TFilterView;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads the customer_groups of the key's tenant whose update counter is above the key's (all when that is
 * null).
 */
public class CustomerGroupsReader extends AbstractRowReader {

  public CustomerGroupsReader(HttpObjClient client, String url, TRow key) throws TransactException {
    super(client, url, CustomerGroup.class.getName(), key);
  }

  @Override
  protected void setKey(TFilterView tv, TRow key) {
    CustomerGroup k = (CustomerGroup) key;
    tv.addFilter("tenant_no", "=", k.getTenantNo());
    tv.addFilter("update_cnt", ">", k.getUpdateCnt());
  }

}

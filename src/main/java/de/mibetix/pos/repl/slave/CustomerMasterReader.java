package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.CustomerMaster;
import de.mibetix.pos.db.replication.TFilterView;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads the customer_masters of the key's tenant whose update counter is above the key's (all when that is
 * null).
 */
public class CustomerMasterReader extends AbstractRowReader {

  public CustomerMasterReader(HttpObjClient client, String url, TRow key) throws TransactException {
    super(client, url, CustomerMaster.class.getName(), key);
  }

  @Override
  protected void setKey(TFilterView tv, TRow key) {
    CustomerMaster k = (CustomerMaster) key;
    tv.addFilter("tenant_no", "=", k.getTenantNo());
    tv.addFilter("update_cnt", ">", k.getUpdateCnt());
  }

}

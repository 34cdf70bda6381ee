package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.SalesVoucherUse;
import de.mibetix.pos.db.replication.TFilterView;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads the sales voucher uses of the key's tenant and point of sale whose update counter is above
 * the key's (all when that is null).
 */
public class SalesVoucherUseReader extends AbstractRowReader {

  public SalesVoucherUseReader(HttpObjClient client, String url, TRow key) throws TransactException {
    super(client, url, SalesVoucherUse.class.getName(), key);
  }

  @Override
  protected void setKey(TFilterView tv, TRow key) {
    SalesVoucherUse k = (SalesVoucherUse) key;
    tv.addFilter("tenant_no", "=", k.getTenantNo());
    tv.addFilter("pos_cd", "=", k.getPosCd());
    tv.addFilter("update_cnt", ">", k.getUpdateCnt());
  }

}

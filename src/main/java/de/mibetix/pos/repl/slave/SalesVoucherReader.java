package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.db.replication.TFilterView;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads the sales vouchers of the key's tenant and point of sale whose id is above the key's (all
 * when that is null).
 */
public class SalesVoucherReader extends AbstractRowReader {

  public SalesVoucherReader(HttpObjClient client, String url, TRow key) throws TransactException {
    super(client, url, SalesVoucher.class.getName(), key);
  }

  @Override
  protected void setKey(TFilterView tv, TRow key) {
    SalesVoucher k = (SalesVoucher) key;
    tv.addFilter("tenant_no", "=", k.getTenantNo());
    tv.addFilter("pos_cd", "=", k.getPosCd());
    tv.addFilter("sales_voucher_id", ">", k.getSalesVoucherId());
  }

}

package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.ExternalVoucherUse;
import de.mibetix.pos.db.replication.TFilterView;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads the external voucher uses of the key's tenant and point of sale whose id is above the
 * key's (all when that is null).
 */
public class ExternalVoucherUseReader extends AbstractRowReader {

  public ExternalVoucherUseReader(HttpObjClient client, String url, TRow key) throws TransactException {
    super(client, url, ExternalVoucherUse.class.getName(), key);
  }

  @Override
  protected void setKey(TFilterView tv, TRow key) {
    ExternalVoucherUse k = (ExternalVoucherUse) key;
    tv.addFilter("tenant_no", "=", k.getTenantNo());
    tv.addFilter("pos_cd", "=", k.getPosCd());
    tv.addFilter("external_voucher_use_id", ">", k.getExternalVoucherUseId());
  }

}

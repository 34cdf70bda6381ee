package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.PosDayClosure;
import de.mibetix.pos.db.replication.TFilterView;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads the pos day closures of the key's tenant and point of sale whose update counter is above
 * the key's (all when that is null).
 */
public class PosDayClosureReader extends AbstractRowReader {

  public PosDayClosureReader(HttpObjClient client, String url, TRow key) throws TransactException {
    super(client, url, PosDayClosure.class.getName(), key);
  }

  @Override
  protected void setKey(TFilterView tv, TRow key) {
    PosDayClosure k = (PosDayClosure) key;
    tv.addFilter("tenant_no", "=", k.getTenantNo());
    tv.addFilter("pos_cd", "=", k.getPosCd());
    tv.addFilter("update_cnt", ">", k.getUpdateCnt());
  }

}

package de.mibetix.pos.repl.slave;

import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.db.replication.TFilterView;

import net.taldatec.client.HttpObjClient;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TransactException;

/**
 * Reads the planet's contact masters of the key's tenant and point of sale whose update counter is
 * above the key's (all when that is null).
 */
public class PlanetContactMasterReader extends AbstractRowReader {

  public PlanetContactMasterReader(HttpObjClient client, String url, TRow key) throws TransactException {
    super(client, url, PlanetContactMaster.class.getName(), key);
  }

  @Override
  protected void setKey(TFilterView tv, TRow key) {
    PlanetContactMaster k = (PlanetContactMaster) key;
    tv.addFilter("tenant_no", "=", k.getTenantNo());
    tv.addFilter("pos_cd", "=", k.getPosCd());
    tv.addFilter("update_cnt", ">", k.getUpdateCnt());
  }

}

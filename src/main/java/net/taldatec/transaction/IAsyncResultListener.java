package net.taldatec.transaction;

import java.io.IOException;
import java.io.Serializable;

/**
 * Receives the results of an AsyncTransaction.
 */
public interface IAsyncResultListener {

  /**
   * @return true to stop the transaction from sending more results
   */
  boolean processResult(Serializable result) throws IOException;

}

package net.taldatec.transaction;

/**
 * What the server trusts a transaction with; handed to each ITrustConsumer before it runs.
 */
public interface ITrustProvider {

  /**
   * @return the server's signature of data, which no one without the server's key can make
   */
  String sign(String data);

}

package net.taldatec.transaction;

/**
 * A transaction that needs the server's ITrustProvider.
 */
public interface ITrustConsumer {

  void setTrustProvider(ITrustProvider trustProvider);

}

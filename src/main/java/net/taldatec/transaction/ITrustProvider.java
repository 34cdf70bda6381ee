package net.taldatec.transaction;

/**
 * What the server trusts a transaction with; handed to each ITrustConsumer before it runs.
 */
public interface ITrustProvider {
}

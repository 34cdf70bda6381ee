package net.rl.obj.json.transaction;

import java.io.Serializable;

/**
 * A transaction posted as JSON: its fields are filled from the request, then execute answers
 * through the responder.
 */
public interface IJsonTransaction extends Serializable {

  boolean requiresSession();

  String getSessionHash();

  void setSessionHash(String sessionHash);

  void execute(Session session, IResponder response) throws Exception;

}

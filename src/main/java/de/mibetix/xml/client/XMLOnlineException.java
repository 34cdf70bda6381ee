package de.mibetix.xml.client;

/**
 * A failed call to the XML online service: an HTTP status other than 200 (the message is the status
 * code) or an I/O error. Error replies of the service itself arrive as "error.code" and
 * "error.message" in the result instead.
 */
public class XMLOnlineException extends Exception {

	private static final long serialVersionUID = 1L;

	public XMLOnlineException(String message) {
		super(message);
	}
}

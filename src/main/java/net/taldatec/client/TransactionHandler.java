package net.taldatec.client;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.SocketException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

import net.taldatec.transaction.AsyncTransaction;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CompressedObjectBuffer;
import net.taldatec.transaction.IAsyncResultListener;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Eine Klasse, die in einem Background dauerhaft Objekte aus dem InputStream
 * liest. Die Objekte sind in der Regel Transacktionen, die dann in einem
 * ethenetuellen Readonly-Cache ausgeführt werden. Das Objekt ObjEvent wird an
 * alle in der fireObjEvent()-Methode bekannten ObjEventListener weiter gereicht.
 * 
 * @see ObjEvent
 * @see IObjEventListener
 */
// transaction ticker
public class TransactionHandler extends Thread {

	private Cache cache = null;
	private boolean stop = false;

	private MonitorInputStream in;
	private ObjectInputStream oin = null;
	private HttpClient client;
	private PostMethod method;

	private Vector<IObjEventListener> objEventListeners = new Vector<IObjEventListener>();
	// separater Vector für Swing threads
	private Vector<IObjEventListener> objEventListenersSwing = new Vector<IObjEventListener>();

	// damit wird bestimmt, ob für Für Swing-implementierte ObjEventListener
	// das invokeLater() für Events benutzt werden soll oder nicht
	// hier sollte wirklich nur false benutzt werden, wenn ganz sicher ist, dass
	// keine Swing-Komponenten svom ObjEvent tagniert werden
	
	private boolean useSwing = false;
	
	// speichert den Cache bei Bedarf
	private ICacheStore cacheStore = null; 

	public void addObjEventListenerSwing(IObjEventListener l) {
		synchronized (objEventListenersSwing) {
			objEventListenersSwing.add(l);
		}
	}

	public void addObjEventListener(IObjEventListener l) {
		/*
		 * Wenn der Aufruf von einem Swing-Thread kommt und useSwing gesetzt ist,
		 * wird der Listener in den speziellen Vector objEventListenersSwing eingetragen.
		 */
		if (useSwing && javax.swing.SwingUtilities.isEventDispatchThread()) {
			synchronized (objEventListenersSwing) {
				if (!objEventListenersSwing.contains(l))
					objEventListenersSwing.add(l);
			}
		} else {
			// Fuer Konsolenthreads etc. get alte Weg
			synchronized (objEventListeners) {
				if (!objEventListeners.contains(l))
					objEventListeners.add(l);
			}
		}
	}

	public void removeObjEventListener(IObjEventListener l) {
		synchronized (objEventListeners) {
			objEventListeners.remove(l);
		}
		synchronized (objEventListenersSwing) {
			objEventListenersSwing.remove(l);
		}

	}

	/**
	 * Diese innere Klasse wird dafuer herangezogen, um Success-Events von
	 * Swing-ObjEvents in den Swing-EvenDispatcher zu schicken.
	 */
	private class ObjEventInvoker implements Runnable {
		private ObjEvent e;
		private IObjEventListener l;
		private long measure0;

		public ObjEventInvoker(long measure0, IObjEventListener l, ObjEvent e) {
			this.l = l;
			this.e = e;
			this.measure0 = measure0;
		}

		public void run() {
			long measure1 = System.currentTimeMillis();
			l.processObjEvent(e);
			long measure2 = System.currentTimeMillis();
			if (e.getType() == 6) {
				System.err.println("swOEv " + l + "\r\n :" + e.getTransaction()
						+ " " + (measure1 - measure0) + "ms" + "+"
						+ (measure2 - measure1) + "ms" + "="
						+ (measure2 - measure0) + "ms");
			}
		}
	}

	/**
	 * Hier die ObjEvents an die Listener aus den zwei Vectors an die interessierten Listener forwarden
	 * @param e
	 * @todo Swing-Sache nochmal glatt zuegeln. Langsam tut das schon etwas weh...
	 */
	private void fireObjEvent(ObjEvent e) {
		synchronized (objEventListeners) {
			Iterator<IObjEventListener> i = objEventListeners.iterator();
			while (i.hasNext()) {
				IObjEventListener l = i.next();
				if (l.hasInterestIn(e)) {
					long measure1 = System.currentTimeMillis();
					l.processObjEvent(e);
					long measure2 = System.currentTimeMillis();
					if (e.getType() == 6) {
						System.err.println("--OEv " + l + "\r\n :"
								+ e.getTransaction() + "=" + (measure2 - measure1) + "ms");
					}

				}
			}
		}
		// Fuer Swing-Listener, falls vorhanden
		// verwende ein invokeLater() fuer den Swing-EventDispatch-Thread
		// (hoffentlich!)
		if(useSwing) {
			synchronized (objEventListenersSwing) {
				Iterator<IObjEventListener> i = objEventListenersSwing.iterator();
				while (i.hasNext()) {
					IObjEventListener l = i.next();
					if (l.hasInterestIn(e)) {
						SwingUtilities.invokeLater(new ObjEventInvoker(System.currentTimeMillis(), l, e));
					}
				}
			}
		}
		if (this.cacheStore != null && this.cacheStore.isSaveCache()) {
			switch (e.getType()) {
				case 2 :
					cacheStore.saveCache(e.getCache(), true);
					break;
				case 4 :
				case 6 :
					this.cacheStore.saveCache(e.getCache(), false);
					break;
			}
		}

	}

	/** debugging */
	public void dumpObjEventListeners() {
		System.err.println("Listeners: ");
			synchronized (objEventListeners) {
				System.err.println(objEventListeners);
			}
		synchronized (objEventListenersSwing) {
			System.err.println(objEventListenersSwing);
		}
	}

	/** 2 remove all listeners */
	public void clear() {
		synchronized (objEventListeners) {
			objEventListeners.clear();
		}
		if(useSwing)
			synchronized (objEventListenersSwing) {
				objEventListenersSwing.clear();
			}
	}

	public TransactionHandler(HttpClient client, PostMethod method,
		IObjEventListener l, ICacheStore cacheStore, boolean useSwing) {
		this.client = client;
		this.method = method;
		this.cacheStore = cacheStore;
		this.useSwing=useSwing;
		this.addObjEventListener(l);
	}

	/**
	 * Eigentlich nur für Test und Entwicklungszwecke Übergibt einen Readonly
	 * Cache an den Transaction Handler.
	 */
	public void setReadOnlyCache(Cache cache) {
		this.cache = cache;
	}

	/**
	 * Fuer Testzwecke
	 */
	public void initReadOnlyCache() {
		this.fireObjEvent(new ObjEvent(this, 1));
		this.fireObjEvent(new ObjEvent(this, 4, this.cache));
		
	}

	/**
	 * Diese Routine empfängt die vom Server kommenden ObjEvents und "vertickt"
	 * sie an alle ObjEventListener. Es ist dabei die Schnittstelle zwischen den
	 * ObjEventListeners und der Transactionsverwaltung. Innerhalb dieser
	 * Schnittstelle wird immer auf synchronisierten Zugriff geachtet, davon
	 * ausgenommen natürlich die Transactionen
	 */
	public void run() {
		try {
			long tsStart = System.currentTimeMillis();
			long tsEnd = 0l;

			int statusCode = this.client.executeMethod(this.method);

			if (statusCode != HttpStatus.SC_OK) {
				throw new TransactException(15,
						String.valueOf(statusCode));
			}

			in = new MonitorInputStream(method.getResponseBodyAsStream());
			oin = new ObjectInputStream(in);
			oin.setObjectInputFilter(Transaction.CLASS_FILTER);

			fireObjEvent(new ObjEvent(this, 1));

			long read1 = 0;

			while (!stop) {
				Object o = oin.readUnshared();
				if (o != null) {
					read1 = in.getBytesRead();
					Vector<Serializable> vo = new Vector<Serializable>();
					if (o instanceof CompressedObjectBuffer) {
						((CompressedObjectBuffer) o).getObjects(vo);
					} else {
						vo.add((Serializable) o);
					}
					Iterator<Serializable> io = vo.iterator();
					while (io.hasNext()) {
						o = io.next();
						if (o instanceof Cache) {
							this.cache = (Cache) o;
							fireObjEvent(new ObjEvent(this, 4,
									this.cache));
							tsEnd = System.currentTimeMillis();
							tsStart = tsEnd;

						} else if (o instanceof Transaction) {
							fireObjEvent(new ObjEvent(this,
									5, null, null));
							tsStart = System.currentTimeMillis();
							Transaction t = (Transaction) o;
							try {
								synchronized (this.cache) {
									t.executeCache(this.cache);
								}
								fireObjEvent(new ObjEvent(this,
										6, this.cache, t));
							} catch (TransactException e) {
								e.printStackTrace();
							}
							tsEnd = System.currentTimeMillis();
							fireObjEvent(new ObjEvent(this,
									5, null, null));
						} else if (o instanceof Byte) {
							// Check-Answer
							fireObjEvent(new ObjEvent(this,
									5, null, null));
						} else {
							// unbekannte Objekte werden nur protokolliert
							System.err.println("Unknown:" + o);
						}
					}
				}
			}

		} // Fehlerbehandlung - Serverausfall
		catch (java.io.EOFException eof) {
		} catch (java.net.SocketException soc) {
			// Verbindung wurde zurueckgesetzt
		} catch (IOException io) {
			/*
			 * Hier scheint der HttpClient das Socket schon geschlossen zu
			 * haben.
			 */
			System.err.println(io.getMessage());
			io.printStackTrace();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (oin != null)
				try {
					oin.close();
				} catch (Exception e2) {
				}
			if (in != null)
				try {
					in.close();
				} catch (IOException e1) {
				}
			PostMethod m = method;
			if (m != null) {
				m.abort();
				method = null;
			}
		}

		fireObjEvent(new ObjEvent(this, 2));
	}

	
	
	/**
	 * Fuehrt eine asynchrone Transaction synchronisiert auf dem Cache aus.
	 * 
	 * @param t
	 * @throws TransactException
	 */
	public void execute(AsyncTransaction t, IAsyncResultListener l)
			throws TransactException {

			synchronized (this.cache) {
				t.executeCache(this.cache, l);
			}
	}

	/**
	 * Der Cache wird hier als Lockobjekt herangezogen, damit exclusiv
	 * zugegriffen wird.
	 * @param t
	 * @throws TransactException
	 */
	public Serializable execute(Transaction t) throws TransactException {
			Serializable o;
			synchronized (this.cache) {
				o=t.executeCache(cache);				
			}
			return o;
	

	}

	/**
	 * get the readonly cahce
	 */
	public Cache getCache() {
		return this.cache;
	}

	public void shutdown() {

		System.err.println(new Date()+ " telling transactionhandler to shut down");
		this.stop = true;
		if (in != null)
			in.shutDown();
		PostMethod m = this.method;
		if (m != null) {
			m.abort();
			this.method = null;
		}
		System.err.println(new Date()+" th shutdown() left");
		 
	}

		
	public void finalize() throws Throwable {
		super.finalize();
		System.out.println("--TransactionHandler");

	}

}

/*
 * Formats log messages as level name, timestamp, optional logger context, optional client number,
 * context and text, then writes them to a ServletContext. In debug mode every message is written
 * whatever its level; otherwise only INFO and ERROR messages are. The servlet context must be set
 * before any message that gets written, since handleMsg uses it without a null check. Throwables
 * whose message contains "not found" are logged as one line, without a stack trace.
 */
package net.taldatec.service;

import java.util.Date;
import java.util.Vector;

import javax.servlet.ServletContext;

import net.taldatec.logging.ILogger;
import net.taldatec.util.Utils;

public class TomcatLogger implements ILogger {

	/**
	 * When null, the prefix collapses to an empty string through coalesce.
	 */
	private String loggerContext = null;

	public TomcatLogger(){
		
	}

	public TomcatLogger(String loggerContext) {
          this.loggerContext = loggerContext;
	}

	@Override
	public void report(int reportingMethod, int clientNo, String context,
			String msg) {
		// With loggerContext null, INFO, client 7, context "db" and msg "ok", this yields "INFO
		// <time> : [7] db: ok".
		this.handleMsg(reportingMethod, getLogLevelNm(reportingMethod) + " " + sdftm.format(new Date()) + " " + Utils.coalesce(loggerContext, "") + ": [" + clientNo + "] " + Utils.coalesce(context, "") + ": " + msg, null);
	}

	public void report(int reportingMethod, String context, String msg) {
		this.handleMsg(reportingMethod, getLogLevelNm(reportingMethod) + " "
				+ sdftm.format(new Date()) + " " + Utils.coalesce(loggerContext, "")
				+ ": " + Utils.coalesce(context, "") + ": " + msg, null);
	}

	@Override
	public void report(int reportingMethod, int clientNo, String context,
			String msg, Throwable t) {
		// The throwable's text is appended here and it is also passed on, so handleMsg can log its
		// stack trace.
		this.handleMsg(reportingMethod, getLogLevelNm(reportingMethod) + " " + sdftm.format(new Date()) + " " + Utils.coalesce(loggerContext, "") + ": [" + clientNo + "] " + Utils.coalesce(context, "") + ": " + msg + " " + t, t);
	}

	public void report(int reportingMethod, String context, String msg,
			Throwable t) {
		this.handleMsg(reportingMethod, getLogLevelNm(reportingMethod) + " "
				+ sdftm.format(new Date()) + " " + Utils.coalesce(loggerContext, "")
				+ ": " + Utils.coalesce(context, "") + ": " + msg + " " + t, t);
	}

	/**
	 * Unknown codes fall to the default label rather than failing.
	 */
	private String getLogLevelNm(int reportingMethod) {
		String logLevelNm = "NO LOGGING LEVEL";
		switch (reportingMethod) {
		case ILogger.DEBUG:
			logLevelNm = "DEBUG";
			break;
		case ILogger.INFO:
			logLevelNm = "INFO";
			break;
		case ILogger.INFO_ON_ERROR:
			logLevelNm = "INFO_ON_ERROR";
			break;
		case ILogger.ERROR:
			logLevelNm = "ERROR";
			break;
		default:
			logLevelNm = "NO LOGGING LEVEL";
			break;
		}
		return logLevelNm;
	}

	private Vector<String> infoLoggingQueue = new Vector<String>();
	private int maxInfoLoggingQueueSize = 20;

	// keeps only the most recent messages, dropping the oldest
	private void addQueue(String msg) {
		synchronized (infoLoggingQueue) {
			infoLoggingQueue.add(msg);

			if (infoLoggingQueue.size() > maxInfoLoggingQueueSize) {
				infoLoggingQueue.remove(0);
			}
		}
	}

	private boolean debug = false;
	private ServletContext servletContext;
	private void handleMsg(int reportingMethod, String msg, Throwable t) {

		// Debug mode ignores the level entirely and returns early, so the level rules below apply
		// only when debug is off.
		if (debug){
		    servletContext.log(msg);
		    if (t!=null) {
		    	if (t.getMessage() == null || !t.getMessage().contains("not found")){
					// with stack trace
					servletContext.log(msg, t);			    		
		    	}else{
		    		servletContext.log(msg + " " + t.getMessage());		    		
		    	}
			}			
			return;
			
		}else{
			// INFO_ON_ERROR and DEBUG messages write nothing outside debug mode.
			if (reportingMethod == ILogger.INFO_ON_ERROR) {
				
			}else if (reportingMethod == ILogger.INFO) {				
				servletContext.log(msg);
			} 
			if (reportingMethod == ILogger.ERROR) {
				
				// A "not found" message is treated as expected, so only its message text is
				// logged.
				boolean isNotFound=false;
				if (t != null) {
					if (t.getMessage() != null && t.getMessage().contains("not found")){
						isNotFound = true;
					}
				}
				if (t != null) {
					if (!isNotFound){
						// with stack trace
						servletContext.log(msg, t);			    		
					}else{
						servletContext.log(msg + " " + t.getMessage());		    		
					}
				}else{
					servletContext.log(msg);
				}
			}
			
		}
		
	}
	public boolean isDebug() {
		return debug;
	}

	/**
	 * Switching this on makes every level reach the servlet log.
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}
}

/*
 * Builds a fixed navigation menu and answers it without using the connection. The first list gets
 * four entries and the second list nine. Only the first three entries of the first list are
 * keepable. The default menu id "dashboard" is also the id of the first entry.
 */
package net.ixvavel.pos.transactions;

import java.sql.Connection;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSMainNavigationResult;
import net.ixvavel.common.beans.JSNavigationMenuEntry;

/**
 * Requires a session like the other transactions here, though executeSql reads nothing from it.
 */
public class LoadPosNavigation extends AbstractJsonSqlTransaction {

	private String sessionHash;

	private static final long serialVersionUID = 1L;

	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	public String getSessionHash() {
		return sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	@Override
	public void executeSql(Session s, IResponder response, Connection c) throws Exception {

		JSMainNavigationResult result = new JSMainNavigationResult();
		result.setDefaultMenu("dashboard");

		// One variable is reused, but a fresh entry is created before each add, so entries already
		// added are not changed.
		JSNavigationMenuEntry entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Start");
		entry.setIcon("fa-shopping-cart");
		entry.setKeepable(true);
		entry.setMenuEntryId("dashboard");
		result.addFirstMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Bons");
		entry.setIcon("fa-car");
		entry.setKeepable(true);
		entry.setMenuEntryId("notes");
		result.addFirstMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Kunden");
		entry.setIcon("fa-user");
		entry.setKeepable(true);
		entry.setMenuEntryId("contacts");
		result.addFirstMenuList(entry);

		entry = new JSNavigationMenuEntry();
		// Not keepable, unlike the three first-list entries before it.
		entry.setDisplayNm("Kassierer wechseln");
		entry.setIcon("fa-sign-out");
		entry.setKeepable(false);
		entry.setMenuEntryId("userChange");
		result.addFirstMenuList(entry);

		entry = new JSNavigationMenuEntry();
		// The label holds an HTML entity, so it reads correctly only where the text is rendered as
		// HTML.
		entry.setDisplayNm("Gesch&auml;fts-stammdaten");
		entry.setIcon("fa-home");
		entry.setKeepable(false);
		entry.setMenuEntryId("businessunit");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Mitarbeiter-Stammdaten");
		entry.setIcon("fa-user");
		entry.setKeepable(false);
		entry.setMenuEntryId("employeeList");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Benutzerrollen");
		entry.setIcon("fa-unlock-alt");
		entry.setKeepable(false);
		entry.setMenuEntryId("userRole");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Produkt-katalog");
		entry.setIcon("fa-shopping-cart");
		entry.setKeepable(false);
		entry.setMenuEntryId("itemNavigation");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Preislisten");
		entry.setIcon("fa-tag");
		entry.setKeepable(false);
		entry.setMenuEntryId("salesPricelists");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Professionen");
		entry.setIcon("fa-graduation-cap");
		entry.setKeepable(false);
		entry.setMenuEntryId("professions");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Statistiken");
		entry.setIcon("fa-bar-chart-o");
		entry.setKeepable(false);
		entry.setMenuEntryId("reports");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Inventur");
		entry.setIcon("fa-clipboard");
		entry.setKeepable(false);
		// This is the only entry in this menu with an empty menu id.
		entry.setMenuEntryId("");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Einstellungen");
		entry.setIcon("fa-paint-brush");
		entry.setKeepable(false);
		entry.setMenuEntryId("masterData");
		result.addSecondMenuList(entry);

		response.respond(result);
	}
}

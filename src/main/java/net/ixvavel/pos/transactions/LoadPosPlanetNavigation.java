/*
 * Builds a fixed navigation menu, a shorter variant of the one in LoadPosNavigation, and answers
 * it without using the connection. Three keepable entries go into the first list and eight
 * non-keepable ones into the second, with "dashboard" as the default menu.
 */
package net.ixvavel.pos.transactions;

import java.sql.Connection;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSMainNavigationResult;
import net.ixvavel.common.beans.JSNavigationMenuEntry;

/**
 * Same session handling as LoadPosNavigation; only the built menu differs.
 */
public class LoadPosPlanetNavigation extends AbstractJsonSqlTransaction {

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

		JSNavigationMenuEntry entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Start");
		entry.setIcon("fa-shopping-cart");
		entry.setKeepable(true);
		entry.setMenuEntryId("dashboard");
		result.addFirstMenuList(entry);

		// The first list has no user-change entry, unlike LoadPosNavigation.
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
		entry.setDisplayNm("Gesch&auml;fts-stammdaten");
		entry.setIcon("fa-home");
		entry.setKeepable(false);
		// Several ids differ from LoadPosNavigation for the same labels: salons, employees,
		// pricelist and profession here against businessunit, employeeList, salesPricelists and
		// professions there, so a change to one menu does not carry over to the other.
		entry.setMenuEntryId("salons");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Mitarbeiter-Stammdaten");
		entry.setIcon("fa-user");
		entry.setKeepable(false);
		entry.setMenuEntryId("employees");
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
		entry.setMenuEntryId("pricelist");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Professionen");
		entry.setIcon("fa-graduation-cap");
		entry.setKeepable(false);
		entry.setMenuEntryId("profession");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Statistiken");
		entry.setIcon("fa-bar-chart-o");
		entry.setKeepable(false);
		entry.setMenuEntryId("reports");
		result.addSecondMenuList(entry);

		entry = new JSNavigationMenuEntry();
		// The label contains a closing span, a line break and an opening span, so it relies on
		// being placed inside a span that is rendered as HTML.
		entry.setDisplayNm("Bon-</span><br><span>Einstellungen");
		entry.setIcon("fa-paint-brush");
		entry.setKeepable(false);
		// The only entry in this menu with an empty menu id.
		entry.setMenuEntryId("");
		result.addSecondMenuList(entry);

		response.respond(result);
	}
}

/*
 * Command-line entry point for a migration. main reads key:value arguments and stops with exit
 * code 1 if any of the six is missing. migrateData then logs in a POS client and a planet client,
 * retrying each until its init flag is set. The two flags choose one of three migration classes,
 * which gets both clients and both URLs and runs migrate.
 */
package de.mibetix.migration;

import net.taldatec.transaction.TransactException;

public class MigrationTool {

    /**
     * Each argument is matched by prefix, and the first match in the order below wins. Its value
     * is everything after the first colon, and a later duplicate overwrites an earlier one.
     */
    public static void main(String[] args) throws Throwable {
        String tenantNo = null;
        String posCd = null;
        Boolean isChainStore = null;
        Boolean hasCrs = null;
        String planetUrl = null;
        String posUrl = null;

        for (String arg : args) {
            if (arg.startsWith("tenantNo")) {
                tenantNo = readFully(arg.split(":"), ":", 1);
            } else if (arg.startsWith("posCd")) {
                posCd = readFully(arg.split(":"), ":", 1);
            } else if (arg.startsWith("isChainStore")) {
                // parseBoolean returns true only for "true" in any letter case; any other value,
                // including an empty one, becomes false rather than missing.
                isChainStore = Boolean.parseBoolean(readFully(arg.split(":"), ":", 1));
            } else if (arg.startsWith("hasCrs")) {
                hasCrs = Boolean.parseBoolean(readFully(arg.split(":"), ":", 1));
            } else if (arg.startsWith("planetUrl")) {
                planetUrl = readFully(arg.split(":"), ":", 1);
            } else if (arg.startsWith("posUrl")) {
                posUrl = readFully(arg.split(":"), ":", 1);
            }
        }

        // An argument given without a colon yields an empty string, not null, so it passes these
        // checks.
        if (tenantNo == null) {
            System.err.println("missing Parameter tenantNo");
            System.exit(1);
            return;
        }

        if (posCd == null) {
            System.err.println("missing Parameter posCd");
            System.exit(1);
            return;
        }

        if (isChainStore == null) {
            System.err.println("missing Parameter isChainStore");
            System.exit(1);
            return;
        }

        if (hasCrs == null) {
            System.err.println("missing Parameter hasCrs");
            System.exit(1);
            return;
        }

        if (planetUrl == null) {
            System.err.println("missing Parameter planetUrl");
            System.exit(1);
            return;
        }

        if (posUrl == null) {
            System.err.println("missing Parameter posUrl");
            System.exit(1);
            return;
        }

        MigrationTool migration = new MigrationTool();
        migration.migrateData(tenantNo, posCd, isChainStore, hasCrs, planetUrl, posUrl);
    }

    public static String readFully(String[] array, String split, int begin) {
        String result = "";
        String sep = "";
        for (int i = begin; i < array.length; i++) {
            result = result + sep + array[i];
            sep = split;
        }
        return result;
    }

    /**
     * isChainStore and hasCrs are unboxed below, so they must be non-null; main ensures that.
     */
    public void migrateData(String tenantNo, String posCd, Boolean isChainStore, Boolean hasCrs, String planetUrl, String posUrl) throws Exception {
        MigrationPosClient posClient = new MigrationPosClient();
        MigrationPlanetClient planetClient = new MigrationPlanetClient();

        System.err.println("try to login to : " + posUrl);
        // Each attempt waits 30 seconds, even after a successful login, and login is repeated
        // until a type 4 event has set init. A failed login only prints a message.
        do {
            try {
                posClient.login(posUrl);
            } catch (TransactException e) {
                System.out.println("pos login failed wait 30 sec for retry connect...");
            }
            try {
                // An interrupt only cuts the current wait short; the loop keeps running.
                Thread.sleep(30 * 1000);
            } catch (InterruptedException e) {
            }
        } while (!posClient.isInit());
        System.err.println("login succesfull");

        System.err.println("try to login to : " + planetUrl);
        // The planet client is logged in only after the POS client has been initialised.
        do {
            try {
                planetClient.login(planetUrl);
            } catch (TransactException e) {
                System.out.println("planet login failed wait 30 sec for retry connect...");
            }
            try {
                Thread.sleep(30 * 1000);
            } catch (InterruptedException e) {
            }
        } while (!planetClient.isInit());
        System.err.println("login succesfull");

        // Chain stores are split by hasCrs, and every non-chain store takes DefaultMigration
        // whatever hasCrs says.
        if (isChainStore && hasCrs) {
            MigrationCrsChainStore migration = new MigrationCrsChainStore(posCd, tenantNo, posUrl, planetUrl, planetClient, posClient);
            migration.migrate();
        } else if (isChainStore && !hasCrs) {
            MigrationOhneCrsChainStore migration = new MigrationOhneCrsChainStore(posCd, tenantNo, posUrl, planetUrl, planetClient, posClient);
            migration.migrate();
        } else {
            DefaultMigration migration = new DefaultMigration(posCd, tenantNo, posUrl, planetUrl, planetClient, posClient);
            migration.migrate();
        }

    }
}

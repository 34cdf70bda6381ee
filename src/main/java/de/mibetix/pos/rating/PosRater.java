/*
 * Serves the item directory, tax and employee lookups, and the rating of sales invoices, purchase
 * invoices and stock delivery notes, using cached data inherited from AbstractPosRater (item group
 * tree, items, taxes, employees, price lists, business unit). Directory calls either walk the item
 * group tree from a chosen group or search every group and item and rank the hits. Tax and
 * employee queries scan maps ordered by validFrom for the version in force at a given date. Each
 * rating method reads its note through an IResponder agent, keyed by tenant, POS and company codes
 * taken from the engine, and fills beans from the request. At a storing level it runs a create,
 * update or delete agent and then commits or rolls back the Connection it was given. A position is
 * rated against a reread of its note, so the note has to exist before any of its positions can be
 * rated.
 */
package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerBusinessunitContract;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.DStockDlnPosition;
import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemCondition;
import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.beans.SalesItemProfession;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.beans.Stock;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.SupplierRole;
import de.mibetix.pos.beans.Tax;
import de.mibetix.pos.db.transactions.ReadVRDPurchaseInv;
import de.mibetix.pos.db.transactions.ReadVRDSalesInv;
import de.mibetix.pos.db.transactions.ReadVRDStockDln;
import de.mibetix.pos.db.transactions.ReadVRPurchaseInv;
import de.mibetix.pos.db.transactions.ReadVRStockDln;
import de.mibetix.pos.db.transactions.TCheckDVoucherPayments;
import de.mibetix.pos.db.transactions.TCreateDNote;
import de.mibetix.pos.db.transactions.TCreateDPurchaseNote;
import de.mibetix.pos.db.transactions.TCreateDStockNote;
import de.mibetix.pos.db.transactions.TDeleteDNotePosition;
import de.mibetix.pos.db.transactions.TDeleteDPurchaseNotePosition;
import de.mibetix.pos.db.transactions.TDeleteDStockNotePosition;
import de.mibetix.pos.db.transactions.TGetAllCustomerContractConditions;
import de.mibetix.pos.db.transactions.TGetCustomerContractCondition;
import de.mibetix.pos.db.transactions.TUpdateDNote;
import de.mibetix.pos.db.transactions.TUpdateDNoteInvRebate;
import de.mibetix.pos.db.transactions.TUpdateDPurchaseNote;
import de.mibetix.pos.db.transactions.TUpdateDStockNote;
import de.mibetix.pos.db.transactions.TViewStockItemAmount;
import de.mibetix.pos.db.transactions.UpdateDNoteResult;
import de.mibetix.pos.db.transactions.UpdateDPurchaseNoteResult;
import de.mibetix.pos.db.transactions.UpdateDStockNoteResult;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import net.taldatec.transaction.TInsert;
import net.taldatec.transaction.TRead;
import net.taldatec.transaction.TransactException;
import net.taldatec.util.DateUtils;
import net.taldatec.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.LookupData;
import net.ixvavel.pos.beans.GJSCustomerContractCondition;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.mibetix.pos.beans.JSEmployeeDashboardData;
import net.mibetix.pos.beans.JSEntry;
import net.mibetix.pos.beans.JSItemEntries;
import net.mibetix.pos.beans.JSNote;
import net.mibetix.pos.beans.JSNotePosition;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingResult;
import net.mibetix.pos.beans.JSPurchaseInvRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvRatingResult;
import net.mibetix.pos.beans.JSPurchaseNote;
import net.mibetix.pos.beans.JSPurchaseNotePosition;
import net.mibetix.pos.beans.JSSalesInvPositionRatingRequest;
import net.mibetix.pos.beans.JSSalesInvPositionRatingResult;
import net.mibetix.pos.beans.JSSalesInvRatingRequest;
import net.mibetix.pos.beans.JSSalesInvRatingResult;
import net.mibetix.pos.beans.JSSalesInvRebateRatingRequest;
import net.mibetix.pos.beans.JSSalesInvRebateRatingResult;
import net.mibetix.pos.beans.JSStockDlnPositionRatingRequest;
import net.mibetix.pos.beans.JSStockDlnPositionRatingResult;
import net.mibetix.pos.beans.JSStockDlnRatingRequest;
import net.mibetix.pos.beans.JSStockDlnRatingResult;
import net.mibetix.pos.beans.JSStockNote;
import net.mibetix.pos.beans.JSStockNotePosition;
import net.mibetix.pos.beans.VRDPurchaseInv;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.pos.beans.VRDStockDln;
import net.mibetix.pos.beans.VRPurchaseInv;
import net.mibetix.pos.beans.VRStockDln;
import net.mibetix.tools.AuditLog;

/**
 * Datacontainer for the rating-chain of a businessunit: item directory, sales, purchase and stock notes.
 */
class PosRater extends AbstractPosRater {

    /**
     * Constructor called by a PosRatingEngine
     * 
     * @param posRatingEngine
     *            the calling PosRatingEngine
     */
    public PosRater( PosRatingEngine posRatingEngine ) {
        // The superclass receives the engine. Later code reads the tenant, company, department,
        // business unit and POS codes from this.posRatingEngine and uses them as the keys of every
        // read and write below.
        super( posRatingEngine );
    }

    /**
     * See getItemEntries( String entryCd, String searchTerm, int filterType )
     * 
     * @param entryCd
     * @param searchTerm
     * @return
     */
    public JSItemEntries getItemEntries( String entryCd, String searchTerm ) {
        // Filter type 0 matches none of the numbered filters. It lists stockable and non-stockable
        // items alike, and only sellable item groups.
        return this.getItemEntries( entryCd, searchTerm, 0 );
    }
    
    /**
     * Groups entries by hit points, and within a score by type, then name, then code. An entry
     * with the same type, name and code replaces the earlier one.
     */
    private void addJSEntry( TreeMap<Integer, TreeMap<String, JSEntry>> sort, JSEntry e){
        // The outer key is the entry's hit-point score, boxed as an Integer. getItemEntries reads
        // the outer map in descending order, so higher scores come first while each inner map
        // keeps ascending string order.
        TreeMap<String, JSEntry> t = sort.get( new Integer( e.getHitPoints() ) );
        if( t==null){
          t = new TreeMap<String, JSEntry>(); 
          sort.put( new Integer( e.getHitPoints() ), t);
        }
        // The key is built by string concatenation, so a null name or code shows up as the text
        // "null" in it. Entries with the same score then sort lexically by type text first.
        t.put( e.getEntryType()+"."+e.getEntryNm()+"."+e.getEntryCd(), e );        
    }    
    
    
    /**
     * Gets the elements for the items/item directory. With a searchTerm, the matching item groups and the matching
     * items of all groups are returned.
     * 
     * @param entryCd
     *            the item group code or null
     * @param searchTerm
     *            the searchTerm or null
     * @param filterType
     *            1: stockable items only, 2: non stockable items only, 3: item groups only
     * @return the Item Entries to display
     */
    public JSItemEntries getItemEntries( String entryCd, String searchTerm, int filterType ) {
        // Returns either search hits ranked by hit points, or the children and items of one group
        // together with its path.
        JSItemEntries result = new JSItemEntries();

        // A blank search term is treated like none, so the directory is browsed instead of
        // searched.
        if( searchTerm != null ) {
            // Surrounding blanks are removed before matching, so " 4001 " matches an EAN stored as
            // "4001".
            searchTerm = searchTerm.trim();
            if( searchTerm.isEmpty() ) {
                searchTerm = null;
            }
        }
        if( searchTerm != null ) {
            // use a sorted list based on TreeMap with triple Key-> hitpoints, entryType, + itemNm + itemCd
            TreeMap<Integer, TreeMap<String, JSEntry>> sort = new TreeMap<Integer, TreeMap<String, JSEntry>>(); 
            // The term is lowercased once. Each compared field is either lowercased here or passed
            // to matches, so the search ignores case for group names, item codes and EANs.
            String x = searchTerm.toLowerCase();
            
            
            // ean check for perfect match
            if( filterType!=3 ){
                for( String key : this.flat.keySet() ) {
                    RItemGroup sig = this.flat.get( key );
                    for( Item item : sig.getItems() ) {
                        // Utils.coalesce turns a missing stockable flag into false. Filter 1
                        // therefore drops items with no flag, and filter 2 keeps them.
                        if(filterType==1 && !Utils.coalesce( item.getStockable(), false)){
                            continue;
                        }
                        if(filterType==2 && Utils.coalesce( item.getStockable(), false)){
                            continue;
                        }                        
                        // The EAN is lowercased and compared with the lowercased term x, so an
                        // EAN containing letters matches in any case.
                        if( item.getItemEan() != null && item.getItemEan().toLowerCase().equals( x ) ) {
                            result.setPerfectMatchItemCd( item.getItemCd() );
                            return result;
                        }
                        if( item.getItemEan2() != null && item.getItemEan2().toLowerCase().equals( x ) ) {
                            result.setPerfectMatchItemCd( item.getItemCd() );
                            return result;
                        }
                    }
                }
            }

            // A second pass collects matching item groups. Their entries come from
            // JSEntry.toJSEntry, which also supplies their hit points for the ranking.
            for( String key : this.flat.keySet() ) {
                RItemGroup sig = this.flat.get( key );
                // Groups are matched by name only. The root, which has no ItemGroup, is skipped,
                // and outside filter type 3 only sellable groups are listed.
                if( sig.getItemGroup() != null && (filterType==3 || Utils.coalesce( sig.getItemGroup().getSellable(), false ) ) ) {
                    // The group name is lowercased and searched for the term as a substring. For
                    // example, the term "col" matches the group "Hair Color" through "hair color".
                    String text = sig.getItemGroup().getItemGroupNm().toLowerCase();
                    if( text.indexOf( x ) >= 0 ) {
                        // Only a matching group is added. A group whose name fails to match is
                        // left out, even when its items match in the next pass.
                        JSEntry jsie = JSEntry.toJSEntry( sig.getItemGroup() );
                        this.addJSEntry( sort, jsie );
                    }
                }
            }

            // The third pass scores every item in every group with the same stockable filters, and
            // skips items entirely under filter type 3.
            if( filterType!=3 ){
                for( String key : this.flat.keySet() ) {
                    RItemGroup sig = this.flat.get( key );
                    for( Item item : sig.getItems() ) {
                        if(filterType==1 && !Utils.coalesce( item.getStockable(), false)){
                            continue;
                        }
                        if(filterType==2 && Utils.coalesce( item.getStockable(), false)){
                            continue;
                        }    
                        
                        // Starts at 0 so an item with no matching field is never added.
                        int match = 0;
                        // Fields are tried in order: item code, the three names, then both EANs.
                        // The first non-zero score is the item's hit points. Only the item code is
                        // lowercased here; the other fields are passed on as they are and may be
                        // null.
                        match = this.matches( x, item.getItemCd().toLowerCase() );
                        if( match == 0 ) {
                            match = this.matches( x, item.getItemNm() );
                        }
                        if( match == 0 ) {
                            match = this.matches( x, item.getItemNm2() );
                        }
                        if( match == 0 ) {
                            match = this.matches( x, item.getItemNm3() );
                        }
                        if( match == 0 ) {
                            match = this.matches( x, item.getItemEan() );
                        }
                        if( match == 0 ) {
                            match = this.matches( x, item.getItemEan2() );
                        }
                        // Only items with a positive score become entries. Their hit points come
                        // from the first field that matched.
                        if( match > 0 ) {
                            // Item entries are built here rather than through JSEntry.toJSEntry,
                            // so the path and colour can be set explicitly.
                            JSEntry jsie = new JSEntry();
                            jsie.setHitPoints( match );
                            jsie.setEntryType( JSEntry.ENTRY_TYPE_ITEM );
                            jsie.setEntryCd( item.getItemCd() );
                            jsie.setEntryNm( item.getItemNm() );

                            // A fixed info text is put on each search hit before addItemPriceInfo
                            // is run over the whole result at the end.
                            jsie.setEntryInfo( "10,00 &euro;" );
                            Vector<RItemGroup> v = new Vector<RItemGroup>();
                            String p = "";
                            String sep = "";
    
                            // v is read from its last element back to its first, so the path
                            // string is the reverse of getPath's order. Nodes without an
                            // ItemGroup, such as the root, are left out.
                            this.getPath( sig, v );
                            for( int i = v.size() - 1; i >= 0; i-- ) {
                                RItemGroup gv = v.elementAt( i );
                                if( gv.getItemGroup() != null ) {
                                    p += sep + gv.getItemGroup().getItemGroupNm();
                                    sep = "/";
                                }
                            }                        
                            
                            jsie.setEntryPath( p );
                            // Search hits for items get the colour "grey", as do items listed when
                            // browsing.
                            jsie.setEntryColor( "grey" );
                            this.addJSEntry( sort, jsie );
                        }
                    }
                }
            }

            // Highest hit points first. Entries with equal points keep the type/name/code order of
            // their key.
            for( Integer p: sort.descendingKeySet() ) {
                TreeMap<String, JSEntry> m = sort.get( p );
                for( String k: m.keySet() ) {
                    JSEntry s = m.get( k );
                    // Elements are appended in ranking order. The caller receives them already
                    // sorted and does no further ordering.
                    result.addToElements( s );
                }
            }
        }
        else {
           // An unknown or missing entryCd shows the root.
           RItemGroup p = this.root;
            if( entryCd != null ) {
                // The entry code is looked up in the flat map of groups. An unknown code gives
                // null, which the next check turns back into the root.
                p = this.flat.get( entryCd );
            }
            if( p == null ) {
                p = this.root;
            }
            Vector<RItemGroup> parents = new Vector<RItemGroup>();
            // getPath fills parents for p. The loop below reads it from the last element to the
            // first to build the breadcrumb path.
            this.getPath( p, parents );
            // Only sellable groups, or any group under filter type 3, go into the breadcrumb path.
            // A non-sellable ancestor is simply left out.
            for( int i = parents.size() - 1; i >= 0; i-- ) {
                RItemGroup sig = parents.elementAt( i );
                // Each path step starts as a folder entry. For a sellable group it is replaced by
                // the entry from JSEntry.toJSEntry, which is the one added to the path.
                JSEntry jsie = new JSEntry();
                jsie.setEntryType( JSEntry.ENTRY_TYPE_FOLDER );
                if( sig.getItemGroup() != null ) {
                    if( filterType==3 || Utils.coalesce( sig.getItemGroup().getSellable(), false ) ) {
                        jsie = JSEntry.toJSEntry( sig.getItemGroup() );
                        result.addToPath( jsie );
                    }
                }
                else {
                    jsie.setEntryCd( null );
                    jsie.setEntryNm( "Root" );
                }
            }

            // Lists the direct child groups of p in the order of its children map. getSellable is
            // called on each child's ItemGroup, so every child is expected to carry one.
            for( String key : p.getChildren().keySet() ) {
                RItemGroup sig = p.getChildren().get( key );
                // Under filter type 3 every child group is listed. Otherwise only children marked
                // sellable are listed.
                if( filterType==3 || Utils.coalesce( sig.getItemGroup().getSellable(), false ) ) {
                    JSEntry jsie = JSEntry.toJSEntry( sig.getItemGroup() );
                    result.addToElements( jsie );
                }
            }
            
            // Item groups only (filter 3) means the items of p are not listed at all.
            if(filterType!=3){
                // Only the group's own items are listed, not those of its subgroups.
                for( Item item : p.getItems() ) {
                    if(filterType==1 && !Utils.coalesce( item.getStockable(), false)){
                        continue;
                    }
                    if(filterType==2 && Utils.coalesce( item.getStockable(), false)){
                        continue;
                    }                  
                    
                    // Browsed items get no hit points and the info text "-". The shown code sets
                    // no path for them, unlike search hits.
                    JSEntry jsie = new JSEntry();
                    jsie.setEntryType( JSEntry.ENTRY_TYPE_ITEM );
                    jsie.setEntryCd( item.getItemCd() );
                    jsie.setEntryNm( item.getItemNm() );
                    jsie.setEntryInfo( "-" );
                    jsie.setEntryColor( "grey" );
                    result.addToElements( jsie );
                }
            }
        }
        // Price info is added for both search and browse results, at the current time.
        this.addItemPriceInfo( result, new Date() );
        return result;

    }


    /**
     * Calls getFlatItemGroupList(false)
     */
    public LinkedHashMap<String, ItemGroup> getFlatItemGroupList() {
        // The default keeps groups without direct items, so every group in the tree appears.
        return this.getFlatItemGroupList( false );
    }

    /**
     * Gets a flat list of ItemGroups with path in the ItemGroup-name.
     */
    public LinkedHashMap<String, ItemGroup> getFlatItemGroupList( boolean removeEmptyFolder ) {
        // The TreeMap orders groups by their sort path, and the LinkedHashMap keeps that order.
        // Keys are display paths, so two groups with the same path collapse into the later one.
        // With removeEmptyFolder, a group without direct items is dropped even if its subgroups
        // have items.
        LinkedHashMap<String, ItemGroup> gs = new LinkedHashMap<String, ItemGroup>();
        // The TreeMap sorts by the "sortPath.itemGroupCd" key. Each value holds the tree node
        // under "node" and the display path under "nm".
        TreeMap<String, Hashtable<String, Object>> result = new TreeMap<String, Hashtable<String, Object>>();

        // The walk starts at the root. getItemGroupList skips the root's own entry but descends
        // into all its children.
        this.getItemGroupList( result, this.root );

        for( String key : result.keySet() ) {
            Hashtable<String, Object> ht = result.get( key );
            RItemGroup g = ( RItemGroup ) ht.get( "node" );
            // Only the group's direct items are counted here. A group whose items all sit in
            // subgroups has size 0 and is removed.
            if( removeEmptyFolder && g.getItems().size() <= 0 ) {
                // Each removed group is written to standard error with its display path.
                System.err.println( "removed group from list: " + ht.get( "nm" ) );
            }
            else {
                // The value is the ItemGroup bean itself, not the tree node. The key is the
                // slash-joined display path, such as "Hair/Color".
                gs.put( ( String ) ht.get( "nm" ), g.getItemGroup() );
            }
        }

        return gs;
    }

    /**
     * Depth-first walk that adds every node with an ItemGroup under the key
     * "sortPath.itemGroupCd". For example, child "Color" (code C1, no sort name) under "Hair"
     * (sort name "01") gets name "Hair/Color" and key "01/Color.C1".
     */
    public void getItemGroupList( TreeMap<String, Hashtable<String, Object>> result, RItemGroup node ) {
        // A node without an ItemGroup, such as the root, adds no entry, but its children are still
        // visited below.
        if( node.getItemGroup() != null ) {
            Vector<RItemGroup> parents = new Vector<RItemGroup>();
            // getPath collects the node and its ancestors. The loop below reads them from the last
            // element back, so names come out from the top down.
            this.getPath( node, parents );
            String pref = "";
            String sort = "";
            String sep = "";
            for( int i = parents.size() - 1; i >= 0; i-- ) {
                RItemGroup sig = parents.elementAt( i );
                pref += sep + sig.getItemGroup().getItemGroupNm();
                // A group without a sort name sorts by its display name. For example, "Color" with
                // no sort name adds "Color" to the sort path.
                sort += sep + ( sig.getItemGroup().getItemGroupSortNm() == null ? sig.getItemGroup().getItemGroupNm() : sig
                        .getItemGroup().getItemGroupSortNm() );
                sep = "/";
            }

            Hashtable<String, Object> n = new Hashtable<String, Object>();
            n.put( "node", node );
            n.put( "nm", pref );
            // The item group code is appended so two groups with the same sort path still get
            // separate keys in the TreeMap.
            result.put( sort + "." + node.getItemGroup().getItemGroupCd(), n );
        }
        // Recurses depth first into every child. Ordering comes from the TreeMap keys, not from
        // this visiting order.
        for( String k : node.getChildren().keySet() ) {
            RItemGroup c = node.getChildren().get( k );
            this.getItemGroupList( result, c );
        }
    }

    /**
     * Gets the profession numbers for a sales item profession.
     */
    private TreeSet<Integer> getProfessions( Integer itemProfessionNo ) {
        // Null when the item profession is unknown; callers treat that as no filter.
        RSalesItemProfession ssip = this.rSalesItemProfessions.get( itemProfessionNo );
        // A null profession number, or one missing from the cache, gives null.
        if( ssip != null ) {
            return ssip.getProfessionNos();
        }
        return null;
    }

    /**
     * Returns for each tax code the first tax valid at date
     * 
     * @param date
     * @return
     */
    public TreeMap<String, Tax> getTaxes( Date date ) {

        // rTaxes per code is ordered by validFrom. Each code gets the earliest version that has
        // started by date and not yet ended, and codes with no such version are left out.
        TreeMap<String, Tax> taxes = new TreeMap<String, Tax>();
        // Each tax code is handled on its own. Its versions are read in ascending validFrom order
        // from the inner TreeMap.
        for( String key : this.rTaxes.keySet() ) {
            TreeMap<Date, Tax> t = this.rTaxes.get( key );
            for( Date validFrom : t.keySet() ) {
                Tax tax = t.get( validFrom );
                // Keys ascend, so once one version starts after date, every later one does too,
                // and the scan of this code stops.
                if( validFrom.after( date ) ) {
                    break;
                }
                // Date.before is strict, so a version whose validTo equals date still counts as
                // valid on that date.
                if( tax.getValidTo() != null && tax.getValidTo().before( date ) ) {
                    continue;
                }
                // The result is keyed by the tax's own code, which the callers use as the lookup
                // id.
                taxes.put( tax.getTaxCd(), tax );
                break;
            }
        }
        return taxes;
    }

    /**
     * Gets the valid tax at date. If there are none, then null is returned
     * 
     * @param taxCd
     *            the tax-Cd
     * @param priceTs
     *            the valid date
     * @return the tax or null
     */
    public Tax getTax( String taxCd, Date priceTs ) {
        // Returns the version with the latest start among those that have started by priceTs and
        // not ended before it. With open-ended versions starting at t1 < t2 and priceTs after t2,
        // this gives the t2 version, while getTaxes gives the t1 version.
        System.err.println( ">> GET TAX " + taxCd + " " + priceTs );
        // An unknown tax code gives a null inner map, and null is returned.
        TreeMap<Date, Tax> t = this.rTaxes.get( taxCd );
        System.err.println( ">> GET TAX " + taxCd + " " + priceTs + " =" + t );
        if( t != null ) {
            Tax last = null;
            for( Date key : t.keySet() ) {
                Tax tax = t.get( key );
                // A version that ended strictly before priceTs is skipped, and later versions are
                // still checked.
                if( tax.getValidTo() != null && tax.getValidTo().before( priceTs ) ) {
                    System.err.println( ">> GET TAX continue to=" + tax.getValidTo() );
                    continue;
                }
                // Uses the tax's own validFrom, which is expected to equal its map key, to stop at
                // versions that start later.
                if( tax.getValidFrom().after( priceTs ) ) {
                    System.err.println( ">> GET TAX break from=" + tax.getValidFrom() );
                    break;
                }
                // last is overwritten on every version that passes both checks, so the latest
                // version that has already started wins.
                last = tax;
            }
            if( last != null ) {
                System.err.println( ">> GET TAX found " );
                return last;
            }
            // No version covers priceTs, for example because all start later or all have ended, so
            // null is returned.
            return null;
        }
        return null;
    }

    /**
     * Gets all employees, having a contract at priceDate, with the right profession
     * 
     * @param priceDate
     * @param itemProfessionNo
     * @return the <code>TreeMap<Integer, REmployee></code>
     */
    public TreeMap<Integer, REmployee> getEmployees( Date priceDate, Integer itemProfessionNo ) {
        // The result is sorted by employee number. The cached employee map itself is keyed by
        // strings.
        TreeMap<Integer, REmployee> employees = new TreeMap<Integer, REmployee>();
        TreeSet<Integer> professions = null;
        // With no profession number, or one that has no RSalesItemProfession, professions stays
        // null and all employees with a valid contract are returned.
        if( itemProfessionNo != null ) {
            // professions stays null when no item profession is given, which turns off the
            // profession check below.
            professions = this.getProfessions( itemProfessionNo );
        }
        for( String key : this.employees.keySet() ) {
            REmployee se = this.employees.get( key );
            // Contracts are ordered by validFrom, and the first one that has started and not yet
            // ended decides. Under a profession filter, contracts without a profession are
            // skipped, but the first contract that has a profession decides inclusion either way.
            for( Date validFrom : se.getEmployeeContracts().keySet() ) {
                EmployeeContract ec = se.getEmployeeContracts().get( validFrom );
                // Contracts are keyed by validFrom in ascending order, so a contract that starts
                // after priceDate ends the scan for this employee.
                if( validFrom.after( priceDate ) ) {
                    break;
                }
                // Strict before: a contract ending on priceDate itself still counts as valid.
                if( ec.getValidTo() != null && ec.getValidTo().before( priceDate ) ) {
                    continue;
                }
                if( professions != null ) {
                    if( ec.getProfessionNo() == null ) {
                        continue;
                    }
                    // Only an employee whose contract profession is in the set is added. The break
                    // after it applies either way.
                    if( professions.contains( ec.getProfessionNo() ) ) {
                        employees.put( se.getEmployee().getEmployeeNo(), se );
                    }
                    break;
                }
                // Without a profession filter, the first valid contract is enough to include the
                // employee.
                employees.put( se.getEmployee().getEmployeeNo(), se );
                break;
            }
        }
        return employees;
    }

    /**
     * Gets all operating employees, having a contract at priceDate, with the right profession
     * 
     * @param priceDate
     * @param itemProfessionNos
     * @return the <code>TreeMap<Integer, SREmployee></code>
     */
    public TreeMap<Integer, SREmployee> getOperatingEmployees( Date priceDate, Vector<Integer> itemProfessionNos ) {

        // Maps each profession number to the item professions that need it, so a matching employee
        // can be linked back to an item profession for pricing.
        LinkedHashMap<Integer, TreeSet<Integer>> p_sip = new LinkedHashMap<Integer, TreeSet<Integer>>();
        TreeMap<Integer, SREmployee> employees = new TreeMap<Integer, SREmployee>();
        TreeSet<Integer> professions = new TreeSet<Integer>();
        // Each requested item profession adds its profession numbers to the combined filter set
        // and to the reverse map p_sip.
        for( Integer itemProfessionNo : itemProfessionNos ) {
            TreeSet<Integer> iprofessions = this.getProfessions( itemProfessionNo );
            // An item profession missing from the cache adds nothing. If none are found the filter
            // ends up empty and is switched off.
            if( iprofessions == null ) {
                continue;
            }
            for( Integer pno : iprofessions ) {
                TreeSet<Integer> sips = p_sip.get( pno );
                if( sips == null ) {
                    sips = new TreeSet<Integer>();
                    p_sip.put( pno, sips );
                }
                // The TreeSets would ignore duplicates anyway. The contains checks leave the sets
                // unchanged when the same profession appears for several item professions.
                if( !sips.contains( itemProfessionNo ) ) {
                    sips.add( itemProfessionNo );
                }
                if( !professions.contains( pno ) ) {
                    professions.add( pno );
                }
            }
        }
        // With no professions collected there is no filter, and every employee with a valid
        // contract is returned without a sales item profession.
        if( professions.isEmpty() ) {
            professions = null;
        }
        // Prints the date, the requested item professions and the final profession filter to
        // standard error.
        System.err.println( ">> Get OPEs " + priceDate + " " + itemProfessionNos + " " + professions );
        for( String key : this.employees.keySet() ) {
            REmployee se = this.employees.get( key );
            // Prints each employee's name and contract start dates while scanning.
            System.err.println( ">> Get OPEs " + priceDate + " " + se.getEmployee().getEmployeeNm() + " "
                    + se.getEmployeeContracts().keySet() );
            for( Date validFrom : se.getEmployeeContracts().keySet() ) {
                EmployeeContract ec = se.getEmployeeContracts().get( validFrom );
                if( validFrom.after( priceDate ) ) {
                    break;
                }
                if( ec.getValidTo() != null && ec.getValidTo().before( priceDate ) ) {
                    continue;
                }
                // With a filter, a valid contract without a profession is skipped, and the next
                // valid contract is tried.
                if( professions != null ) {
                    if( ec.getProfessionNo() == null ) {
                        continue;
                    }
                    if( professions.contains( ec.getProfessionNo() ) ) {
                        SREmployee srEmployee = null;
                        TreeSet<Integer> sips = p_sip.get( ec.getProfessionNo() );
                        // When several item professions need the same profession, the employee is
                        // linked to the highest item profession number. For example, item
                        // professions 3 and 5 both needing profession 10 give an employee with
                        // profession 10 item profession 5.
                        Integer salesItemProfessionNo = sips.last();
                        // salesItemProfessionNo came from a number for which getProfessions
                        // returned a set, so the same cache holds an RSalesItemProfession for it.
                        RSalesItemProfession sip = this.rSalesItemProfessions.get( salesItemProfessionNo );
                        srEmployee = new SREmployee( se.getEmployee(), ec, sip.getSalesItemProfession() );
                        employees.put( se.getEmployee().getEmployeeNo(), srEmployee );
                    }
                    // The first valid contract that has a profession decides, whether or not the
                    // employee was added.
                    break;
                }
                // Without a filter, the employee is returned with the first valid contract and no
                // sales item profession. Price selection then falls back to profession key 0.
                SREmployee srEmployee = new SREmployee( se.getEmployee(), ec, null );
                employees.put( se.getEmployee().getEmployeeNo(), srEmployee );
                break;
            }
        }
        // Prints the resulting employees to standard error.
        System.err.println( ">> Get OPEs " + priceDate + " " + employees );
        return employees;
    }

    /**
     * Sales invoice keys include business unit and department from the engine. Returns null both
     * when nothing is found and when the read fails; the failure is only printed.
     */
    private VRDSalesInv readDSalesInv( IResponder response, Integer salesInvId ) {
        // The read agent gets a key bean and an empty row bean of the same type. The agent's
        // result is cast to the VRDSalesInv view, which carries the invoice together with its
        // positions.
        ReadVRDSalesInv tr = new ReadVRDSalesInv();
        DSalesInv si = new DSalesInv();
        si.setTenantNo( this.posRatingEngine.getTenantNo() );
        si.setPosCd( this.posRatingEngine.getPosCd() );
        si.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        si.setBusinessunitNo( this.posRatingEngine.getBusinessunitNo() );
        si.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
        si.setSalesInvId( salesInvId );
        tr.setKey( si );
        tr.setRow( new DSalesInv() );
        try {
            // The agent returns null when no invoice matches the key.
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( VRDSalesInv ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Purchase keys use only tenant, POS and company. Returns null when missing or on failure.
     */
    private VRDPurchaseInv readDPurchaseInv( IResponder response, Integer purchaseInvId ) {
        // Same pattern as readDSalesInv, but the key leaves out business unit and department.
        ReadVRDPurchaseInv tr = new ReadVRDPurchaseInv();
        DPurchaseInv si = new DPurchaseInv();
        si.setTenantNo( this.posRatingEngine.getTenantNo() );
        si.setPosCd( this.posRatingEngine.getPosCd() );
        si.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        si.setPurchaseInvId( purchaseInvId );
        tr.setKey( si );
        tr.setRow( new DPurchaseInv() );
        try {
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( VRDPurchaseInv ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }
    /**
     * Reads the purchase invoice view through ReadVRPurchaseInv with the same tenant, POS and
     * company key as readDPurchaseInv. Null when nothing matches or the read fails, and the
     * failure is only printed.
     */
    private VRPurchaseInv readPurchaseInv( IResponder response, Integer purchaseInvId ) {
        ReadVRPurchaseInv tr = new ReadVRPurchaseInv();
        PurchaseInv si = new PurchaseInv();
        si.setTenantNo( this.posRatingEngine.getTenantNo() );
        si.setPosCd( this.posRatingEngine.getPosCd() );
        si.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        si.setPurchaseInvId( purchaseInvId );
        tr.setKey( si );
        tr.setRow( new PurchaseInv() );
        try {
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( VRPurchaseInv ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }    

    /**
     * Stock delivery note keys use only tenant, POS and company. Returns null when missing or on
     * failure.
     */
    private VRDStockDln readDStockDln( IResponder response, Integer stockDlnId ) {
        // Builds a key bean and an empty row bean for the stock delivery note read agent.
        ReadVRDStockDln tr = new ReadVRDStockDln();
        DStockDln si = new DStockDln();
        si.setTenantNo( this.posRatingEngine.getTenantNo() );
        si.setPosCd( this.posRatingEngine.getPosCd() );
        si.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        si.setStockDlnId( stockDlnId );
        tr.setKey( si );
        tr.setRow( new DStockDln() );
        try {
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( VRDStockDln ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }
    
    /**
     * Reads the stock delivery note view through ReadVRStockDln with tenant, POS, company and note
     * id. Null when nothing matches or the read fails, and the failure is only printed.
     */
    private VRStockDln readStockDln( IResponder response, Integer stockDlnId ) {
        ReadVRStockDln tr = new ReadVRStockDln();
        StockDln si = new StockDln();
        si.setTenantNo( this.posRatingEngine.getTenantNo() );
        si.setPosCd( this.posRatingEngine.getPosCd() );
        si.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        si.setStockDlnId( stockDlnId );
        tr.setKey( si );
        tr.setRow( new StockDln() );
        try {
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( VRStockDln ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }



    /**
     * Reads this engine's business unit by tenant, company, department and business unit number,
     * without the POS code. Null when missing or when the read fails. The sales position store
     * uses it to find the stock.
     */
    private Businessunit readBusinessunits( IResponder response ) {
        TRead tr = new TRead();
        Businessunit si = new Businessunit();
        si.setTenantNo( this.posRatingEngine.getTenantNo() );
        si.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        si.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
        si.setBusinessunitNo( this.posRatingEngine.getBusinessunitNo() );
        tr.setKey( si );
        tr.setRow( new Businessunit() );
        try {
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( Businessunit ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }

    
    /**
     * Reads a simple account by tenant, company, department and account code. Null when missing or
     * on failure. The purchase position rating takes its account, booking and tax codes from it.
     */
    private SimpleAccount readSimpleAccount( IResponder response, String simpleAcctCd ) {
        TRead tr = new TRead();
        SimpleAccount si = new SimpleAccount();
        si.setTenantNo( this.posRatingEngine.getTenantNo() );
        si.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        si.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
        si.setSimpleAcctCd( simpleAcctCd );
        tr.setKey( si );
        tr.setRow( new SimpleAccount() );
        try {
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( SimpleAccount ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }    
    
    

    /**
     * Gets the rating-result with a prepared sales-Invoice. If the ratingRequest.getSalesInvId() is null, then a new
     * sales-Invoice is created, stored in the rating-backend and returned for display.
     * 
     * 
     * @param session
     *            the session
     * @param response
     *            responder to execute agents
     * @param c
     *            the database connection
     * @param ratingRequest
     *            the Request
     * @return the result
     */
    public JSSalesInvRatingResult getSalesInvRatingResult( Session session, IResponder response, Connection c, JSSalesInvRatingRequest ratingRequest )
            throws SQLException {

        // The result starts not okay and is switched to okay only at the end of the create branch.
        JSSalesInvRatingResult ratingResult = new JSSalesInvRatingResult();
        boolean okay = true;
        ratingResult.setOkay( false );
        int lvl = 0;
        if( ratingRequest.getLevel() != null ) {
            lvl = ratingRequest.getLevel();
        }

        // A new invoice is dated today with the time stripped and gets type 1.
        if( ratingRequest.getSalesInvId() == null ) {
            // A new header is filled from the engine codes first. Customer, contract, condition
            // and business unit fields are added below, before the create agent runs.
            DSalesInv dSalesInv = new DSalesInv();
            dSalesInv.setTenantNo( this.posRatingEngine.getTenantNo() );
            dSalesInv.setCompanyNo( this.posRatingEngine.getCompanyNo() );
            dSalesInv.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
            dSalesInv.setBusinessunitNo( this.posRatingEngine.getBusinessunitNo() );
            dSalesInv.setPosCd( this.posRatingEngine.getPosCd() );
            dSalesInv.setPriceTs( DateUtils.stripTime( new Date() ) );
            dSalesInv.setSalesInvType( new Integer( 1 ) );

            // The customer number from the request must have a customer role in this company.
            CustomerRole cr = this.getCustomerRole( response, ratingRequest.getCustomerNo() );
            // Without a customer role nothing is created, and okay stays false.
            if( cr == null ) {
                return ratingResult;
            }
            // The contact is read with the customer number, since the same number serves as the
            // contact key.
            Contact co = this.getContact( response, cr.getCustomerNo() );
            // Contract 1 is the fallback when no single customer contract condition applies.
            int customerContractNo = 1;
            Vector<JSCustomerContractCondition> allValidCcc = this.getAllCustomerContractConditions( response, cr.getCustomerNo(), dSalesInv.getPriceTs() );
            // When several conditions are valid, the first one for contract number 1 is dropped so
            // a more specific contract wins. For example, conditions for contracts 1 and 4 leave
            // contract 4. Conditions for 1, 4 and 6 leave two, which is reported as ambiguous.
            if( allValidCcc.size() > 1 ) {
                // Vector.remove(int) removes by index. Only the first contract-1 condition is
                // removed, and the loop stops.
                for( int p = 0; p < allValidCcc.size(); p++ ) {
                    JSCustomerContractCondition ccc = allValidCcc.elementAt( p );
                    if( ccc.getCustomerContractNo().intValue() == 1 ) {
                        allValidCcc.remove( p );
                        break;
                    }
                }
            }
            // Exactly one condition left: its card, item condition, sales credit, price list and
            // validity are copied onto the invoice, and its contract number replaces 1.
            if( allValidCcc.size() == 1 ) {
                GJSCustomerContractCondition jsCcc = allValidCcc.get( 0 );
                dSalesInv.setCcConditionCardNm( jsCcc.getCardNm() );
                dSalesInv.setCcConditionCardNo( jsCcc.getCardNo() );
                dSalesInv.setCcConditionItemConditionCd( jsCcc.getItemConditionCd() );
                dSalesInv.setCcConditionSalesCreditCd( jsCcc.getSalesCreditCd() );
                dSalesInv.setCcConditionSalesPricelistId( jsCcc.getSalesPricelistId() );
                dSalesInv.setCcConditionValidFrom( jsCcc.getValidFrom() );
                dSalesInv.setCcConditionValidTo( jsCcc.getValidTo() );
                customerContractNo = jsCcc.getCustomerContractNo();
            }
            else if( allValidCcc.size() > 1 ) {
                ratingResult.setLevel( 0 );
                okay = false;
                ratingResult.setMessageCd( "-multipleCustomerContractConditions" );
                ratingResult.setAvailableCccs( allValidCcc );
            }

            // Reads the chosen contract, inserting it with the name "Standard" if it is missing.
            // Its number and name are copied onto the invoice.
            CustomerContract cc = this.getCustomerContract( response, cr.getCustomerNo(), new Integer( customerContractNo ) );
            // Called only so that a CustomerBusinessunitContract row exists. The method inserts
            // one when the read finds none, and its return value is not needed here.
            this.getCustomerBusinessunitContract( response, cr.getCustomerNo(), new Integer( customerContractNo ) );
            // The customer group is optional. Group fields are set only when it is found.
            CustomerGroup cg = this.getCustomerGroup( response, cr.getCustomerGroupNo() );

            dSalesInv.setCustomerContractNo( cc.getCustomerContractNo() );
            dSalesInv.setCustomerContractNm( cc.getCustomerContractNm() );

            // Customer name and address fields are copied from the contact, so the invoice holds
            // them itself.
            dSalesInv.setCustomerNo( cr.getCustomerNo() );
            dSalesInv.setCustomerContactNm( co.getContactNm() );
            dSalesInv.setCustomerFirstNm( co.getFirstNm() );
            dSalesInv.setCustomerSalutation( co.getSalutation() );
            dSalesInv.setCustomerTitle( co.getTitle() );
            dSalesInv.setCustomerStreet( co.getStreet() );
            dSalesInv.setCustomerFirstNm( co.getFirstNm() );
            dSalesInv.setCustomerCountryCd( co.getCountryCd() );
            dSalesInv.setCustomerPostalCd( co.getPostalCd() );
            dSalesInv.setCustomerCity( co.getCity() );

            if( cg != null ) {
                dSalesInv.setCustomerGroupNo( cg.getCustomerGroupNo() );
                dSalesInv.setCustomerGroupNm( cg.getCustomerGroupNm() );
            }

            // Business unit data is copied into the invoice so it carries these values itself.
            dSalesInv.setMarketNo( this.businessunit.getMarketNo() );
            dSalesInv.setBuNm1( this.businessunit.getBuNm1() );
            dSalesInv.setBuNm2( this.businessunit.getBuNm2() );
            dSalesInv.setBuStreet( this.businessunit.getBuStreet() );
            dSalesInv.setBuPostalCd( this.businessunit.getBuPostalCd() );
            dSalesInv.setBuCountryCd( this.businessunit.getBuCountryCd() );
            dSalesInv.setBuCity( this.businessunit.getBuCity() );
            dSalesInv.setBuPhone( this.businessunit.getBuPhone() );
            dSalesInv.setBuEmail( this.businessunit.getBuEmail() );
            dSalesInv.setBuWeb( this.businessunit.getBuWeb() );
            dSalesInv.setBuTaxId( this.businessunit.getBuTaxId() );
            dSalesInv.setBuEuTaxId( this.businessunit.getBuEuTaxId() );
            dSalesInv.setBuBankNm( this.businessunit.getBuBankNm() );
            dSalesInv.setBuIban( this.businessunit.getBuIban() );
            dSalesInv.setBuBic( this.businessunit.getBuBic() );
            dSalesInv.setBuBankAcctHolder( this.businessunit.getBuBankAcctHolder() );
            dSalesInv.setBuLogoUrl( this.businessunit.getBuLogoUrl() );
            dSalesInv.setBuNoteFormUrl( this.businessunit.getBuNoteFormUrl() );
            dSalesInv.setBuNoteTxt( this.businessunit.getBuNoteTxt() );

            
            // Commits on success and rolls back on a TransactException, which is printed and ends
            // with okay false. The returned note is built from dSalesInv as filled here.
            TCreateDNote tx = new TCreateDNote();
            tx.setJsSession( session );
            VRDSalesInv vr = new VRDSalesInv();
            vr.setDSalesInv( dSalesInv );
            tx.setVRDSalesInv( vr );
            try {
                // A non-null agent result replaces vr. The response below is still built from
                // dSalesInv.
                Object r = response.executeAgent( tx );
                if( r != null ) {
                    vr = ( VRDSalesInv ) r;
                }
                // Commit happens only after the create agent returned without a TransactException.
                c.commit();
            }
            catch( TransactException e1 ) {
                e1.printStackTrace();
                okay = false;
                try {
                    // A failed rollback is ignored, and the result still goes back with okay
                    // false.
                    c.rollback();
                }
                catch( SQLException sqlEx ) {
                }
            }
            JSNote jsNote = JSNote.dSalesInvToJSNote( dSalesInv );
            // Converts all numeric values of the note to strings before it is returned.
            jsNote.convertAllDoubleToString();
            ratingResult.setSalesInv( jsNote );
            // okay is true here unless the create failed or several contract conditions were
            // found.
            ratingResult.setOkay( okay );
        }
        else {

            // Voucher payments are checked first so the reread invoice reflects them. A failure
            // here is only printed.
            TCheckDVoucherPayments tCVouchers = new TCheckDVoucherPayments();
            tCVouchers.setJsSession( session );
            tCVouchers.setTenantNo( this.posRatingEngine.getTenantNo() );
            tCVouchers.setPosCd( this.posRatingEngine.getPosCd() );
            tCVouchers.setCompanyNo( this.posRatingEngine.getCompanyNo() );
            tCVouchers.setBusinessunitNo( this.posRatingEngine.getBusinessunitNo() );
            tCVouchers.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
            tCVouchers.setSalesInvId( ratingRequest.getSalesInvId() );
            try {
                // Any TransactException from the voucher check is printed, and the invoice is
                // still read and returned.
                response.executeAgent( tCVouchers );
            }
            catch( TransactException e1 ) {
                e1.printStackTrace();
            }
            // In this branch okay is never set and stays false. Currency is fixed to EUR and note
            // type to 0.
            VRDSalesInv vr = this.readDSalesInv( response, ratingRequest.getSalesInvId() );
            // The reread must find the invoice, since getJSNote is called on the result without a
            // null check.
            JSNote jsNote = vr.getJSNote();
            jsNote.setSalesInvId( ratingRequest.getSalesInvId() );
            jsNote.setNoteType( 0 );
            jsNote.setCurrencyCd( "EUR" );
            jsNote.convertAllDoubleToString();
            ratingResult.setSalesInv( jsNote );
        }
        return ratingResult;
    }

    /**
     * Reads a contact by tenant and contact number only. The same bean serves as key and row. Null
     * when missing or on failure.
     */
    private Contact getContact( IResponder response, Integer contactNo ) {
        try {
            TRead tr = new TRead();
            Contact cur = new Contact();
            cur.setTenantNo( this.posRatingEngine.getTenantNo() );
            cur.setContactNo( contactNo );
            tr.setKey( cur );
            tr.setRow( cur );
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( Contact ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * The customer number also serves as the contact number in the key.
     */
    private CustomerRole getCustomerRole( IResponder response, Integer customerNo ) {
        try {
            TRead tr = new TRead();
            CustomerRole cur = new CustomerRole();
            cur.setTenantNo( this.posRatingEngine.getTenantNo() );
            cur.setCompanyNo( this.posRatingEngine.getCompanyNo() );
            cur.setCustomerNo( customerNo );
            cur.setContactNo( customerNo );
            tr.setKey( cur );
            tr.setRow( cur );
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( CustomerRole ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }
    
    /**
     * The supplier number also serves as the contact number in the key.
     */
    private SupplierRole getSupplierRole( IResponder response, Integer supplierNo ) {
        try {
            TRead tr = new TRead();
            SupplierRole cur = new SupplierRole();
            cur.setTenantNo( this.posRatingEngine.getTenantNo() );
            cur.setCompanyNo( this.posRatingEngine.getCompanyNo() );
            cur.setContactNo( supplierNo );
            cur.setSupplierNo( supplierNo );
            tr.setKey( cur );
            tr.setRow( cur );
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( SupplierRole ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }    
    /**
     * Reads a stock by tenant, company, department and stock number. Null when missing or on
     * failure, and the failure is only printed.
     */
    private Stock getStock( IResponder response, Integer stockNo ) {
        try {
            TRead tr = new TRead();
            Stock cur = new Stock();
            cur.setTenantNo( this.posRatingEngine.getTenantNo() );
            cur.setCompanyNo( this.posRatingEngine.getCompanyNo() );
            cur.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
            cur.setStockNo( stockNo );
            tr.setKey( cur );
            tr.setRow( cur );
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( Stock ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }
    
    /**
     * Reads an employee by tenant, company and employee number. The stock note header uses it to
     * get the name of the session's employee.
     */
    private Employee getEmployee( IResponder response, Integer employeeNo ) {
        try {
            TRead tr = new TRead();
            Employee cur = new Employee();
            cur.setTenantNo( this.posRatingEngine.getTenantNo() );
            cur.setCompanyNo( this.posRatingEngine.getCompanyNo() );
            cur.setEmployeeNo( employeeNo );
            tr.setKey( cur );
            tr.setRow( cur );
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( Employee ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }

    
    

    /**
     * Reads a customer group by tenant, company and group number. Null when missing or on failure.
     */
    private CustomerGroup getCustomerGroup( IResponder response, Integer customerGroupNo ) {
        try {
            TRead tr = new TRead();
            CustomerGroup cur = new CustomerGroup();
            cur.setTenantNo( this.posRatingEngine.getTenantNo() );
            cur.setCompanyNo( this.posRatingEngine.getCompanyNo() );
            cur.setCustomerGroupNo( customerGroupNo );
            tr.setKey( cur );
            tr.setRow( cur );
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( CustomerGroup ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the customer contract and, if it is missing or the read fails, inserts it with the
     * name "Standard". Returns null only when the insert fails too.
     */
    private CustomerContract getCustomerContract( IResponder response, Integer customerNo, Integer customerContractNo ) {
        CustomerContract cur = new CustomerContract();
        cur.setTenantNo( this.posRatingEngine.getTenantNo() );
        cur.setContactNo( customerNo );
        cur.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        cur.setCustomerNo( customerNo );
        cur.setCustomerContractNo( customerContractNo );
        try {
            TRead tr = new TRead();
            tr.setKey( cur );
            tr.setRow( cur );
            Object r = response.executeAgent( tr );
            if( r != null ) {
                return ( CustomerContract ) r;
            }
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        try {
            // The name is set only on the insert path, so a contract read from the store keeps its
            // own name.
            cur.setCustomerContractNm( "Standard" );
            TInsert ti = new TInsert();
            ti.setRow( cur );
            Object r = response.executeAgent( ti );
            if( r == null ) {
                return null;
            }
            return ( CustomerContract ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the condition agent for the one condition that applies to this customer, contract and
     * market at priceTs. Null when none is returned or the call fails.
     */
    private CustomerContractCondition getCustomerContractCondition( IResponder response, Integer marketNo, Integer customerNo, Integer customerContractNo, Date priceTs ) {
        TGetCustomerContractCondition gccc = new TGetCustomerContractCondition();
        gccc.setTenantNo( this.posRatingEngine.getTenantNo() );
        gccc.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        gccc.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
        gccc.setMarketNo( marketNo );
        gccc.setContactNo( customerNo );
        gccc.setCustomerNo( customerNo );
        gccc.setCustomerContractNo( customerContractNo );
        gccc.setPriceTs( priceTs );
        try {
            Object r = response.executeAgent( gccc );
            if( r == null ) {
                return null;
            }
            return ( CustomerContractCondition ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the business unit's market and the given price date. Null when nothing is returned or
     * the read fails.
     */
    public Vector<JSCustomerContractCondition> getAllCustomerContractConditions( IResponder response, Integer customerNo, Date priceTs ) {
        TGetAllCustomerContractConditions gccc = new TGetAllCustomerContractConditions();
        gccc.setTenantNo( this.posRatingEngine.getTenantNo() );
        gccc.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        gccc.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
        gccc.setMarketNo( this.businessunit.getMarketNo() );
        gccc.setContactNo( customerNo );
        gccc.setCustomerNo( customerNo );
        gccc.setPriceTs( priceTs );
        try {
            Object r = response.executeAgent( gccc );
            if( r == null ) {
                return null;
            }
            // The agent result is cast without a check to a Vector of conditions.
            return ( Vector<JSCustomerContractCondition> ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Reads an item condition by tenant, company, department, market and condition code. Null when
     * missing or on failure.
     */
    private ItemCondition getItemCondition( IResponder response, Integer marketNo, String itemConditionCd ) {
        ItemCondition ic = new ItemCondition();
        ic.setTenantNo( this.posRatingEngine.getTenantNo() );
        ic.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        ic.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
        ic.setMarketNo( marketNo );
        ic.setItemConditionCd( itemConditionCd );
        try {
            TRead tr = new TRead();
            tr.setKey( ic );
            tr.setRow( ic );
            Object r = response.executeAgent( tr );
            if( r == null ) {
                return null;
            }
            return ( ItemCondition ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Gives 0.0 both when nothing is returned and when the read fails, so a failure looks like
     * empty stock.
     */
    private Double getCurrentStockItemAmount( IResponder response, Integer stockNo, String itemCd, Date dateTs ) {
        Double amount = 0.0;
        TViewStockItemAmount t = new TViewStockItemAmount();
        t.setTenantNo( this.posRatingEngine.getTenantNo() );
        t.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        t.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
        t.setBusinessunitNo( this.posRatingEngine.getBusinessunitNo() );
        t.setPosCd( this.posRatingEngine.getPosCd() );
        t.setStockNo( stockNo);
        t.setItemCd( itemCd );
        t.setDateTs( dateTs );
        try {
            Object r = response.executeAgent( t );
            if( r == null ) {
                return amount;
            }
            return ( Double ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return amount;
    }
    
    /**
     * Reads from the cached market price lists. Null when the price list id is unknown; otherwise
     * the map is keyed by item profession number.
     */
    private TreeMap<Integer, RSalesItemPrice> getSalesItemPrices( IResponder response, Integer marketNo, Integer salesPricelistId, String itemCd, Date priceTs ) {
        // The price list is looked up in the cached market data. The responder and market number
        // passed in are not used for this lookup.
        RSalesPricelist rSalesPricelist = this.rMarket.rSalesPricelists.get( salesPricelistId );
        if( rSalesPricelist != null ) {
            return rSalesPricelist.getSalesItemPrices( itemCd, priceTs );
        }
        return null;
    }

    /**
     * Reads the customer's business unit contract and inserts the prepared row when the read gives
     * nothing or fails. Returns null only if both fail.
     */
    private CustomerBusinessunitContract getCustomerBusinessunitContract( IResponder response, Integer customerNo, Integer customerContractNo ) {
        CustomerBusinessunitContract cur = new CustomerBusinessunitContract();
        cur.setTenantNo( this.posRatingEngine.getTenantNo() );
        cur.setContactNo( customerNo );
        cur.setCompanyNo( this.posRatingEngine.getCompanyNo() );
        cur.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
        cur.setBusinessunitNo( this.posRatingEngine.getBusinessunitNo() );
        cur.setCustomerNo( customerNo );
        cur.setCustomerContractNo( customerContractNo );
        try {
            TRead tr = new TRead();
            tr.setKey( cur );
            tr.setRow( cur );
            Object r = response.executeAgent( tr );
            if( r != null ) {
                return ( CustomerBusinessunitContract ) r;
            }
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }

        try {
            TInsert ti = new TInsert();
            ti.setRow( cur );
            Object r = response.executeAgent( ti );
            if( r == null ) {
                return null;
            }
            return ( CustomerBusinessunitContract ) r;
        }
        catch( TransactException e1 ) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Stores a new invoice rebate rate at level 1 and returns the reread invoice as a note at
     * every level. Rollback failures are ignored, and the note is returned even when the update
     * failed.
     */
    public JSSalesInvRebateRatingResult getSalesInvRebateRatingResult( Session session, IResponder response, Connection c, JSSalesInvRebateRatingRequest ratingRequest )
            throws Exception {
        JSSalesInvRebateRatingResult ratingResult = new JSSalesInvRebateRatingResult();

        // A missing level counts as 0, so only an explicit level 1 writes.
        int level = Utils.coalesce( ratingRequest.getLevel(), 0 );
        ratingResult.setLevel( ratingRequest.getLevel() );

        // Only level 1 writes the user's rebate percentage. Every level then rereads the invoice,
        // so the note shows the stored rate. The result level is the raw request level and may be
        // null.
        if( level == 1 ) {

            TUpdateDNoteInvRebate tx = new TUpdateDNoteInvRebate();
            tx.setJsSession( session );
            tx.setTenantNo( this.posRatingEngine.getTenantNo() );
            tx.setPosCd( this.posRatingEngine.getPosCd() );
            tx.setCompanyNo( this.posRatingEngine.getCompanyNo() );
            tx.setdSalesInvId( ratingRequest.getSalesInvId() );
            // The user-supplied percentage is passed to the agent unchanged. How positions pick it
            // up is left to TUpdateDNoteInvRebate.
            tx.setInvRebateRatePercent( ratingRequest.getUserSuppliedRebateRatePercent() );

            try {
                response.executeAgent( tx );
                // Commit only after the update agent succeeded. On failure the rollback below
                // restores the earlier rate.
                c.commit();
            }
            catch( TransactException e1 ) {
                e1.printStackTrace();
                try {
                    c.rollback();
                }
                catch( SQLException sqlEx ) {
                }
            }
        }

        // The reread must find the invoice, since getJSNote is called on the result without a null
        // check.
        VRDSalesInv vrdsi = readDSalesInv( response, ratingRequest.getSalesInvId() );

        JSNote jsNote = vrdsi.getJSNote();
        // The rebate rate is copied onto the note from the stored invoice, so it shows what was
        // actually saved.
        jsNote.setInvRebateRatePercent( vrdsi.getDSalesInv().getInvRebateRatePercent() );
        jsNote.doubleValuesToString();
        ratingResult.setNote( jsNote );

        return ratingResult;

    }

    /**
     * Rates one sales invoice position. Level -1 deletes the position when both ids are given, 0
     * only rates, 1 rates and stores, and 2 loads the stored position's values into the request
     * before rating. The do/while(false) block lets any step leave early with break.
     */
    public JSSalesInvPositionRatingResult getSalesInvPositionRatingResult( Session session, IResponder response, Connection c, JSSalesInvPositionRatingRequest ratingRequest )
            throws Exception {

        // track is a constant true, so request and result are always written to standard error and
        // the audit log.
        boolean track = true;

        JSSalesInvPositionRatingResult ratingResult = new JSSalesInvPositionRatingResult();
        if( track ) {
            System.err.println( this.sdfLog.format( new Date() ) + " Rating Request" );
            // Dumps the incoming request bean to the audit log before any step changes it.
            AuditLog.dumpBean( ratingRequest );
        }

        // A missing level counts as 0, which rates without storing.
        int level = Utils.coalesce( ratingRequest.getLevel(), 0 );
        // Set when the position must be written, either by level 1 or because the invoice had no
        // price date.
        boolean storeInv = false;

        do {

            // Delete request. Both the invoice and the position id must be present for the delete
            // agent to run.
            if( level == -1 ) {
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (1/3): Level -1: Delete Position" );
                }
                // Without both ids a level -1 request is not a delete and falls through to normal
                // rating.
                if( ratingRequest.getSalesInvId() != null && ratingRequest.getSalesInvPositionId() != null ) {
                    TDeleteDNotePosition td = new TDeleteDNotePosition();
                    td.setTenantNo( this.posRatingEngine.getTenantNo() );
                    td.setPosCd( this.posRatingEngine.getPosCd() );
                    td.setCompanyNo( this.posRatingEngine.getCompanyNo() );
                    td.setSalesInvId( ratingRequest.getSalesInvId() );
                    td.setSalesInvPositionId( ratingRequest.getSalesInvPositionId() );
                    td.setJsSession( session );

                    try {
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (2/3): Level -1: Delete Position" );
                            AuditLog.dumpBean( td );
                        }
                        response.executeAgent( td );
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (3/3) Level -1: Delete Position" );
                        }
                        c.commit();
                    }
                    catch( TransactException e1 ) {
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        }
                        catch( SQLException sqlEx ) {
                        }
                    }
                    // After a delete attempt the result carries level -1 and no position, whether
                    // the delete succeeded or not.
                    ratingResult.setLevel( -1 );
                    break;
                }
            }
            if( track ) {
                System.err.println( this.sdfLog.format( new Date() ) + " (1/x): Level " + level + ": Read DSalesInvoice" );
            }
            // If no invoice is found, the loop ends with an empty result that has no position and
            // no level.
            VRDSalesInv vrdsi = readDSalesInv( response, ratingRequest.getSalesInvId() );
            if( vrdsi == null ) {
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (1/x): Level " + level + ": No Sales Invoice" );
                }
            }
            else {
                // The customer and contract stored on the invoice choose the contract condition
                // and with it the price list.
                Integer customerNo = vrdsi.getDSalesInv().getCustomerNo();
                Integer customerContractNo = vrdsi.getDSalesInv().getCustomerContractNo();
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (2/x): Level " + level + ": customer is " + customerNo );
                    System.err.println( this.sdfLog.format( new Date() ) + " (2/x): Level " + level + ": customerContract is " + customerContractNo );
                }
                Date priceTs = vrdsi.getDSalesInv().getPriceTs();
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (3/x): Level " + level + ": priceTs is " + priceTs );
                }
                // An invoice without a price date is rated at today with the time stripped and is
                // marked to be stored.
                if( priceTs == null ) {
                    priceTs = DateUtils.stripTime( new Date() );
                    vrdsi.getDSalesInv().setPriceTs( priceTs );
                    storeInv = true;
                }
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (4/x): Level " + level + ": priceTs is " + priceTs );
                }
                String itemCd = ratingRequest.getItemCd();
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (5/x): Level " + level + ": itemCd is " + itemCd );
                }

                DSalesInvPosition sip = null;
                Integer salesInvPositionId = ratingRequest.getSalesInvPositionId();
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (6/x): Level " + level + ": salesInvPosition is " + salesInvPositionId );
                }
                if( salesInvPositionId != null ) {
                    // A position id that does not exist on the invoice breaks out with an empty
                    // result.
                    sip = vrdsi.getDSalesInvPosition( salesInvPositionId );
                    if( sip == null ) {
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (7/x): Level " + level + ": Position not found" );
                        }
                        break;
                    }
                    // For an existing position, its stored item code replaces any item code in the
                    // request.
                    itemCd = sip.getItemCd();
                    if( track ) {
                        System.err.println( this.sdfLog.format( new Date() ) + " (8/x): Level " + level + ": SIP itemCd is " + itemCd );
                    }
                    // Level 2 replaces the request values with the stored position's values, so
                    // any values sent by the client are ignored.
                    if( level == 2 ) {
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (9/x): Level " + level + ": level2/Edit" );
                        }
                        ratingRequest.setSpecialGrossPrice( sip.getSpecialPrice() );
                        ratingRequest.setAmount( sip.getAmount() );
                        ratingRequest.setPosRebatePercent( sip.getPosRebateRatePercent() );
                        ratingRequest.setPosRebatePrice( sip.getPosRebatePrice() );

                        ratingRequest.setEmployeeNo( sip.getEmployeeNo() );
                        // The operating employees stored for this position are loaded by its id so
                        // the edit view shows them as selected.
                        ratingRequest.setOperatingEmployees( vrdsi.getOperatingEmployeeNos( sip.getSalesInvPositionId() ) );
                    }
                }

                // get the sales-price-list or from the businessunit
                CustomerContractCondition ccc = this.getCustomerContractCondition( response, this.businessunit.getMarketNo(), customerNo, customerContractNo, priceTs );
                // Both values start at the business unit's price list. salesPriceListId changes
                // only when the contract condition names its own list, and buSalesPriceListId
                // stays as the fallback.
                Integer buSalesPriceListId = this.businessunit.getSalesPricelistId();
                Integer salesPriceListId = this.businessunit.getSalesPricelistId();
                ItemCondition ic = null;
                // A condition without its own price list may name an item condition, which is then
                // read for the business unit's market.
                if( ccc != null ) {
                    if( ccc.getSalesPricelistId()!=null ) {
                        salesPriceListId = ccc.getSalesPricelistId();
                    }
                    else {
                        String itemConditionCd = ccc.getItemConditionCd();
                        if( itemConditionCd != null ) {
                            ic = this.getItemCondition( response, this.businessunit.getMarketNo(), itemConditionCd );
                        }
                    }
                }

                // The item must be in the cached item map, since its flags are read from it
                // without a null check.
                RItem rItem = this.rItems.get( itemCd );
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (9/x): Level " + level + ": rItem " + rItem );
                }

                // The item flags decide whether a serving employee and operating employees are
                // required and offered.
                boolean employee = Utils.isTrue( rItem.getItem().getEmployee() );
                boolean operatingEmployee = Utils.isTrue( rItem.getItem().getOperatingEmployee() );
                // A missing amount rule counts as 1, which means an amount is required.
                boolean amountRequired = Utils.coalesce( rItem.getItem().getItemAmountRule(), 1 ) == 1;
                boolean listPricesFound = false;
                boolean specialPrice = false;
                Vector<Integer> itemProfessionNos = new Vector<Integer>();

                // Prices are keyed by item profession number. Key 0 is used when no operating
                // employee selects a profession.
                TreeMap<Integer, RSalesItemPrice> prices = this.getSalesItemPrices( response, this.businessunit.getMarketNo(), salesPriceListId, rItem.getItem().getItemCd(), priceTs );
                if( prices != null ) {
                    // A non-null map from the condition's list counts as found, even if it is
                    // empty.
                    listPricesFound = true;
                }
                // Falls back to the business unit price list when the condition's list has no
                // prices for the item. The business unit must have a price list id, because equals
                // is called on it.
                if( !listPricesFound && !buSalesPriceListId.equals( salesPriceListId ) ) {
                    prices = this.getSalesItemPrices( response, this.businessunit.getMarketNo(), buSalesPriceListId, rItem.getItem().getItemCd(), priceTs );
                }
                if( prices != null ) {
                    // The item profession numbers that have prices decide which operating
                    // employees are offered.
                    for( Integer ipno : prices.keySet() ) {
                        itemProfessionNos.add( ipno );
                    }
                }
                

                ratingResult.setSpecialGrossPriceRequired( specialPrice );
                ratingResult.setAmountRequired( amountRequired );
                ratingResult.setEmployeeRequired( employee );

                // employeeNo and employeeNm stay null for items that need no employee. The
                // position then stores no employee.
                Integer employeeNo = null;
                String employeeNm = null;
                if( employee ) {
                    // Only a new position with no employee given takes the invoice's last
                    // employee. An edited position keeps the employee from the request.
                    if( ratingRequest.getEmployeeNo() == null && salesInvPositionId == null ) {
                        ratingRequest.setEmployeeNo( vrdsi.getLastEmployee() );
                    }
                    // employeeNo is whatever the request now holds, possibly still null, which
                    // later makes the position not okayable.
                    employeeNo = ratingRequest.getEmployeeNo();
                    // All employees with a valid contract on the price date are offered, with no
                    // profession filter.
                    TreeMap<Integer, REmployee> employees = this.getEmployees( priceTs, null );
                    for( Integer eno : employees.keySet() ) {
                        REmployee e = employees.get( eno );
                        LookupData ld = new LookupData();
                        // The nickname is shown if it has text, otherwise the full name.
                        String emplNm = e.getEmployee().getEmployeeNickNm();
                        if( emplNm == null || emplNm.trim().isEmpty() ) {
                            emplNm = e.getEmployee().getEmployeeNm();
                        }
                        // The name is found only if the chosen employee is among the valid
                        // employees. Otherwise the position stores the number without a name.
                        if( eno.equals( employeeNo ) ) {
                            employeeNm = emplNm;
                        }
                        ld.setId( eno + "" );
                        // Display is employee number 2 when set, otherwise the employee number,
                        // then the name. For example "17 Sam".
                        ld.setDisplayValue( Utils.coalesce( e.getEmployee().getEmployeeNo2(), e.getEmployee().getEmployeeNo() ) + " " + emplNm );
                        ratingResult.addEmployee( ld );
                    }
                }
                ratingResult.setOperatingEmployeeRequired( operatingEmployee );

                // Maps each selected operating employee number to a display name. Names are filled
                // in below for those found in the offered list.
                LinkedHashMap<Integer, String> selectedOperatingEmployees = new LinkedHashMap<Integer, String>();
                // The first selected operating employee sets the profession price used for the
                // position.
                Integer priceEmployeeNo = null;
                
                SalesItemProfession priceSalesItemProfession = null;
                if( operatingEmployee ) {
                    // Same default for operating employees: only new positions inherit the
                    // invoice's last selection.
                    if( ratingRequest.getOperatingEmployees() == null && salesInvPositionId == null ) {
                        ratingRequest.setOperatingEmployees( vrdsi.getLastOperationEmployees() );
                    }
                    // read all selected employees and the relevant profession
                    if( ratingRequest.getOperatingEmployees() != null ) {
                        // The first entry becomes the price employee. The LinkedHashMap drops
                        // duplicates and keeps the selection order.
                        for( Integer soe : ratingRequest.getOperatingEmployees() ) {
                            if(priceEmployeeNo ==null ){
                                priceEmployeeNo = soe;
                            }
                            if( !selectedOperatingEmployees.containsKey( soe ) ) {
                                selectedOperatingEmployees.put( soe, "" );
                            }
                        }
                    }
                    // Offers employees whose contract profession serves one of the item
                    // professions that have prices. Without any priced profession, every employee
                    // with a valid contract is offered.
                    TreeMap<Integer, SREmployee> operatingEmployees = this.getOperatingEmployees( priceTs, itemProfessionNos );
                    for( Integer eno : operatingEmployees.keySet() ) {
                        SREmployee e = operatingEmployees.get( eno );
                        // The price employee's sales item profession is taken from the offered
                        // list. If that employee is not offered, it stays null and key 0 pricing
                        // applies.
                        if( Utils.equals( eno, priceEmployeeNo )){
                            priceSalesItemProfession = e.getSalesItemProfession();
                        }
                        LookupData ld = new LookupData();
                        ld.setId( eno + "" );
                        String emplNm = e.getEmployee().getEmployeeNickNm();
                        if( emplNm == null || emplNm.trim().isEmpty() ) {
                            emplNm = e.getEmployee().getEmployeeNm();
                        }
                        // A selected employee who is not in the offered list keeps an empty name
                        // but is still returned as selected.
                        if( selectedOperatingEmployees.containsKey( eno ) ) {
                            selectedOperatingEmployees.put( eno, emplNm );
                        }
                        ld.setDisplayValue( Utils.coalesce( e.getEmployee().getEmployeeNo2(), eno ) + " " + emplNm );
                        ratingResult.addOperatingEmployee( ld );
                    }
                    // Selected numbers are returned in the order they were first selected.
                    for( Integer selectedOperatingEmployeeNo : selectedOperatingEmployees.keySet() ) {
                        ratingResult.addSelectedOperatingEmployeeNo( selectedOperatingEmployeeNo );
                    }
                }

                // Prints the amount flag and the item's raw amount rule to standard error.
                System.err.println( "Amount: " + amountRequired + " (RULE: " + rItem.getItem().getItemAmountRule() + ")" );

                // A new position copies the invoice keys and the item's code, name, unit and
                // stockable flag. The tax comes from the invoice view for the item's tax code at
                // priceTs.
                if( salesInvPositionId == null ) {
                    sip = new DSalesInvPosition();
                    sip.setTenantNo( vrdsi.getDSalesInv().getTenantNo() );
                    sip.setPosCd( vrdsi.getDSalesInv().getPosCd() );
                    sip.setSalesInvId( vrdsi.getDSalesInv().getSalesInvId() );
                    sip.setCompanyNo( vrdsi.getDSalesInv().getCompanyNo() );
                    sip.setDepartmentNo( vrdsi.getDSalesInv().getDepartmentNo() );
                    sip.setItemCd( rItem.getItem().getItemCd() );
                    sip.setItemNm( rItem.getItem().getItemNm() );
                    sip.setUnitCd( rItem.getItem().getUnitCd() );
                    sip.setStockable( rItem.getItem().getStockable() );
                    Tax tax = vrdsi.getTax( rItem.getItem().getTaxCd(), priceTs );
                    // The tax lookup has to return a tax, since its fields are read without a null
                    // check.
                    sip.setTaxCd( tax.getTaxCd() );
                    sip.setTaxNm( tax.getTaxNm() );
                    sip.setTaxDesc( tax.getTaxDesc() );
                    sip.setTaxRatePercent( tax.getTaxRatePercent() );
                    // The invoice-wide rebate rate is copied onto the position so the totals
                    // calculation uses it.
                    sip.setInvRebateRatePercent( vrdsi.getDSalesInv().getInvRebateRatePercent() );
                    sip.setEmployeeNo( employeeNo );
                    sip.setEmployeeNm( employeeNm );
                }
                else {
                    // An existing position keeps its stored item fields. Only tax, employee and
                    // invoice rebate are refreshed here.
                    sip = vrdsi.getDSalesInvPosition( salesInvPositionId );
                    Tax tax = vrdsi.getTax( rItem.getItem().getTaxCd(), priceTs );
                    sip.setTaxCd( tax.getTaxCd() );
                    sip.setTaxNm( tax.getTaxNm() );
                    sip.setTaxDesc( tax.getTaxDesc() );
                    sip.setTaxRatePercent( tax.getTaxRatePercent() );
                    sip.setEmployeeNo( employeeNo);
                    sip.setEmployeeNm( employeeNm );
                    sip.setInvRebateRatePercent( vrdsi.getDSalesInv().getInvRebateRatePercent() );
                }
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (12/x): Level " + level + ": Amount " + ratingRequest.getAmount() );
                }
                // An item whose amount rule is not 1 is always rated with amount 1. Otherwise a
                // missing amount defaults to 1.
                if( amountRequired ) {
                    if( ratingRequest.getAmount() == null ) {
                        ratingRequest.setAmount( new Double( 1.0 ) );
                    }
                }
                else {
                    ratingRequest.setAmount( new Double( 1.0 ) );
                }
                // The amount, the position rebate percentage and the rebate price from the request
                // go onto the position before the totals are calculated.
                sip.setAmount( ratingRequest.getAmount() );
                sip.setPosRebateRatePercent( ratingRequest.getPosRebatePercent() );
                sip.setPosRebatePrice( ratingRequest.getPosRebatePrice() );

                // An empty map lets the pricing block below treat "no list found" like "no
                // prices".
                if ( prices == null ) {
                    prices = new TreeMap<Integer, RSalesItemPrice>();
                }

                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (13/x): Level " + level + ": Prices " + prices );
                }

                // Breakable block for pricing. With no prices the position gets list price 0 and
                // no item price. Otherwise the price is taken from the entry keyed by the price
                // employee's item profession number, or by 0 when there is none. If that key has
                // no entry, the item price is left as it was, so an edited position keeps its
                // earlier price.
                do {
                    if( prices.size() <= 0) {
                        // No special price, list price 0 and no item price. The totals calculation
                        // then runs on these values.
                        sip.setSpecialPrice( null );
                        sip.setListPrice( 0. );
                        sip.setItemPrice( null );
                        break;
                    }

                    double d_gross = 0.;
                    // Key 0 is used unless the price employee has a sales item profession.
                    Integer sipr = new Integer( 0 );
                    if( priceSalesItemProfession != null) {
                        sipr = priceSalesItemProfession.getItemProfessionNo();
                    }
                    // Only the first selected operating employee decides which profession price
                    // applies. For example, with prices under keys 0 and 5 and a first employee
                    // whose sales item profession is 5, the key 5 price is used; with no operating
                    // employee, key 0 is used.
                    RSalesItemPrice rip = prices.get( sipr );
                    if( rip != null) {
                        SalesItemPrice ip = rip.getSalesItemPrice();
                        // The price entry's special-price flag decides whether the gross price
                        // comes from the list or from the request.
                        specialPrice = Utils.isTrue( ip.getSpecialPrice() );
                        sip.setItemSpecialPrice( ip.getSpecialPrice() );
                        if(!specialPrice){
                            // A missing list gross price counts as 0, and no special price is
                            // stored for a list-priced position.
                            d_gross = (ip.getItemGrossPrice()==null?0:ip.getItemGrossPrice() );
                            sip.setItemPrice( new Double( d_gross));
                            sip.setSpecialPrice( null );
                        }
                    }

                    // For a special-price item the gross price comes from the request, and a
                    // missing value counts as 0. The same amount is stored as both the special
                    // price and the item price.
                    if( specialPrice ) {
                        d_gross = (ratingRequest.getSpecialGrossPrice()==null?0:ratingRequest.getSpecialGrossPrice());
                        sip.setSpecialPrice( new Double( d_gross ));
                        sip.setItemPrice( new Double( d_gross ));
                    }

                }
                while( false );

                // Derives the position totals from amount, prices, rebates and tax set above, so
                // it has to run after all of them.
                VRDSalesInv.calculate( sip );

                // The result carries the calculated position total and the amount actually used,
                // which may be the default of 1.
                ratingResult.setPositionTotalGrossPrice( sip.getPositionGrossPrice() );
                ratingResult.setAmount( ratingRequest.getAmount() );

                // Echoes the chosen serving employee so the client can preselect it.
                ratingResult.setSelectedEmployeeNo( employeeNo );

                boolean fEmployeeOk = true;
                // A position is okayable only if a required employee is set and, where operating
                // employees are required, at least one is selected.
                if( employee && employeeNo == null ) {
                    fEmployeeOk = false;
                }
                boolean fOperatingEmployeeOk = true;
                if( operatingEmployee && selectedOperatingEmployees.size() == 0 ) {
                    fOperatingEmployeeOk = false;
                }
                ratingResult.setOkayable( fEmployeeOk && fOperatingEmployeeOk );
                boolean okayable = ratingResult.getOkayable();

                // Level 1 stores the position. A priceTs that had to be defaulted also forces a
                // store, so the invoice gets the date.
                if( level == 1 ) {
                    storeInv = true;
                    ratingResult.setStored( new Boolean( false ) );
                }
                if( okayable && storeInv ) {
                    // The update agent receives the whole invoice view, the rated position and the
                    // selected operating employees with their names.
                    TUpdateDNote tx = new TUpdateDNote();
                    // The stock comes from the business unit. If the business unit or its stock
                    // number is missing, stock 0 with an empty name is stored.
                    Businessunit bu = this.readBusinessunits( response );
                    if( bu == null ) {
                        System.err.println( this.sdfLog.format( new Date() ) + " (14/x): Level " + level + ": no Businessunit " );
                        tx.setStockNm("");
                        tx.setStockNo(0);
                    }
                    else if(bu.getStockNo()==null) {
                        System.err.println( this.sdfLog.format( new Date() ) + " (15/x): Level " + level + ": Businessunit: no stockNo" );
                        tx.setStockNm("");
                        tx.setStockNo(0);
                    }
                    else {
                        tx.setStockNm(bu.getStockNm());
                        tx.setStockNo(bu.getStockNo());
                    }

                    // The session is passed to the agent along with the invoice and position.
                    tx.setJsSession( session );
                    tx.setVRDSalesInv( vrdsi );
                    tx.setdSalesInvPosition( sip );
                    // Operating employee numbers are stored with their display names. An employee
                    // not in the offered list gets an empty name.
                    tx.setOperatingEmployees( selectedOperatingEmployees );

                    try {
                        // The stored invoice and position replace the local ones, so the response
                        // shows the values the agent assigned. stored becomes true only after the
                        // commit.
                        Object r = response.executeAgent( tx );
                        if( r != null ) {
                            UpdateDNoteResult ur = ( UpdateDNoteResult ) r;
                            vrdsi = ur.getVr();
                            sip = ur.getSip();
                        }
                        // The commit follows the agent's success. On a TransactException, stored
                        // stays false and the rollback undoes partial writes.
                        c.commit();
                        ratingResult.setStored( new Boolean( true ) );
                    }
                    catch( TransactException e1 ) {
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        }
                        catch( SQLException sqlEx ) {
                        }
                    }
                }
                // The response shows the position as stored, or as rated when nothing was stored.
                // Numeric values are converted to strings.
                JSNotePosition js = JSNotePosition.salesInvPositionToJSNotePosition( sip );
                js.doubleValuesToString();
                ratingResult.setNotePosition( js );
                // The result level is 1 only after a level 1 request. Levels 0 and 2 return 0, so
                // an edit load comes back as a plain rating.
                ratingResult.setLevel( 0 );
                if( level == 1 ) {
                    ratingResult.setLevel( 1 );
                }
            }
        }
        while( false );
        if( track ) {
            System.err.println( this.sdfLog.format( new Date() ) + " RatingResult:" );
            AuditLog.dumpBean( ratingResult );
        }
        return ratingResult;
    }

    /**
     * Rates a purchase invoice header: it reads or starts the invoice, above level 0 copies
     * supplier, dates, code and stock from the request and checks the required fields, at level 2
     * or 3 creates or updates it, and returns the note. A supplier role or stock that cannot be
     * found returns the result without a note.
     */
    public JSPurchaseInvRatingResult getPurchaseInvRatingResult( Session session, IResponder response, Connection c, JSPurchaseInvRatingRequest ratingRequest ) throws SQLException {

        JSPurchaseInvRatingResult ratingResult = new JSPurchaseInvRatingResult();
        ratingResult.setLevel( ratingRequest.getLevel() );
        
        // A missing level counts as 0, which only reads or initialises without storing.
        if( ratingRequest.getLevel() == null ) {
            ratingRequest.setLevel( new Integer( 0 ) );
        }
        ratingResult.setLevel( ratingRequest.getLevel() );
        // The header counts as okayable unless the level > 0 checks below find a missing field.
        ratingResult.setOkayable( new Boolean( true ) );
        VRDPurchaseInv vr = new VRDPurchaseInv();

        DPurchaseInv dPurchaseInv = null;

        // A new header gets the engine codes only. It is not stored unless level 2 or 3 creates it
        // below.
        if( ratingRequest.getPurchaseInvId() == null ) {
            dPurchaseInv = new DPurchaseInv();
            dPurchaseInv.setTenantNo( this.posRatingEngine.getTenantNo() );
            dPurchaseInv.setCompanyNo( this.posRatingEngine.getCompanyNo() );
            dPurchaseInv.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
            dPurchaseInv.setBusinessunitNo( this.posRatingEngine.getBusinessunitNo() );
            dPurchaseInv.setPosCd( this.posRatingEngine.getPosCd() );
            
            
        }
        else {
            // An existing invoice is reread, and its stored values are the starting point for any
            // changes from the request.
            vr = this.readDPurchaseInv( response, ratingRequest.getPurchaseInvId() );
            dPurchaseInv = vr.getDPurchaseInv();
        }

        // Header fields are taken from the request only above level 0. A supplier or stock that is
        // not found ends early, without storing.
        if( ratingRequest.getLevel() > 0 ) {

            if( ratingRequest.getSupplierNo() != null ) {
                // A supplier number without a supplier role ends the call with only level and
                // okayable set.
                SupplierRole cr = this.getSupplierRole( response, ratingRequest.getSupplierNo() );
                if( cr == null ) {
                    return ratingResult;
                }
                // Supplier name and address fields are copied from the contact read with the
                // supplier number.
                Contact co = this.getContact( response, cr.getSupplierNo() );
                dPurchaseInv.setSupplierNo( cr.getSupplierNo() );
                dPurchaseInv.setSupplierContactNm( co.getContactNm() );
                dPurchaseInv.setSupplierFirstNm( co.getFirstNm() );
                dPurchaseInv.setSupplierSalutation( co.getSalutation() );
                dPurchaseInv.setSupplierTitle( co.getTitle() );
                dPurchaseInv.setSupplierStreet( co.getStreet() );
                dPurchaseInv.setSupplierCountryCd( co.getCountryCd() );
                dPurchaseInv.setSupplierPostalCd( co.getPostalCd() );
                dPurchaseInv.setSupplierCity( co.getCity() );
            }
            else {
                // Sending no supplier clears any supplier number stored on the invoice.
                dPurchaseInv.setSupplierNo(null);
            }
            
            
            dPurchaseInv.setPurchaseInvCd(ratingRequest.getPurchaseInvCd());
            dPurchaseInv.setPurchaseInvTs(ratingRequest.getInvTs());
            // Purchase invoices set here always get type 1. The invoice code, dates and stock are
            // taken from the request.
            dPurchaseInv.setPurchaseInvType( new Integer( 1 ) );
            dPurchaseInv.setBookingTs(ratingRequest.getPurchaseBookingTs());
            dPurchaseInv.setStockDlnTs(ratingRequest.getStockDlnTs());
            dPurchaseInv.setStockNo(ratingRequest.getPurchaseStockLocationNo());
            dPurchaseInv.setStockNo(ratingRequest.getPurchaseStockLocationNo());
            
            if( ratingRequest.getPurchaseStockLocationNo() != null ) {
                // The stock number must refer to an existing stock, otherwise the call ends
                // without a note.
                Stock sr = this.getStock( response, ratingRequest.getPurchaseStockLocationNo() );
                if( sr == null ) {
                    return ratingResult;
                }
                dPurchaseInv.setStockNm( sr.getStockNm() );
            }
            else {
                System.err.println( this.sdfLog.format( new Date() ) + " No StockNo" );
                // Without a stock number the stock name and number are both cleared.
                dPurchaseInv.setStockNm(null );
                dPurchaseInv.setStockNo(null);
            }
            
            boolean okayable = true;
            // Unless noSupplier is true, supplier, stock and delivery date are required. Invoice
            // date, booking date and invoice code are always required.
            boolean requestRequireSupplierStock = !Utils.coalesce( ratingRequest.getNoSupplier(), new Boolean( false ) );
            if( requestRequireSupplierStock && dPurchaseInv.getSupplierNo()==null ) okayable = false;
            if( requestRequireSupplierStock && dPurchaseInv.getStockNo()==null ) okayable = false;
            if( requestRequireSupplierStock && dPurchaseInv.getStockDlnTs()==null ) okayable = false;
            if( dPurchaseInv.getPurchaseInvTs()==null ) okayable = false;
            if( dPurchaseInv.getBookingTs()==null ) okayable = false;
            if( dPurchaseInv.getPurchaseInvCd()==null ) okayable = false;
            // The check result replaces the earlier default and decides whether level 2 may store.
            ratingResult.setOkayable( new Boolean( okayable ) );
        }

        // The view gets the header as filled above, so the returned note reflects the request even
        // when nothing is stored.
        vr.setDPurchaseInv( dPurchaseInv );
        do {
            // Level 2 creates or updates only when okayable. Level 3 creates a new note even when
            // not okayable, but only if none exists yet.
            if( ratingResult.getOkayable() &&ratingRequest.getLevel() == 2 ) {
                // No id yet means the invoice has never been stored, so a create agent runs
                // instead of an update.
                if( dPurchaseInv.getPurchaseInvId() == null ) {
                    TCreateDPurchaseNote tx = new TCreateDPurchaseNote();
                    tx.setJsSession( session );
                    vr.setDPurchaseInv( dPurchaseInv );
                    tx.setVRDPurchaseInv( vr );
                    try {
                        Object r = response.executeAgent( tx );
                        if( r != null ) {
                            vr = ( VRDPurchaseInv ) r;
                        }
                        // Commit happens only after the create agent succeeded. On failure
                        // okayable becomes false and the transaction is rolled back.
                        c.commit();
                        ratingResult.setOkayable( new Boolean( true ) );
                    }
                    catch( TransactException e1 ) {
                        ratingResult.setOkayable( new Boolean( false ) );
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        }
                        catch( SQLException sqlEx ) {
                        }
                    }
                }
                else {
                    // An existing invoice is updated through its view. A non-null agent result
                    // replaces the view for the response.
                    TUpdateDPurchaseNote tx = new TUpdateDPurchaseNote();
                    tx.setJsSession( session );
                    tx.setVRDPurchaseInv( vr );
                    try {
                        Object r = response.executeAgent( tx );
                        if( r != null ) {
                            vr = ( VRDPurchaseInv ) r;
                        }
                        // okayable is set before the commit, so a failed commit throws
                        // SQLException out of the method.
                        ratingResult.setOkayable( new Boolean( true ) );
                        c.commit();
                    }
                    catch( TransactException e1 ) {
                        ratingResult.setOkayable( new Boolean( false ) );
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        }
                        catch( SQLException sqlEx ) {
                        }
                    }
                }
            }
            else if(ratingRequest.getLevel() == 3 && dPurchaseInv.getPurchaseInvId() == null ) {
                // level 3 forces the creation of a new note
                TCreateDPurchaseNote tx = new TCreateDPurchaseNote();
                tx.setJsSession( session );
                vr.setDPurchaseInv( dPurchaseInv );
                tx.setVRDPurchaseInv( vr );
                try {
                    Object r = response.executeAgent( tx );
                    if( r != null ) {
                        vr = ( VRDPurchaseInv ) r;
                    }
                    c.commit();
                    ratingResult.setOkayable( new Boolean( true ) );
                }
                catch( TransactException e1 ) {
                    ratingResult.setOkayable( new Boolean( false ) );
                    e1.printStackTrace();
                    try {
                        c.rollback();
                    }
                    catch( SQLException sqlEx ) {
                    }
                }
            }
        }
        while( false );
        JSPurchaseNote jsPurchaseNote = vr.getJSPurchaseNote();
        // The note type is fixed to 0 and numbers are converted to strings before the note is
        // returned.
        jsPurchaseNote.setPurchaseNoteType( 0 );
        jsPurchaseNote.convertAllDoubleToString();
        ratingResult.setPurchaseInv( jsPurchaseNote );
        return ratingResult;
    }
    /**
     * Rates one purchase invoice position with the same levels as sales positions: -1 deletes, 0
     * rates, 1 rates and stores, and 2 loads the stored values into the request first. Prices come
     * from the request, with gross or net entry chosen by whether a simple account is given.
     */
    public JSPurchaseInvPositionRatingResult getPurchaseInvPositionRatingResult( Session session, IResponder response, Connection c, JSPurchaseInvPositionRatingRequest ratingRequest ) throws Exception {
        // track is a constant true, so request and result are logged on every call.
        boolean track = true;
        JSPurchaseInvPositionRatingResult ratingResult = new JSPurchaseInvPositionRatingResult();
        if( track ) {
            System.err.println( this.sdfLog.format( new Date() ) + " Rating Request" );
            AuditLog.dumpBean( ratingRequest );
        }
        // A missing level counts as 0, which rates without storing.
        int level = Utils.coalesce( ratingRequest.getLevel(), 0 );
        boolean storeInv = false;

        do { 
            if( level == -1 ) {
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (1/3): Level -1: Delete Position" );
                }
                // A delete runs only when both the invoice and the position id are given.
                // Otherwise the request is rated like level 0.
                if( ratingRequest.getPurchaseInvId() != null && ratingRequest.getPurchaseInvPositionId() != null ) {
                    TDeleteDPurchaseNotePosition td = new TDeleteDPurchaseNotePosition();
                    td.setTenantNo( this.posRatingEngine.getTenantNo() );
                    td.setPosCd( this.posRatingEngine.getPosCd() );
                    td.setCompanyNo( this.posRatingEngine.getCompanyNo() );
                    td.setPurchaseInvId( ratingRequest.getPurchaseInvId() );
                    td.setPurchaseInvPositionId( ratingRequest.getPurchaseInvPositionId() );
                    td.setJsSession( session );
                    try {
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (2/3): Level -1: Delete Position" );
                            AuditLog.dumpBean( td );
                        }
                        response.executeAgent( td );
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (3/3) Level -1: Delete Position" );
                        }
                        c.commit();
                    }
                    catch( TransactException e1 ) {
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        }
                        catch( SQLException sqlEx ) {
                        }
                    }
                    // After a delete attempt the result has level -1 and no position, whether or
                    // not the delete succeeded.
                    ratingResult.setLevel( -1 );
                    break;
                }
            }
            if( track ) {
                System.err.println( this.sdfLog.format( new Date() ) + " (1/x): Level " + level + ": Read DPurchaseInvoice" );
            }
            // No invoice found means the loop ends with an empty result.
            VRDPurchaseInv vrdsi = this.readDPurchaseInv( response, ratingRequest.getPurchaseInvId() );
            if( vrdsi == null ) {
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (1/x): Level " + level + ": No Purchase Invoice" );
                }
            }
            else {
                String itemCd = ratingRequest.getItemCd();
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (5/x): Level " + level + ": itemCd is " + itemCd );
                }
                DPurchaseInvPosition sip = null;
                Integer purchaseInvPositionId = ratingRequest.getPurchaseInvPositionId();
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (6/x): Level " + level + ": salesInvPosition is " + purchaseInvPositionId );
                }
                if( purchaseInvPositionId != null ) {
                    // A position id not found on the invoice breaks out and returns an empty
                    // result.
                    sip = vrdsi.getDPurchaseInvPosition( purchaseInvPositionId );
                    if( sip == null ) {
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (7/x): Level " + level + ": Position not found" );
                        }
                        break;
                    }
                    // The stored position's item code replaces the request's, and may be null for
                    // positions without an item.
                    itemCd = sip.getItemCd();
                    if( track ) {
                        System.err.println( this.sdfLog.format( new Date() ) + " (8/x): Level " + level + ": SIP itemCd is " + itemCd );
                    }
                    // Level 2 loads gross, net, amount, account, tax and remarks from the stored
                    // position, replacing request values.
                    if( level == 2 ) {
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (9/x): Level " + level + ": level2/Edit" );
                        }
                        ratingRequest.setGrossPrice( sip.getPositionGrossPrice() );
                        ratingRequest.setNetPrice( sip.getPositionNetPrice() );
                        ratingRequest.setAmount( sip.getAmount() );
                        ratingRequest.setSimpleAcctCd( sip.getSimpleAcctCd() );
                        ratingRequest.setTaxCd( sip.getTaxCd() );
                        ratingRequest.setRemarks( sip.getRemarks() );
                    }
                }
                // A new position copies the invoice keys. Its item fields are filled only when an
                // item code was sent.
                if( purchaseInvPositionId == null ) {
                    sip = new DPurchaseInvPosition();
                    sip.setTenantNo( vrdsi.getDPurchaseInv().getTenantNo() );
                    sip.setPosCd( vrdsi.getDPurchaseInv().getPosCd() );
                    sip.setPurchaseInvId( vrdsi.getDPurchaseInv().getPurchaseInvId() );
                    sip.setCompanyNo( vrdsi.getDPurchaseInv().getCompanyNo() );
                    sip.setDepartmentNo( vrdsi.getDPurchaseInv().getDepartmentNo() );
                    // Positions may have no item. Item fields, and the amount below, are only set
                    // when an item code is given.
                    if( itemCd != null ) {
                        RItem rItem = this.rItems.get( itemCd );
                        // The item code must be in the cached item map, since it is read without a
                        // null check.
                        sip.setItemCd( rItem.getItem().getItemCd() );
                        sip.setItemNm( rItem.getItem().getItemNm() );
                        sip.setUnitCd( rItem.getItem().getUnitCd() );
                        sip.setStockable( rItem.getItem().getStockable() );
                    }
                }
                else {
                    // An existing position is taken from the reread invoice, and the values below
                    // are written onto it.
                    sip = vrdsi.getDPurchaseInvPosition( purchaseInvPositionId );
                }
                
                // Offers each tax code's earliest valid version at the invoice date.
                TreeMap<String, Tax> taxes = this.getTaxes( vrdsi.getDPurchaseInv().getPurchaseInvTs() );
                Vector<LookupData> taxLookups = new Vector<LookupData>();
                for( String taxCd : taxes.keySet() ) {
                    LookupData ld = new LookupData();
                    Tax tax = taxes.get( taxCd );
                    // Each tax lookup carries the whole Tax bean as data, the tax code as id and
                    // the description as display text.
                    ld.setData(tax);
                    ld.setId( tax.getTaxCd() );
                    ld.setDisplayValue( tax.getTaxDesc() );
                    taxLookups.add( ld );
                }
                ratingResult.setTaxes(taxLookups);
                // Okayable starts true for every position and is cleared only by an unknown
                // account or tax.
                ratingResult.setOkayable( new Boolean( true ) );
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (12/x): Level " + level + ": Amount " + ratingRequest.getAmount() );
                }
                // Positions without an item keep their amount as it is. Positions with an item
                // default the amount to 1.
                if( itemCd != null ) {
                    if( ratingRequest.getAmount() == null ) {
                        ratingRequest.setAmount( new Double( 1.0 ) );
                    }
                    sip.setAmount( ratingRequest.getAmount() );
                }
                
                boolean grossPrice = false;
                // A simple account supplies tax and booking codes, and the price is then entered
                // gross. Without one, the request's tax code is used with a net price. An unknown
                // account clears these fields and makes the position not okayable.
                if( ratingRequest.getSimpleAcctCd() != null ) {
                    SimpleAccount sa = this.readSimpleAccount( response, ratingRequest.getSimpleAcctCd() );
                    if( sa !=null) {
                        sip.setSimpleAcctCd( sa.getSimpleAcctCd());
                        sip.setAcctCd( sa.getAcctCd() );
                        sip.setBookingCd( sa.getBookingCd() );
                        sip.setTaxCd( sa.getTaxCd() );
                        // Marks the position as gross-priced for VRDPurchaseInv.calculate.
                        grossPrice = true;
                    }
                    else {
                        sip.setTaxCd( null );
                        sip.setSimpleAcctCd( null );
                        sip.setAcctCd( null );
                        sip.setBookingCd( null );
                        ratingResult.setOkayable( new Boolean( false ) );
                    }
                    // The gross price is taken from the request whether or not the account was
                    // found.
                    sip.setPositionGrossPrice( ratingRequest.getGrossPrice());
                }
                else {
                    // Without an account, the tax code and net price come directly from the
                    // request, and the position is calculated from net.
                    sip.setTaxCd( ratingRequest.getTaxCd() );
                    sip.setPositionNetPrice( ratingRequest.getNetPrice());
                }
                // The tax is resolved at the invoice date. A missing tax, or no tax code at all,
                // makes the position not okayable.
                if( sip.getTaxCd()!=null ) {
                    Tax tax = this.getTax( sip.getTaxCd(), vrdsi.getDPurchaseInv().getPurchaseInvTs() );
                    if( tax!=null)  {
                        sip.setTaxDesc( tax.getTaxDesc() );
                        sip.setTaxRatePercent( tax.getTaxRatePercent() );
                    }
                    else {
                        sip.setTaxDesc( null );
                        sip.setTaxRatePercent( null );
                        sip.setTaxCd( null );
                        ratingResult.setOkayable( new Boolean( false ) );
                    }
                }
                else {
                    ratingResult.setOkayable( new Boolean( false ) );
                }
                // Derives the missing net or gross price from the given one, using the tax rate
                // set above.
                VRDPurchaseInv.calculate( sip, grossPrice);                
                // Remarks are copied after the calculation and are stored as sent.
                sip.setRemarks( ratingRequest.getRemarks() );
                System.err.println( this.sdfLog.format( new Date() ) + " (13/x): Level " + level + ": Sip: " );

                // Okayable reflects the account and tax checks above.
                boolean okayable = ratingResult.getOkayable();
                // Level 1 stores, and stored stays false unless the update agent and commit both
                // succeed.
                if( level == 1 ) {
                    storeInv = true;
                    ratingResult.setStored( new Boolean( false ) );
                }
                if( okayable && storeInv ) {
                    // Stores the position through the update agent together with the reread
                    // invoice view.
                    TUpdateDPurchaseNote tx = new TUpdateDPurchaseNote();
                    tx.setJsSession( session );
                    tx.setVRDPurchaseInv( vrdsi );
                    tx.setdPurchaseInvPosition( sip );
                    try {
                        Object r = response.executeAgent( tx );
                        if( r != null ) {
                            UpdateDPurchaseNoteResult ur = ( UpdateDPurchaseNoteResult ) r;
                            // The agent's invoice and position replace the local ones, so assigned
                            // ids and totals are returned.
                            vrdsi = ur.getVr();
                            sip = ur.getSip();
                        }
                        c.commit();
                        ratingResult.setStored( new Boolean( true ) );
                    }
                    catch( TransactException e1 ) {
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        }
                        catch( SQLException sqlEx ) {
                        }
                    }
                }
                JSPurchaseNotePosition js = JSPurchaseNotePosition.purchaseInvPositionToJSPurchaseNotePosition( sip );
                js.doubleValuesToString();
                // Tells the client whether the position has an item, which decides whether an
                // amount applies.
                if( itemCd!=null) {
                    ratingResult.setHasItem( new Boolean( true ) );
                }
                else {
                    ratingResult.setHasItem( new Boolean( false ) );                    
                }
                ratingResult.setPurchaseNotePosition( js );
                // The result level is 1 only after a level 1 request, otherwise 0.
                ratingResult.setLevel( 0 );
                if( level == 1 ) {
                    ratingResult.setLevel( 1 );
                }
            }
        }
        while( false );
        if( track ) {
            System.err.println( this.sdfLog.format( new Date() ) + " RatingResult:" );
            AuditLog.dumpBean( ratingResult );
        }
        return ratingResult;
    }
    
   

    /**
     * Rates a stock delivery note header: it reads or starts the note, above level 0 copies the
     * date, stock, employee and type-specific partner fields from the request, at level 2 creates
     * or updates it, and returns the note. Lookups that find no stock, employee, supplier role or
     * customer role return the result without a note.
     */
    public JSStockDlnRatingResult getStockDlnRatingResult( Session session, IResponder response, Connection c, JSStockDlnRatingRequest ratingRequest ) throws SQLException {
        // track is a constant true, so the checks below print their reasons to standard error.
        boolean track = true; 
        JSStockDlnRatingResult ratingResult = new JSStockDlnRatingResult();
        // A missing level counts as 0, which only reads or initialises without storing.
        if( ratingRequest.getLevel() == null ) {
            ratingRequest.setLevel( new Integer( 0 ) );
        }
        DStockDln dStockDln = new DStockDln();
        VRDStockDln vr = null;
        boolean okayable = true;
        // A new note takes its type from the request, and that type drives the field rules below.
        if( ratingRequest.getStockDlnId() == null ) {
            dStockDln.setTenantNo( this.posRatingEngine.getTenantNo() );
            dStockDln.setCompanyNo( this.posRatingEngine.getCompanyNo() );
            dStockDln.setDepartmentNo( this.posRatingEngine.getDepartmentNo() );
            dStockDln.setBusinessunitNo( this.posRatingEngine.getBusinessunitNo() );
            dStockDln.setPosCd( this.posRatingEngine.getPosCd() );
            dStockDln.setStockDlnType( ratingRequest.getStockDlnType());
            vr = new VRDStockDln();
        }
        else {
            // An existing note is reread, and its stored type is compared with the request's.
            vr = this.readDStockDln( response, ratingRequest.getStockDlnId() );
            dStockDln = vr.getDStockDln();
            // A stored note whose type differs from the requested type cannot be okayed.
            if( !dStockDln.getStockDlnType().equals( ratingRequest.getStockDlnType() ) ) { 
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " dStockDln.getStockDlnType() !=ratingRequest.getStockDlnType() "+dStockDln.getStockDlnType()+" "+ratingRequest.getStockDlnType() );
                }
                okayable = false;
            }
        }
        
        if( ratingRequest.getLevel() > 0 ) {

            // A missing delivery date defaults to now, and a missing stock makes the note not
            // okayable.
            if( ratingRequest.getStockDlnTs() == null ) {
                ratingRequest.setStockDlnTs( new Date() );
            }
            dStockDln.setStockDlnTs( ratingRequest.getStockDlnTs() );
            // The stock number is copied even when null, which clears the stock stored on an
            // existing note.
            dStockDln.setStockNo( ratingRequest.getStockNo() );

            if( ratingRequest.getStockNo() != null ) {
                Stock sr = this.getStock( response, ratingRequest.getStockNo() );
                if( sr == null ) {
                    // An unknown stock number ends the call with an empty result, without a note.
                    return ratingResult;
                }
                dStockDln.setStockNm( sr.getStockNm() );
            }
            else {
                okayable = false;
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " No StockNo" );
                }
            }
            // Clears request fields that do not belong to the note type before they are copied.
            // Type 1 (sales) needs a customer, type 2 (purchase) needs a supplier and a delivery
            // code, and any type other than 1 to 5 returns early.
            switch( dStockDln.getStockDlnType() ) { 
                case 1:
                    ratingRequest.setSupplierNo( null );
                    ratingRequest.setPurchaseDlnCd( null );
                    // For type 1 the comment, usage and sink stock name are cleared too, so only
                    // the customer is kept as a partner.
                    ratingRequest.setStockDlnComment( null );
                    ratingRequest.setStockDlnUsage( null );
                    ratingRequest.setSinkStockNm( null );
                    if(ratingRequest.getCustomerNo()==null){
                        okayable = false;
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " DStockDln.SALES No getCustomerNo" );
                        }
                    }
                    break;
                case 2:
                    ratingRequest.setCustomerNo( null );
                    ratingRequest.setStockDlnComment( null );
                    ratingRequest.setSinkStockNm( null );
                    if(ratingRequest.getSupplierNo()==null){
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " DStockDln.PURCHASE No getSupplierNo" );
                        }
                        okayable = false;
                    }
                    if(ratingRequest.getPurchaseDlnCd()==null){
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " DStockDln.PURCHASE No getPurchaseDlnCd" );
                        }
                        okayable = false;
                    }
                    break;
                // Type 3 keeps no partner and no comment, usage or sink stock name.
                case 3:
                    ratingRequest.setCustomerNo( null );
                    ratingRequest.setSupplierNo( null );
                    ratingRequest.setPurchaseDlnCd( null );
                    ratingRequest.setStockDlnComment( null );
                    ratingRequest.setSinkStockNm( null );
                    ratingRequest.setStockDlnUsage( null );
                    break;
                // Type 4 keeps only the comment of the optional fields.
                case 4:
                    ratingRequest.setCustomerNo( null );
                    ratingRequest.setSupplierNo( null );
                    ratingRequest.setSupplierNo( null );
                    ratingRequest.setPurchaseDlnCd( null );
                    ratingRequest.setSinkStockNm( null );
                    ratingRequest.setStockDlnUsage( null );
                    break;
                // Type 5 keeps comment, usage and sink stock name, but no customer, supplier or
                // delivery code.
                case 5:
                    ratingRequest.setCustomerNo( null );
                    ratingRequest.setSupplierNo( null );
                    ratingRequest.setPurchaseDlnCd( null );
                    break;
                default:
                    // An unknown type returns early with an empty result and no note.
                    return ratingResult;
            }
            
            // The note is attributed to the session's employee. If that employee cannot be read,
            // processing stops.
            dStockDln.setEmployeeNo( session.getEmployeeId());
            Employee e = this.getEmployee( response, session.getEmployeeId());
            if( e==null) {
                return ratingResult;
            }
            // The employee name is copied onto the note with the employee number.
            dStockDln.setEmployeeNm( e.getEmployeeNm());
            
            // The purchase delivery code is copied after the switch, so it is null for every type
            // except 2.
            dStockDln.setPurchaseDlnCd( ratingRequest.getPurchaseDlnCd());
            
            if( ratingRequest.getSupplierNo() != null ) {
                // The supplier number is set before the role check, so a missing role returns
                // early and the note is not returned.
                dStockDln.setSupplierNo( ratingRequest.getSupplierNo() );
                SupplierRole sr = this.getSupplierRole( response, ratingRequest.getSupplierNo() );
                if( sr == null ) {
                    return ratingResult;
                }
                Contact sc = this.getContact( response, ratingRequest.getSupplierNo() );
                // The supplier name is the contact's first name, a space, then the contact name.
                dStockDln.setSupplierNm( sc.getFirstNm() +" "+sc.getContactNm());
            }
            else {
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " No SupplierNo" );
                }
            }
            // The sink stock name survives the switch only for type 5.
            dStockDln.setSinkStockNm( ratingRequest.getSinkStockNm());
            
            
            if( ratingRequest.getCustomerNo() != null ) {
                CustomerRole cr = this.getCustomerRole( response, ratingRequest.getCustomerNo() );
                if( cr == null ) {
                    return ratingResult;
                }
                // The contact is read with the customer number from the role.
                Contact co = this.getContact( response, cr.getCustomerNo() );
                // Stock notes always use customer contract 1, which is inserted as "Standard" if
                // missing.
                CustomerContract cc = this.getCustomerContract( response, cr.getCustomerNo(), new Integer( 1 ) );
                    
                dStockDln.setCustomerNo( cr.getCustomerNo() );
                // The customer name is built like the supplier name: first name, a space, then
                // contact name.
                dStockDln.setCustomerNm( co.getFirstNm() +" "+co.getContactNm() );
                dStockDln.setCustomerContractNo(cc.getCustomerContractNo() );
                dStockDln.setCustomerContractNm( cc.getCustomerContractNm() );
            }
            dStockDln.setStockDlnComment( ratingRequest.getStockDlnComment());
            dStockDln.setStockDlnUsage( ratingRequest.getStockDlnUsage());
            // The view gets the header as filled above, so the response shows the request values
            // even without storing.
            vr.setDStockDln( dStockDln );
           
            // Only level 2 stores, and only when okayable. It creates the note when it has no id
            // and updates it otherwise.
            if( okayable && ratingRequest.getLevel() !=null && ratingRequest.getLevel() == 2) {
                
                // A note without an id is created. A note that has one is updated.
                if( dStockDln.getStockDlnId() == null ) {
                    TCreateDStockNote tx = new TCreateDStockNote();
                    tx.setJsSession( session );
                    tx.setVRDStockDln( vr );
                    try {
                        Object r = response.executeAgent( tx );
                        if( r != null ) {
                            vr = ( VRDStockDln ) r;
                        }
                        // Commit happens only after the create agent succeeded. A
                        // TransactException makes the note not okayable and rolls back.
                        c.commit();
                    }
                    catch( TransactException e1 ) {
                        okayable = false;
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        }
                        catch( SQLException sqlEx ) {
                        }
                    }
                }
                else {
                    TUpdateDStockNote tx = new TUpdateDStockNote();
                    tx.setJsSession( session );
                    tx.setVRDStockDln( vr );
                    try {
                        Object r = response.executeAgent( tx );
                        if( r != null ) {
                            vr = ( VRDStockDln ) r;
                        }
                        // The commit follows a successful update. On failure okayable turns false
                        // and the changes are rolled back.
                        c.commit();
                    }
                    catch( TransactException e1 ) {
                        e1.printStackTrace();
                        okayable = false;
                        try {
                            c.rollback();
                        }
                        catch( SQLException sqlEx ) {
                        }
                    }
                }
            }
        }
        // Returns the level as defaulted, so a missing level comes back as 0.
        ratingResult.setLevel( ratingRequest.getLevel() );
        // Level 0 and negative levels skip the block above and return the note as read or as newly
        // initialised.
        JSStockNote jsStockNote = vr.getJSStockNote();
        // Okayable reports the type check, the stock, customer, supplier and delivery code checks,
        // and any store failure.
        ratingResult.setOkayable( okayable);
        // The note type is fixed to 0 and numbers are converted to strings before return.
        jsStockNote.setStockNoteType( 0 );
        jsStockNote.convertAllDoubleToString();
        ratingResult.setStockDln( jsStockNote );
        return ratingResult;
    }  
    /**
     * Rates one stock delivery note position: -1 deletes, 0 rates, 1 rates and stores, and 2 loads
     * the stored values into the request. The signed amount is turned into a positive amount and a
     * direction, and the price is kept only for note types that carry one. The current stock of
     * the item is returned with the position.
     */
    public JSStockDlnPositionRatingResult getStockDlnPositionRatingResult( Session session, IResponder response, Connection c, JSStockDlnPositionRatingRequest ratingRequest ) throws Exception {
        // track is a constant true, so every call logs request and result.
        boolean track = true;
        JSStockDlnPositionRatingResult ratingResult = new JSStockDlnPositionRatingResult();
        if( track ) {
            System.err.println( this.sdfLog.format( new Date() ) + " Rating Request" );
            AuditLog.dumpBean( ratingRequest );
        }
        // A missing level counts as 0, which rates without storing.
        int level = Utils.coalesce( ratingRequest.getLevel(), 0 );
        boolean storeInv = false;

        do { 
            if( level == -1 ) {
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (1/3): Level -1: Delete Position" );
                }
                // A delete needs both the note and the position id. Otherwise the request is rated
                // like level 0.
                if( ratingRequest.getStockDlnId() != null && ratingRequest.getStockDlnPositionId() != null ) {
                    TDeleteDStockNotePosition td = new TDeleteDStockNotePosition();
                    td.setTenantNo( this.posRatingEngine.getTenantNo() );
                    td.setPosCd( this.posRatingEngine.getPosCd() );
                    td.setCompanyNo( this.posRatingEngine.getCompanyNo() );
                    td.setStockDlnId( ratingRequest.getStockDlnId() );
                    td.setStockDlnPositionId( ratingRequest.getStockDlnPositionId() );
                    td.setJsSession( session );
                    try {
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (2/3): Level -1: Delete Position" );
                            AuditLog.dumpBean( td );
                        }
                        response.executeAgent( td );
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (3/3) Level -1: Delete Position" );
                        }
                        c.commit();
                    }
                    catch( TransactException e1 ) {
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        }
                        catch( SQLException sqlEx ) {
                        }
                    }
                    // After a delete attempt the result has level -1 and no position.
                    ratingResult.setLevel( -1 );
                    break;
                }
            }
            if( track ) {
                System.err.println( this.sdfLog.format( new Date() ) + " (1/x): Level " + level + ": Read DStockDlnoice" );
            }
            // No note found ends with an empty result.
            VRDStockDln vrdsi = this.readDStockDln( response, ratingRequest.getStockDlnId() );
            if( vrdsi == null ) {
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (1/x): Level " + level + ": No Stock Invoice" );
                }
            }
            else {
                
                String itemCd = ratingRequest.getItemCd();
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (5/x): Level " + level + ": itemCd is " + itemCd );
                }
                DStockDlnPosition sip = null;
                Integer stockDlnPositionId = ratingRequest.getStockDlnPositionId();
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (6/x): Level " + level + ": salesInvPosition is " + stockDlnPositionId );
                }
                if( stockDlnPositionId != null ) {
                    // A position id not on the note breaks out with an empty result.
                    sip = vrdsi.getDStockDlnPosition( stockDlnPositionId );
                    if( sip == null ) {
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (7/x): Level " + level + ": Position not found" );
                        }
                        break;
                    }
                    // The stored position's item code replaces the request's item code.
                    itemCd = sip.getItemCd();
                    if( track ) {
                        System.err.println( this.sdfLog.format( new Date() ) + " (8/x): Level " + level + ": SIP itemCd is " + itemCd );
                    }
                    if( level == 2 ) {
                        if( track ) {
                            System.err.println( this.sdfLog.format( new Date() ) + " (9/x): Level " + level + ": level2/Edit" );
                        }
                        // Level 2 loads the stored gross price and amount into the request so the
                        // rest of the method rates them.
                        ratingRequest.setGrossPrice( sip.getPositionGrossPrice() );
                        ratingRequest.setAmount( sip.getAmount() );
                        // Positions with direction 2 are shown with a negated amount when edited.
                        if(sip.getDirectionType().intValue()==2){
                            ratingRequest.setAmount(DoubleUtils.multiply( -1., sip.getAmount(),100) );
                        }
                    }
                }
                // A new position copies the note keys. Item fields are set only when an item code
                // is given.
                if( stockDlnPositionId == null ) {
                    sip = new DStockDlnPosition();
                    sip.setTenantNo( vrdsi.getDStockDln().getTenantNo() );
                    sip.setPosCd( vrdsi.getDStockDln().getPosCd() );
                    sip.setStockDlnId( vrdsi.getDStockDln().getStockDlnId() );
                    sip.setCompanyNo( vrdsi.getDStockDln().getCompanyNo() );
                    sip.setDepartmentNo( vrdsi.getDStockDln().getDepartmentNo() );
                    if( itemCd != null ) {
                        // The item code must be in the cached item map, since it is read without a
                        // null check.
                        RItem rItem = this.rItems.get( itemCd );
                        sip.setItemCd( rItem.getItem().getItemCd() );
                        sip.setItemNm( rItem.getItem().getItemNm() );
                        sip.setUnitCd( rItem.getItem().getUnitCd() );
                        sip.setStockable( rItem.getItem().getStockable() );
                    }
                }
                else {
                    // An existing position is taken from the reread note, and amount, direction
                    // and price are rewritten on it.
                    sip = vrdsi.getDStockDlnPosition( stockDlnPositionId );
                }
                
                if( track ) {
                    System.err.println( this.sdfLog.format( new Date() ) + " (12/x): Level " + level + ": Amount " + ratingRequest.getAmount() );
                }
                
                
                // A missing amount counts as 1, so the direction rules below always get a number.
                if( ratingRequest.getAmount() == null ) {
                    ratingRequest.setAmount( new Double( 1.0 ) );
                }
                
                // Stored amounts are never negative; the sign becomes the direction. For types 1
                // and 4 a positive amount gives direction 2 and a negative one direction 1, and
                // other types do the opposite. For example, type 2 with amount -3 stores 3 with
                // direction 2.
                if(vrdsi.getDStockDln().getStockDlnType().intValue()==1 ||
                   vrdsi.getDStockDln().getStockDlnType().intValue()==4 ){
                    // A negative amount is stored as its positive value with direction 1, for
                    // example -2 becomes 2.
                    if( ratingRequest.getAmount() < 0. ) {
                        sip.setAmount( DoubleUtils.multiply( -1., ratingRequest.getAmount(), 100) );
                        sip.setDirectionType( 1 );
                    }
                    else {
                        sip.setDirectionType( 2 );
                        sip.setAmount( ratingRequest.getAmount() );
                    }
                }
                else {
                    // For the other types a negative amount gives direction 2 and a positive one
                    // direction 1.
                    if( ratingRequest.getAmount() < 0. ) {
                        sip.setAmount( DoubleUtils.multiply( -1., ratingRequest.getAmount(), 100) );
                        sip.setDirectionType( 2 );
                    }
                    else {
                        sip.setDirectionType( 1 );
                        sip.setAmount( ratingRequest.getAmount() );
                    }
                }
                // Only type 2 keeps a gross price. Types 1, 3 and 4 clear both prices, and type 5
                // leaves them unchanged.
                switch(vrdsi.getDStockDln().getStockDlnType() ) {
                    case 1:
                    case 3:
                    case 4:
                        sip.setPositionGrossPrice(null);
                        sip.setPositionNetPrice(null);
                        break;
                    case 2:
                        // Type 2 marks the price as gross and takes the position gross price from
                        // the request.
                        sip.setGrossPrice( new Boolean(true) );
                        sip.setPositionGrossPrice( ratingRequest.getGrossPrice());
                        break;
                    default:
                        break;
                }
         
                System.err.println( this.sdfLog.format( new Date() ) + " (13/x): Level " + level + ": Sip: " );
                // Stock positions get no checks of their own, so every rated position is okayable.
                ratingResult.setOkayable( new Boolean( true ) );
                // Level 1 stores, and stored turns true only after the update agent and commit
                // succeed.
                if( level == 1 ) {
                    storeInv = true;
                    ratingResult.setStored( new Boolean( false ) );
                }
                boolean okayable = ratingResult.getOkayable();
                if( okayable && storeInv ) {
                    // The position is stored through the note update agent with the reread note
                    // view.
                    TUpdateDStockNote tx = new TUpdateDStockNote();
                    tx.setJsSession( session );
                    tx.setVRDStockDln( vrdsi );
                    tx.setdStockDlnPosition( sip );
                    try {
                        Object r = response.executeAgent( tx );
                        if( r != null ) {
                            UpdateDStockNoteResult ur = ( UpdateDStockNoteResult ) r;
                            // The agent's note and position replace the local ones so the response
                            // shows stored values.
                            vrdsi = ur.getVr();
                            sip = ur.getSip();
                        }
                        c.commit();
                        ratingResult.setStored( new Boolean( true ) );
                    }
                    catch( TransactException e1 ) {
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        }
                        catch( SQLException sqlEx ) {
                        }
                    }
                }
                // The returned position is built from the stored or rated position, with numbers
                // as strings.
                JSStockNotePosition js = JSStockNotePosition.stockDlnPositionToJSStockNotePosition( sip );
                js.doubleValuesToString();
                // Stock on hand is taken at the note's delivery date, with 0 when nothing is
                // returned.
                ratingResult.setCurrentStockAmount( this.getCurrentStockItemAmount( response, vrdsi.getDStockDln().getStockNo(), js.getItemCd(), vrdsi.getDStockDln().getStockDlnTs() ) );
                // The note type is returned so the client can interpret the direction and price
                // fields.
                ratingResult.setStockDlnType( vrdsi.getDStockDln().getStockDlnType() );
                ratingResult.setStockNotePosition( js );
                // The result level is 1 only after a level 1 request, otherwise 0.
                ratingResult.setLevel( 0 );
                if( level == 1 ) {
                    ratingResult.setLevel( 1 );
                }
            }
        }
        while( false );      
        if( track ) {
            System.err.println( this.sdfLog.format( new Date() ) + " RatingResult:" );
            AuditLog.dumpBean( ratingResult );
        }
        return ratingResult;
    }  
    

    /**
     * Log prefix showing the time of day with milliseconds, for example 14:05:09.123.
     */
    private SimpleDateFormat sdfLog = new SimpleDateFormat( "HH:mm:ss.SSS");  


    /**
     * Employees valid now, with no name filter.
     */
    public Object getEmployeeLookup() {
        Date priceDate = new Date();
        return this.getEmployeeLookup( priceDate, null );
    }
    
    /**
     * The name filter is a case-insensitive substring match on the full name, not the nickname.
     * The list is sorted by display text, then id, and employee number 2 is shown when it is set.
     */
    public Object getEmployeeLookup(Date date,String nameFilter){
        // The list is filled at the end from the sorted map.
        List<LookupData> list = new ArrayList<LookupData>();
 
        // Employees come from getEmployees without a profession filter, so everyone with a valid
        // contract at date is a candidate.
        TreeMap<Integer, REmployee> employees = this.getEmployees( date , null );
        TreeMap<String, LookupData> sort = new TreeMap<String, LookupData>();
        
        for( Integer eno: employees.keySet() ) {
            boolean add = true;
            REmployee e = employees.get( eno );
            if (nameFilter !=null)  {
                // Both the name and the filter are lowercased, so "ann" matches a name containing
                // "Ann".
                String n = e.getEmployee().getEmployeeNm().toLowerCase();
                String f = nameFilter.toLowerCase();
                if( n.indexOf(f)<0) {
                        add = false;
                }
            }
            if( add ) {
                LookupData ld = new LookupData();
                ld.setId(eno+"");
                // Each entry carries the whole Employee bean as data, the employee number as id
                // and number plus name as display text.
                ld.setData(e.getEmployee() );
                String name = e.getEmployee().getEmployeeNickNm();
                if( name==null || name.trim().isEmpty() ) {
                    name = e.getEmployee().getEmployeeNm();
                }
                ld.setDisplayValue( Utils.coalesce( e.getEmployee().getEmployeeNo2(), e.getEmployee().getEmployeeNo() )+" "+name);
                // The id is appended so two employees with the same display text keep separate
                // entries.
                String sortKey = ld.getDisplayValue()+"."+ld.getId();
                sort.put( sortKey, ld );
            }
        }
        for(String k:sort.keySet()) {
            list.add( sort.get( k ));
        }
        // Returned as a plain Object holding the ordered List of LookupData.
        return list;
    }
    
    /**
     * Targets come from the first contract valid at date. The HashMap gives no order.
     */
    public Object getDashoardEmployees(Date date) {
        // Only employees with a contract valid at date are included.
        TreeMap<Integer, REmployee> employees = this.getEmployees( date, null );
        HashMap<Integer, JSEmployeeDashboardData> employeeList = new HashMap<Integer, JSEmployeeDashboardData>();
        for( Integer eno : employees.keySet() ) {
            REmployee e = employees.get( eno );
            JSEmployeeDashboardData jsed = new JSEmployeeDashboardData(); 
            jsed.setEmployeeNo( e.getEmployee().getEmployeeNo());
            // The nickname is used if it has text, otherwise the full name.
            String name = e.getEmployee().getEmployeeNickNm();
            if( name==null || name.trim().isEmpty() ) {
                name = e.getEmployee().getEmployeeNm();
            }
            jsed.setEmployeeNm( name );
            // Contracts are ordered by validFrom. The first one that has started by date and not
            // ended before it provides the targets.
            for( Date validFrom : e.getEmployeeContracts().keySet() ) {
                EmployeeContract ec = e.getEmployeeContracts().get( validFrom );
                if( validFrom.after( date ) ) {
                    break;
                }
                if( ec.getValidTo() != null && ec.getValidTo().before( date ) ) {
                    continue;
                }
                jsed.setTargetRevenueProduct( ec.getTargetRevenueProduct());
                jsed.setTargetRevenueService( ec.getTargetRevenueService());
                break;
            }
            // Entries are keyed by employee number. The map is returned as a plain Object.
            employeeList.put( jsed.getEmployeeNo(), jsed );
        }
        return employeeList;
    }
    
    
    /**
     * Delegates to the superclass unchanged and adds no handling of its own.
     */
    @Override
    public void processTransaction( Serializable o ) {
        super.processTransaction( o );
    }

}

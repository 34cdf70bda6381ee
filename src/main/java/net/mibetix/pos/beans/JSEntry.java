/*
 * Describes one entry in a set of entries that point to a parent entry by code, told apart by
 * entryType, which holds one of the three ENTRY_TYPE constants. toJSEntry builds folder entries
 * from item groups and splits the group's style string into a color and an icon. All other fields
 * are filled through the plain setters.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.ItemGroup;

public class JSEntry
{
    public static final int ENTRY_TYPE_FOLDER = 1;
    public static final int ENTRY_TYPE_ITEM   = 2;
    public static final int ENTRY_TYPE_TEXT   = 3;

    /**
     * Starts at 0 and changes only through setHitPoints; toJSEntry leaves it at 0.
     */
    private int             hitPoints         = 0;

    // attr
    private String          parentEntryCd;
    private String          entryColor;
    private String          entryCd;
    /**
     * Plain int meant to hold one of the ENTRY_TYPE constants; nothing here rejects other values.
     */
    private int             entryType;
    private String          entryNm;
    private String          entryFaIcon;
    private String          entryImgSource;
    private String          entryPath;
    private String          entryInfo;
    private String          entrySortNm;
    private Boolean         sellable;

    public String getParentEntryCd()
    {
        return parentEntryCd;
    }

    public void setParentEntryCd(String parentEntryCd)
    {
        this.parentEntryCd = parentEntryCd;
    }

    public String getEntryColor()
    {
        return entryColor;
    }

    public void setEntryColor(String entryColor)
    {
        this.entryColor = entryColor;
    }

    public String getEntryCd()
    {
        return entryCd;
    }

    public void setEntryCd(String entryCd)
    {
        this.entryCd = entryCd;
    }

    public int getEntryType()
    {
        return entryType;
    }

    public void setEntryType(int entryType)
    {
        this.entryType = entryType;
    }

    public String getEntryNm()
    {
        return entryNm;
    }

    public void setEntryNm(String entryNm)
    {
        this.entryNm = entryNm;
    }

    public String getEntryFaIcon()
    {
        return entryFaIcon;
    }

    public void setEntryFaIcon(String faIcon)
    {
        this.entryFaIcon = faIcon;
    }

    public String getEntryImgSource()
    {
        return entryImgSource;
    }

    public void setEntryImgSource(String imgSource)
    {
        this.entryImgSource = imgSource;
    }

    public String getEntryPath()
    {
        return entryPath;
    }

    public void setEntryPath(String entryPath)
    {
        this.entryPath = entryPath;
    }

    /**
     * Every converted group becomes a folder entry; code, parent code, name, sellable flag and
     * sort name are copied one to one, while image source, path and info stay null.
     */
    public static JSEntry toJSEntry(ItemGroup itemGroup)
    {
        JSEntry jsEntry = new JSEntry();
        jsEntry.setEntryType(JSEntry.ENTRY_TYPE_FOLDER);
        jsEntry.setEntryCd(itemGroup.getItemGroupCd());
        jsEntry.setParentEntryCd(itemGroup.getParentItemGroupCd());
        jsEntry.setEntryNm(itemGroup.getItemGroupNm());
        jsEntry.setSellable(itemGroup.getSellable());
        jsEntry.setEntrySortNm(itemGroup.getItemGroupSortNm());
        // colorCd und faIcon aus der StyleNm extrahieren
        if (itemGroup.getItemGroupStyle() != null)
        {
            // The style is split on ";": one part sets only the color, two parts set color then
            // icon, and three or more parts set neither. For example, "blue;fa-cut" gives color
            // "blue" and icon "fa-cut". Trailing empty parts are dropped by split, so "blue;"
            // counts as one part.
            String[] styleData = itemGroup.getItemGroupStyle().split(";");
            if (styleData.length == 1)
            {
                jsEntry.setEntryColor(styleData[0]);
            }
            else if (styleData.length == 2)
            {
                jsEntry.setEntryColor(styleData[0]);
                jsEntry.setEntryFaIcon(styleData[1]);
            }
        }
        return jsEntry;
    }

    public String getEntryInfo()
    {
        return entryInfo;
    }

    public void setEntryInfo(String entryInfo)
    {
        this.entryInfo = entryInfo;
    }

    public Boolean getSellable()
    {
        return sellable;
    }

    public void setSellable(Boolean sellable)
    {
        this.sellable = sellable;
    }

    public String getEntrySortNm()
    {
        return entrySortNm;
    }

    public void setEntrySortNm(String entrySortNm)
    {
        this.entrySortNm = entrySortNm;
    }

    public int getHitPoints()
    {
        return hitPoints;
    }

    public void setHitPoints(int hitPoints)
    {
        this.hitPoints = hitPoints;
    }
}

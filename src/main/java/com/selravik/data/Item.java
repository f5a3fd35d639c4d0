/*
 * Value kept in PreferenceManager's saved JSON list; its two fields become the slipName and date
 * keys of each element there.
 */
package com.selravik.data;

/**
 * A saved slip: its name and its day as dd/MM/yyyy, the form ListViewAdapter compares.
 */
public class Item {

    private String slipName;
    private String date;

    public Item(String slipName, String date) {
        this.slipName = slipName;
        this.date = date;
    }

    public String getSlipName() {
        return slipName;
    }

    public String getDate() {
        return date;
    }
}

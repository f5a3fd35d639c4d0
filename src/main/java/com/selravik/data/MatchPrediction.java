/*
 * Holds one match prediction copied field by field from a Parse object, with the slip name and
 * slip date that group it with other matches. The adapter reads these fields directly; result 0, 1
 * and 2 select its grey, green and red result colours.
 */
package com.selravik.data;

import com.parse.ParseObject;

import java.util.Date;

public class MatchPrediction {

    public String slipName;
    public Date slipDate;


    // matchPrediction Info
    public String details;
    public String team1;

    public String team2;
    public String tip;

    public Date date;
    public Integer result;
    public Double odd;
    public Boolean premium;

    public MatchPrediction(ParseObject parseObj) {

        this.details = parseObj.getString("details");
        this.slipName = parseObj.getString("slipName");
        this.slipDate = parseObj.getDate("slipDate");
        this.odd = parseObj.getDouble("odd");
        this.team2 = parseObj.getString("team2");
        this.tip = parseObj.getString("tip");
        this.result = parseObj.getInt("result");
        this.premium = parseObj.getBoolean("premium");
        this.team1 = parseObj.getString("team1");
        this.date = parseObj.getDate("date");
    }


}

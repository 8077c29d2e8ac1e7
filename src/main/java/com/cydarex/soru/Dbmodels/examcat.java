/*
 * A Sugar ORM record whose private fields become the table's columns. The counts are stored as
 * strings and only getters are shown, so callers receive text and must parse it before doing any
 * arithmetic.
 */
package com.cydarex.soru.Dbmodels;

import com.orm.SugarRecord;

/**
 * Local totals of one test, unit or course (tid): questions, right, wrong and blank answers.
 * Table EXAMCAT; the raw SQL on it names these lower-case columns.
 */
public class examcat extends SugarRecord {
    private String tid;
    private String ts;
    private String ds;
    private String ys;
    private String bos;

    public examcat() {
    }

    public String getTs() {
        return ts;
    }

    public String getDs() {
        return ds;
    }

    public String getYs() {
        return ys;
    }

    public String getBos() {
        return bos;
    }
}

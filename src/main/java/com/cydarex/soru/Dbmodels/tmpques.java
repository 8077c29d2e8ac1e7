/*
 * A Sugar ORM record with one row per answered question. All four values are strings, and only
 * getters are shown, so this class is read here but never filled through setters.
 */
package com.cydarex.soru.Dbmodels;

import com.orm.SugarRecord;

/**
 * The answer given to one question of the running test: the right letter (ans), the tapped
 * letter (uans) and the option it stood for (ansval). Table TMPQUES.
 */
public class tmpques extends SugarRecord {
    private String qid;
    private String ans;
    private String uans;
    private String ansval;

    public tmpques() {
    }

    public String getQid() {
        return qid;
    }

    public String getAns() {
        return ans;
    }

    public String getUans() {
        return uans;
    }

    public String getAnsval() {
        return ansval;
    }
}

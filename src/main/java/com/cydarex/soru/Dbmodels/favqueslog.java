/*
 * Sugar ORM gives each row its own id, separate from soruid, which holds the question's id as a
 * string.
 */
package com.cydarex.soru.Dbmodels;

import com.orm.SugarRecord;

/**
 * A favourite question, by id. Table FAVQUESLOG.
 */
public class favqueslog extends SugarRecord {
    private String soruid;

    public favqueslog() {
    }

    public String getSoruid() {
        return soruid;
    }
}

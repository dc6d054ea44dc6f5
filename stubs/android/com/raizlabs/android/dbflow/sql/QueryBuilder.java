// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql;

/**
 * Only the static quoting helper the _Table adapters call.
 */
public class QueryBuilder {

    /**
     * Wraps a name in backticks unless it already is: "UID" and "`UID`" both give "`UID`".
     */
    public static String quoteIfNeeded(String name) {
        if (name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }
}

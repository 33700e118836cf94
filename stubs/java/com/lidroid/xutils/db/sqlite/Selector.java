/* Stand-in for xUtils 2's Selector (not served by any registry): a query on one entity's table. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private String where;
    private final List<Object> whereArgs = new ArrayList<>();
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** A condition on a column; the value is bound as a parameter. */
    public Selector where(String columnName, String op, Object value) {
        if ("==".equals(op)) op = "=";
        else if ("!=".equals(op)) op = "<>";
        where = "\"" + columnName + "\" " + op + " ?";
        whereArgs.clear();
        whereArgs.add(value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy = "\"" + columnName + "\"" + (desc ? " DESC" : "");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SQL after "SELECT * FROM table", with limit rows at most when limit > 0. */
    public String toSqlTail(int limit) {
        return (where == null ? "" : " WHERE " + where)
                + (orderBy == null ? "" : " ORDER BY " + orderBy)
                + (limit > 0 ? " LIMIT " + limit : "");
    }

    public List<Object> getWhereArgs() {
        return whereArgs;
    }
}

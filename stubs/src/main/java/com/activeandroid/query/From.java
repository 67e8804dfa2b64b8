// Stand-in for ActiveAndroid's From: a SELECT with a bound WHERE, ORDER BY and LIMIT, run on the app's database; not the real library.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private String where = "";
    private String[] args = new String[0];
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type) {
        this.type = type;
    }

    /** An empty clause means no filter; the args are bound to its "?" in order. */
    public From where(String clause, Object... args) {
        where = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) this.args[i] = String.valueOf(args[i]);
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** SQLite's form: "count" or "offset,count". */
    public From limit(String limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(type.getAnnotation(Table.class).name()).append('"');
        if (where != null && where.trim().length() > 0) sql.append(" WHERE ").append(where);
        if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
        if (limit != null) sql.append(" LIMIT ").append(limit);
        return (List<T>) Model.query(type, sql.toString(), args);
    }
}

// Stand-in for ActiveAndroid's Select: starts a query over one model's table; not the real library.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}

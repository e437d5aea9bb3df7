// Stand-in for ActiveAndroid (not served by any registry): SELECT * FROM a model's table, with the
// where clause's values bound as parameters.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {
    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}

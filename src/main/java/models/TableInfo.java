/*
 * Reads one table's boot amount from its JSON object.
 */
package models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One table of the "data" array in the asset tutorial.json. A table needs at least twice its boot
 * amount in chips.
 */
public class TableInfo {
    public long bootAmount;

    public TableInfo(JSONObject table) throws JSONException {
        // getLong throws JSONException when the key is missing or not numeric, so construction
        // fails instead of defaulting to 0.
        this.bootAmount = table.getLong("bootAmount");
    }
}

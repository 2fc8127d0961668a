/*
 * Fills the Tables screen's grid with one cell per TableInfo in the list it is given, reusing
 * cells the grid hands back. Each cell shows only the table's boot amount, formatted and sized
 * through the shared GameSession.
 */
package adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.free.games.tongits.R;

import java.util.ArrayList;

import models.TableInfo;
import utils.GameSession;

/**
 * The grid of tables on the Tables screen: each cell shows a table with its boot amount.
 */
public class TableListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<TableInfo> tables;
    /**
     * The shared session supplies the screen width for sizing, the chip formatting, and the
     * typeface.
     */
    private final GameSession gameState = GameSession.getInstance();

    public TableListAdapter(Context context, ArrayList<TableInfo> tables) {
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference, so later edits to it change what the grid shows when it
        // next asks for cells.
        this.tables = tables;
    }

    @Override
    public int getCount() {
        return tables.size();
    }

    @Override
    public Object getItem(int position) {
        return tables.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so an id stays tied to a slot, not to a table.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has the layout, so only a fresh one is inflated; every field
        // below is set again either way, so no old table's text remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tablelist, parent, false);
        }
        // The boot label's size is screenWidth * 30 / 1280 px, multiplied before dividing so
        // little is lost: a 1920-wide screen gives 45 px, a 720-wide one 21600 / 1280 = 16 px
        // (16.875 truncated).
        TextView bootText = (TextView) convertView.findViewById(R.id.table_boot);
        // Sized from the 1280-wide layout, as on the other screens.
        bootText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.screenWidth * 30 / 1280);
        bootText.setTypeface(GameSession.typeface);
        bootText.setText(gameState.formatChips(tables.get(position).bootAmount));
        return convertView;
    }
}

package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** Shows additive titles, one a row, in a layout whose root is a TextView. */
public class ItemListAdapter extends ArrayAdapter {
	public ItemListAdapter(Context context, int resource, ArrayList items) {
		super(context, resource, items);
	}
}

package unnamed;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;

/** The group menu: one row a group, with its title and subtitle. */
public class MenuSimpleAdapter extends SimpleAdapter {
	public MenuSimpleAdapter(Context context, List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}

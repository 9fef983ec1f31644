package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.ListViewListener;

import java.util.List;

/**
 * Blue dialog listing the given rows; a tap on a row selects it and reports its position. The
 * buttons leave closing the dialog to the caller.
 */
public class AwesomeRecyclerViewDialog extends AwesomeTwoButtonDialog<AwesomeRecyclerViewDialog> {

    public AwesomeRecyclerViewDialog(Context context, List<String> items, ListViewListener listener) {
        super(context, 0xFF1565C0, 0xFF1976D2, false, false);
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        list.setOnItemClickListener((parent, view, position, id) -> listener.onClick(position));
        content.addView(list);
    }
}

/*
 * Turns a list of SimpleTextBox items into list rows. Each row is a layout_textbox view whose
 * textBox shows the item's text. A row handed back for reuse skips inflation, but its text and
 * size are set again on every call, so no stale value carries over.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.utils.SimpleTextBox;

import java.util.List;

public class SimpleTextBoxAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference rather than copied, so changes to the caller's list show up on the next
     * layout pass.
     */
    private List<SimpleTextBox> items;

    public SimpleTextBoxAdapter(Context context, List<SimpleTextBox> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an item's ID changes whenever items ahead of it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_textbox, parent, false);
        }

        final TextView textBox = convertView.findViewById(R.id.textBox);
        // The size is in scale-independent pixels and is applied on every bind, whatever the
        // layout declares.
        textBox.setTextSize(15);
        textBox.setText(items.get(position).getText());

        return convertView;
    }
}

/*
 * Supplies an ExpandableListView with a two-level menu. parentItems holds the group titles, and
 * childtems holds, at the same index, an ArrayList<String> of that group's child titles.
 * setInflater must be called before the list draws, because getGroupView and getChildView inflate
 * with the inflater field. getGroup and getChild return null, and every id is 0.
 */
package com.telvenex.Adaptadores;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.utils.Singleton;

import java.util.ArrayList;

/*
ADPATADOR PARA MANEJAR LOS ELEMNETOS EXPANDIBLES DEL MENU
 */

public class MyExpandableAdapter extends BaseExpandableListAdapter {

    private static SQLitePayallSettings settings;
    private Activity activity;
    private ArrayList<String> child;
    private Singleton singleton;
    private ArrayList<String> parentItems;
    private ArrayList<Object> childtems;
    private LayoutInflater inflater;
    private Context contexto;
    private String id;

    /**
     * Every entry of childtems must be an ArrayList<String>, or the casts below throw
     * ClassCastException. childtems must also have at least as many entries as parentItems,
     * because each group index reads from it.
     */
    public MyExpandableAdapter(ArrayList<String> parentItems, ArrayList<Object> childtems) {
        this.parentItems = parentItems;
        this.childtems = childtems;
    }

    /**
     * Until this is called, inflater is null and inflating a row throws.
     */
    public void setInflater(LayoutInflater inflater, Context contexto) {
        this.inflater = inflater;
        this.contexto = contexto;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View row = convertView;
        // The child field is overwritten on each call and only holds the list of the group being
        // bound.
        child = (ArrayList<String>) childtems.get(groupPosition);
        TextView textView = null;

        if (row == null) {
            // With a null root, the layout_ attributes on the root of list_item2 are ignored, so
            // the list uses its default row layout parameters.
            row = inflater.inflate(R.layout.list_item2, null);
        }

        ImageView imagen = row.findViewById(R.id.imagesubmenu);

        textView = row.findViewById(R.id.expandedListItem);
        textView.setText(child.get(childPosition));

        return row;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, if childtems.get(1) holds three strings, group 1 shows three children.
        return ((ArrayList<String>) childtems.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return parentItems.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            row = inflater.inflate(R.layout.list_group, null);
        }

        TextView titulo = row.findViewById(R.id.listTitle);
        titulo.setText(parentItems.get(groupPosition));
        ImageView imagen = row.findViewById(R.id.imagemenu);

        return row;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list that ids cannot be used to keep track of rows, which fits every id
        // being 0.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so the list's child click listeners are called.
        return true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

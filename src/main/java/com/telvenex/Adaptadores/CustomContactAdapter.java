/*
 * Feeds a list with sticky headers. getView fills name and number rows, and getHeaderView and
 * getHeaderId group rows by the first character of each name. Filtering runs performFiltering on a
 * worker thread, and publishResults then replaces contactList on the UI thread. After that, every
 * method that works by position reads the new list. Tapping a row opens ContactoActivity with the
 * contact's name, number and photo in the extras.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenex.Contactos.ContactoActivity;
import com.telvenex.Contactos.ContactoTelf;
import com.telvenex.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Contact list with sticky first-letter headers and filtering by name. contactList is what is
 * shown, and mStringFilterList keeps the full list that every filter pass searches.
 */
public class CustomContactAdapter extends BaseAdapter implements
        Filterable, StickyListHeadersAdapter {
    Context mContext;
    LayoutInflater inflater;
    ArrayList<ContactoTelf> contactList;
    ArrayList<ContactoTelf> mStringFilterList;
    ValueFilter valueFilter;
    Cursor cursor;
    ArrayList<String> OriginalList;
    ArrayList<String> temporarylist;

    public CustomContactAdapter(Context context, Cursor copyCursor, ArrayList<ContactoTelf> contactList) {
        mContext = context;
        cursor = copyCursor;
        temporarylist = OriginalList;
        this.contactList = contactList;
        // Both fields start as the same list object. Filtering only replaces contactList and never
        // changes mStringFilterList.
        mStringFilterList = contactList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public Cursor getCursor() {
        return cursor;
    }

    public int getCount() {
        return contactList.size();
    }

    public Object getItem(int position) {
        return contactList.get(position);
    }

    public long getItemId(int position) {
        // indexOf compares with equals and returns the first match, so two equal contacts at
        // different positions get the same id.
        return contactList.indexOf(getItem(position));
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built once for each inflated row and is stored as its tag, so recycled
        // rows skip findViewById.
        Holder holder = null;
        // Moves the cursor to the same index as the row, but the row text is read from
        // contactList, not from the cursor.
        cursor.moveToPosition(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contacto_base, parent, false);
            holder = new Holder();
            holder.tvCOntactName = (TextView) convertView
                    .findViewById(R.id.tvContactName);
            holder.tvContactNumber = (TextView) convertView
                    .findViewById(R.id.tvContactNumber);
            holder.ivContactImage = (ImageView) convertView
                    .findViewById(R.id.ivContactImage);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();

        final ContactoTelf telf = contactList.get(position);
        holder.tvCOntactName.setText(telf.getNombre());
        holder.tvContactNumber.setText(telf.getPhone());

        // The listener is set on every bind and captures this position's contact, replacing the
        // listener from the row's earlier binding.
        convertView.setOnClickListener(v -> {
            Intent i = new Intent(mContext, ContactoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("nombre",  telf.getNombre());
            bundle.putString("numero",  telf.getPhone());
            bundle.putString("foto",  telf.getPhoto());

            i.putExtras(bundle);

            mContext.startActivity(i);
        });

        return convertView;
    }

    @Override
    public View getHeaderView(final int position, final View convertView, final  ViewGroup parent) {
        final HeaderViewHolder holder;
        final View headerView;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            headerView = inflater.inflate(R.layout.header_sticky, parent, false);
            holder.text = (TextView) headerView.findViewById(R.id.header_text);
            headerView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
            headerView = convertView;
        }

        // subSequence(0, 1).charAt(0) is the name's first character, and an empty name makes
        // subSequence throw.
        final String letter = "" + contactList.get(position).getNombre().subSequence(0, 1).charAt(0);
        holder.text.setText(letter);

        return headerView;
    }

    @Override
    public long getHeaderId(final int position) {
        // The header id is the character's numeric value, so "Ana" and "Alberto" both give 65 and
        // share one header. "ana" gives 97 and gets its own header, which makes grouping
        // case-sensitive.
        return contactList.get(position).getNombre().subSequence(0, 1).charAt(0);
    }

    static class HeaderViewHolder {
        TextView text;
    }

    static class Holder {
        TextView tvCOntactName, tvContactNumber;
        ImageView ivContactImage;
    }

    @Override
    public Filter getFilter() {
        // A single filter is created the first time it is needed and reused on later calls.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the whole list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<ContactoTelf> filterList = new ArrayList<ContactoTelf>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Both sides are uppercased, so "an" matches "Juan" and "ANA", anywhere in the
                    // name.
                    if ((mStringFilterList.get(i).getNombre().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {

                        // Matches are copied into new ContactoTelf objects, so the filtered list
                        // holds its own instances.
                        ContactoTelf telf = new ContactoTelf(mStringFilterList.get(i).getNombre(),mStringFilterList.get(i).getPhone(),mStringFilterList.get(i).getPhoto());
                        filterList.add(telf);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // The full list object itself is returned, so an empty query makes contactList the
                // same object as mStringFilterList again.
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The cast holds because performFiltering only ever puts an ArrayList<ContactoTelf>
            // into values.
            contactList = (ArrayList<ContactoTelf>) results.values;
            notifyDataSetChanged();
        }
    }
}

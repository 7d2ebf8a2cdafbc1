/*
 * Binds each User to an item_user row, showing its name in tvName and its ic_menu drawable in the
 * iconMenu image. A row handed back for reuse skips inflation, and both views are set again on
 * every call.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.User;

import java.util.ArrayList;

public class UsersAdapter extends ArrayAdapter<User> {

    public UsersAdapter(Context context, ArrayList<User> users) {
        super(context, 0, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User user = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        ImageView imageMenu = (ImageView) convertView.findViewById(R.id.iconMenu);
        tvName.setText(user.name);
        // ic_menu is used as a drawable resource ID, not as an image object.
        imageMenu.setImageResource(user.ic_menu);

        return convertView;
    }
}

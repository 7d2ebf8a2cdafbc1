/*
 * Fills a navigation drawer's list with three fixed strings and opens the drawer from its start
 * edge when drawerButton is tapped. Despite the class name, this is a plain Activity. START
 * follows the layout direction, so in right-to-left layouts the drawer opens from the right.
 */
package com.telvenex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class ArticleFragment  extends Activity {

	final String[] data ={"one","two","three"};
	Button drawerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_layout);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(ArticleFragment.this, android.R.layout.simple_list_item_1, data);
		final DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ListView list = findViewById(R.id.drawer);
		list.setAdapter(adapter);
		drawerButton = findViewById(R.id.drawerButton);
		drawerButton.setOnClickListener(view -> {
			drawer.openDrawer(Gravity.START);
		});


	}
}

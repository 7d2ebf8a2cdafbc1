/*
 * A TextBox whose borrar override starts a new activity of the class given to the constructor,
 * launched from the context also passed there.
 */
package com.telvenex.utils;

import android.content.Context;
import android.content.Intent;

public class SimpleTextBox extends TextBox {

    Class<?> _clase;
    Context _context;

    public SimpleTextBox(Context _context, Class<?> _clase) {
        super(_context);
        this._clase = _clase;
        this._context = _context;
    }

    @Override
    public void borrar() {
        _context.startActivity(new Intent(_context, _clase));
    }

}

/*
 * Lowers the integer in an EditText by one on each click, leaving values at or below 0 unchanged.
 */
package com.selletec.mycar.controller;

import android.view.View;
import android.widget.EditText;

final class DecrementClickListener
        implements android.view.View.OnClickListener
{

    final EditText input;

    DecrementClickListener(EditText edittext)
    {
        input = edittext;
    }

    public void onClick(View view)
    {
        // Empty text is set to "1". Text that is not an integer makes Integer.parseInt throw
        // NumberFormatException.
        if(input.getText().toString().length() > 0)
        {
            int i = Integer.parseInt(input.getText().toString());
            // For example, 5 becomes 4, and 0 stays 0.
            if(i > 0)
                input.setText("" + (i - 1));
        } else
        {
            input.setText("1");
        }
    }
}

/*
 * Raises the integer in an EditText by one on each click, and sets empty text to "1".
 */
package com.selletec.mycar.controller;

import android.view.View;
import android.widget.EditText;

final class IncrementClickListener
        implements android.view.View.OnClickListener
{

    final EditText input;

    IncrementClickListener(EditText edittext)
    {
        input = edittext;
    }

    public void onClick(View view)
    {
        if(input.getText().toString().length() > 0)
        {
            int i = Integer.parseInt(input.getText().toString());
            // For example, 7 becomes 8. Text that is not an integer makes parseInt throw.
            input.setText("" + (i + 1));
        } else
        {
            input.setText("1");
        }
    }
}

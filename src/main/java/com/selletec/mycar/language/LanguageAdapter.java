/*
 * Shows LanguageItem rows in a RecyclerView with their name and description, colouring the name of
 * the row that matches G.language differently from the rest. A click on a row goes through
 * RowClickListener to the LanguageSelectListener passed in, which in LanguageDialog opens the
 * confirmation dialog.
 */
package com.selletec.mycar.language;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;
import com.selletec.mycar.global.G;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    /**
     * Package-private so RowClickListener can call it.
     */
    LanguageSelectListener listener;
    private ArrayList<LanguageItem> items;

    // Constructor
    LanguageAdapter(ArrayList<LanguageItem> list, LanguageSelectListener listener) {
        this.items = list;
        this.listener = listener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(LanguageViewHolder viewHolder, int position) {
        final LanguageItem item = items.get(position);

        // The match is an exact, case-sensitive comparison of the item name with G.language; both
        // branches set a colour so recycled rows do not keep the highlight.
        if(item.name.equals(G.language))
            viewHolder.titleView.setTextColor(G.appContext.getResources().getColor(R.color.TitleColor));
        else
            viewHolder.titleView.setTextColor(G.appContext.getResources().getColor(R.color.PButtonFGColor));

        viewHolder.titleView.setText("" + item.name);
        viewHolder.subtitleView.setText("" + item.description);
        viewHolder.container.setOnClickListener(new RowClickListener(this,item
        ));
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.language_item, viewGroup, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Inner, non-static class, so each holder refers to its adapter.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        private TextView titleView, subtitleView;

        public LanguageViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.rowItem);
            titleView = view.findViewById(R.id.languageName);
            subtitleView = view.findViewById(R.id.languageDescription);
        }
    }

    public interface LanguageSelectListener{
        void onLanguageSelected(String languageName, String languageDescription);
    }
}

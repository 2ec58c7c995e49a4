/*
 * Shows LanguageData entries as rows in a RecyclerView. Each row is inflated from item_language
 * and shows the language name. A click passes that entry's code, not its name, to the
 * LanguageClickListner given to the constructor. The adapter reads the list it was given rather
 * than a copy, so getItemCount follows any later change to that list.
 */
package com.lanvedor.earn.status.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.earn.status.ClickListners.LanguageClickListner;
import com.lanvedor.earn.status.Model.language.LanguageData;
import com.lanvedor.earn.status.R;

import java.util.List;

public class Adapter_Language extends RecyclerView.Adapter<Adapter_Language.ViewHolder> {

    List<LanguageData> contentList;
    LanguageClickListner languageClickListner;

    public Adapter_Language(List<LanguageData> contentList, LanguageClickListner languageClickListner) {
        this.contentList = contentList;
        this.languageClickListner = languageClickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // languageData is final so the click listener created below reports the entry bound at
        // this position, even if the row is clicked much later.
        final LanguageData languageData = contentList.get(position);
        holder.txt_language.setText(languageData.getName());
        holder.txt_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageClickListner.Language_Clicked(languageData.getCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_language;

        ViewHolder(View itemView) {
            super(itemView);
            // The row's root view is used as the TextView itself, so item_language's root must be
            // a TextView or this cast throws ClassCastException.
            txt_language = (TextView) itemView;
        }
    }
}

/*
 * Fills a grid of status images. Each row is inflated from item_status, and Glide loads the
 * Status_content media file into the row's img_status view. A tap reports that file, an empty
 * short text and the row's current position to the StatusClickListener given to the constructor.
 * The adapter reads the list it was given rather than a copy.
 */
package com.lanvedor.earn.status.Adapter.New_Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvedor.earn.status.Model.GetStatus_Content.Status_content;
import com.lanvedor.earn.status.R;
import com.lanvedor.earn.status.Utils.StatusClickListener;

import java.util.List;

public class StatusAdapter_New extends RecyclerView.Adapter<StatusAdapter_New.ViewHolder> {

    List<Status_content> mStatus_contents;
    StatusClickListener statusClickListener;

    public StatusAdapter_New(List<Status_content> mStatus_contents, StatusClickListener statusClickListener) {
        this.mStatus_contents = mStatus_contents;
        this.statusClickListener = statusClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Status_content status_content = mStatus_contents.get(position);
        // Glide's into cancels any earlier load into the same view, so a recycled row does not end
        // up showing the previous item's image.
        Glide.with(holder.img_status).load(status_content.getMediaFile()).into(holder.img_status);
        holder.img_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time rather than captured at bind time, so
                // it stays correct after items move; it is RecyclerView.NO_POSITION (-1) while the
                // row is being removed.
                statusClickListener.ImageViewListClicked(status_content.getMediaFile(), "", holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStatus_contents.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_status;

        ViewHolder(View itemView) {
            super(itemView);
            img_status = itemView.findViewById(R.id.img_status);
        }
    }
}

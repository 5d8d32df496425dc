/*
 * Shows a list of videos as thumbnail images and opens a video's link when its image is tapped.
 * Each image is loaded by Picasso from the image host using the item's id. The list asks
 * getItemCount, then onCreateViewHolder inflates the youtube_thumbnail layout and onBindViewHolder
 * fills it for each position.
 */
package vanguard.app.vanguard.Utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import vanguard.app.vanguard.R;

public class YoutubeThumbnailAdapter extends RecyclerView.Adapter<YoutubeThumbnailAdapter.ViewHolder> {

    ArrayList<YoutubeThumbnail> youtubeThumbnails;
    Context context;

    public YoutubeThumbnailAdapter(ArrayList<YoutubeThumbnail> youtubeThumbnails, Context context) {
        this.youtubeThumbnails = youtubeThumbnails;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the list add the view itself, while parent still
        // supplies the layout parameters.
        View view = LayoutInflater.from(this.context).inflate(R.layout.youtube_thumbnail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can capture it; position must lie between 0 and
        // getItemCount() - 1, or get throws.
        final YoutubeThumbnail youtubeThumbnail = this.youtubeThumbnails.get(position);
        Picasso.with(this.context).load("https://img.youtube.com/vi/" + youtubeThumbnail.id + "/0.jpg").into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchYoutubeVideo(context, youtubeThumbnail.url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.youtubeThumbnails.size();
    }

    public static void watchYoutubeVideo(Context context, String link) {
        Intent watch = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK is needed because the context passed in may not be an Activity, and starting an
        // activity from a non-Activity context without this flag throws.
        watch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(watch);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }
}

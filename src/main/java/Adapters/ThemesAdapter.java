/*
 * Shows each Theme of a ThemesCategory as a RecyclerView row, with taps that download or apply the
 * theme and listeners on the theme's event object that update the row's label, icon, spinner and
 * retry prompt. Each holder records the listeners it registers, so a rebind first removes them
 * from the previous theme before subscribing to the new one. A Handler loop, started when the
 * adapter is attached, fires a "draw" callback on Config.event about every 10 ms until running is
 * cleared by detaching or clearMemory.
 */
package Adapters;

import Config.Config;

import Events.Event;
import Events.MyEventObj;

import Interfaces.EventHandler;

import Listner_you.Listner;

import Objects.Globals;
import Objects.ParallaxImageView;
import Objects.Theme;
import Objects.ThemesCategory;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.raltavia.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.MyViewHolder> {
    public ThemesCategory themeCategorie;
    public MyEventObj event= new MyEventObj();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View parent;
        public TextView title;
        public TextView actionText;
        public TextView retry;
        public ImageView actionBtn;
        public RelativeLayout download;
        public ParallaxImageView imgView;
        public RecyclerView recyclerView;
        AVLoadingIndicatorView loading;
        /**
         * Listeners registered on the currently bound theme's event object, kept so they can be
         * removed from that same theme when the row is rebound.
         */
        List<Listner> listners = new ArrayList<>();
        Theme theme;
        void addListener(Listner listner){
            listners.add(listner);
        }

        public MyViewHolder(View v) {
            super(v);
            parent=v;
            loading=(AVLoadingIndicatorView)v.findViewById(R.id.loading);
            title = (TextView) v.findViewById(R.id.ThemeName);
            actionText = (TextView) v.findViewById(R.id.download_txt);
            retry = (TextView) v.findViewById(R.id.retry);
            actionBtn = (ImageView) v.findViewById(R.id.download_icon);
            download = (RelativeLayout) v.findViewById(R.id.Download);
            imgView = (ParallaxImageView) v.findViewById(R.id.imageView2);
        }
        void showTapToTry(){
            retry.setVisibility(View.VISIBLE);
            retry.setAlpha(0f);
            retry.setScaleX(1.5f);
            retry.setScaleY(1.5f);
            retry.animate().alpha(1).scaleY(1).scaleX(1).setStartDelay(100).setDuration(200).start();
        }

        /**
         * Must run before setTheme, because it removes the handlers from the old theme. On a
         * freshly created holder the list is empty, so the still-null theme is never dereferenced.
         */
        public void clearListners() {
            for(int i=0;i<listners.size();i++){
                theme.event.removeEventListner(listners.get(i));
            }
            listners.clear();
        }

        public void setTheme(Theme theme) {
            this.theme = theme;
        }
    }

    /**
     * Clearing running makes the draw loop stop at its next tick. Then each theme in the category
     * releases its thumbnail assets.
     */
    public void clearMemory() {
        running=false;
        if(themeCategorie!=null){
            for(int i=0;i<themeCategorie.list.size();i++){
                themeCategorie.list.get(i).destroyThumbnailAssets();
            }
        }
    }

    public ThemesAdapter(ThemesCategory _themeCategorie) {
        themeCategorie = _themeCategorie;
        // Each constructed adapter adds another handler to the global event object under the
        // dislike key.
        Globals.event.addEventListner(Globals.themeDislikeKey, new EventHandler() {// theme dislike listener, currently does nothing
            @Override
            public void callback(Event e) {
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_preview_item_layout, parent, false);
        MyViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //as there is a recycler view, the adapter may be binded with multiple viewholder, (at single time)
        final Theme theme=themeCategorie.get(position);
        // Unsubscribing before setTheme keeps a recycled holder from reacting to events of the
        // theme it showed before.
        holder.clearListners();
        holder.setTheme(theme);
        holder.title.setText(theme.name);
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the download area starts the download right away. Tapping the image
                // (below) asks for confirmation first.
                if(!theme.downloaded)
                    theme.startDownloadingProcess(v.getContext());
                else
                    theme.setAsWallpaper(v.getContext());
            }
        });
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!theme.downloaded)
                    showDownloadDialog(v.getContext(),theme);
                else
                    theme.setAsWallpaper(v.getContext());
            }
        });
        // Both branches blank the label and differ only in icon and spinner. The spinner state set
        // here is overridden further down by the thumbnail readiness check.
        if(theme.downloaded) {
            holder.actionText.setText("");
            holder.actionBtn.setImageResource(R.drawable.ic_wallpaper);
            holder.loading.setVisibility(View.GONE);
        }else{
            holder.actionText.setText("");
            holder.actionBtn.setImageResource(R.drawable.ic_download);
            holder.loading.setVisibility(View.VISIBLE);
        }
        // Hidden on every bind so a recycled row does not keep the retry prompt of its previous
        // theme.
        holder.retry.setVisibility(View.GONE);
        holder.retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                // The spinner shows while the preview is generated again. A later thumbnailIsReady
                // or thumbnailFaild event hides it.
                holder.loading.setVisibility(View.VISIBLE);
                theme.GeneratePreview(holder.parent.getContext(),true);
                // The reset dropped this row's listeners: binding again registers them.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        // addEventListner returns the registered Listner. Passing it to addListener is what lets
        // clearListners remove it on the next bind.
        holder.addListener(theme.event.addEventListner("downloadStart", new EventHandler() {// download state listener
            @Override
            public void callback(Event e) {
                holder.actionText.setText("");
            }
        }));
        holder.addListener(theme.event.addEventListner("downloadFinished", new EventHandler() {// download state listener
            @Override
            public void callback(Event e) {
                holder.actionText.setText("");
                holder.actionBtn.setImageResource(R.drawable.ic_wallpaper);
            }
        }));
        holder.addListener(theme.event.addEventListner("downloadFaild", new EventHandler() {// download state listener
            @Override
            public void callback(Event e) {
                holder.actionText.setText("");
                holder.actionBtn.setImageResource(R.drawable.ic_download);
            }
        }));
        // Success hides both the spinner and the retry prompt. Failure (below) swaps the spinner
        // for the animated "tap to try" prompt.
        holder.addListener(theme.event.addEventListner("thumbnailIsReady", new EventHandler() {// this event is for thumbnail
            @Override
            public void callback(Event e) {
                holder.loading.setVisibility(View.GONE);
                holder.retry.setVisibility(View.GONE);
            }
        }));
        holder.addListener(theme.event.addEventListner("thumbnailFaild", new EventHandler() {// this event is for thumbnail
            @Override
            public void callback(Event e) {
                holder.loading.setVisibility(View.GONE);
                holder.showTapToTry();
            }
        }));
        // Logs how many listeners the theme holds, which shows whether rebinding leaves old
        // handlers behind.
        Log.e("tag3","listenrs in theme"+theme.id+" :"+theme.event.listners.size());
        // The spinner stays visible only while the thumbnail is not ready yet.
        if(theme.thumbsIsReady()){
            holder.loading.setVisibility(View.GONE);
        }else{
            holder.loading.setVisibility(View.VISIBLE);
        }
        // The listeners above are registered before this call, so any thumbnail event it raises
        // reaches this row.
        theme.GeneratePreview(holder.parent.getContext());
        holder.imgView.setTheme(theme,true);
    }

    /**
     * Confirmation step for the image tap on a theme that is not downloaded. Only the confirm
     * button starts the download.
     */
    void showDownloadDialog(final Context context,final Theme theme){
        SweetAlertDialog pDialog =new SweetAlertDialog(context,SweetAlertDialog.NORMAL_TYPE);
        pDialog.setTitleText("Download theme").setContentText("you need to download this theme ("+theme.name+") to apply it").setCancelable(true);
        pDialog.setConfirmText("Download");
        pDialog.setCancelText("Cancel");
        pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {

                // The dialog is dismissed before the download starts, so it does not stay on
                // screen while that runs.
                sDialog.dismiss();//close alert dialog and continue process

                theme.startDownloadingProcess(context);
            }
        });
        pDialog.show();
    }

    @Override
    public int getItemCount() {
        // The row count comes from the category itself, so getItemCount and onBindViewHolder use
        // the same positions.
        return themeCategorie.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only marks the loop to stop. The pending frame sees running false, drops the handler and
        // runnable, and so a later attach builds a new loop.
        running=false;
        Log.e("tag2", "adapter detached from recycler view");
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Reattaching restarts the draw loop, or revives one that is still pending.
        startUpdateDrawProcess();
        Log.e("tag2", "adapter attached to recycler");

    }

    /**
     * Holds the draw loop's handler. It is null when no loop exists, which startUpdateDrawProcess
     * checks.
     */
    Handler mHandler;
    private Runnable mDrawFrame;
    /**
     * True while the draw loop should keep reposting itself. Starts true and is cleared by
     * detaching and by clearMemory.
     */
    boolean running=true;
    /**
     * Only one loop runs per adapter: a non-null mHandler makes later calls return early, once they
     * have kept that loop running. The no-argument Handler binds to the calling thread's looper.
     */
    public void startUpdateDrawProcess() {
        // Set before the early return, so a loop that was told to stop but has not ticked yet
        // keeps running.
        running=true;
        if(mHandler!=null) {
            Log.e("tag5", "startUpdateDrawProcess canceled");
            return;
        }
        Log.e("tag5", "startUpdateDrawProcess");

        mHandler = new Handler();
        mDrawFrame = new Runnable() {
            @Override
            public void run() {
                // When Config.event is null nothing is reposted, so the loop ends here.
                if (Config.event != null) {
                    Config.event.myCallback(null, "draw");

                    // Removing queued copies before reposting keeps exactly one frame pending at a
                    // time.
                    mHandler.removeCallbacks(mDrawFrame);
                    if(running)
                        mHandler.postDelayed(mDrawFrame, 10);// delay in milliseconds between redraws
                    else{
                        // Clearing both fields ends the loop and lets the next
                        // startUpdateDrawProcess call create a fresh handler.
                        mDrawFrame=null;
                        mHandler=null;
                    }
                }
            }
        };
        // The first frame runs after 2 ms. Each later frame follows the one before by 10 ms.
        mHandler.postDelayed(mDrawFrame, 2);}
}

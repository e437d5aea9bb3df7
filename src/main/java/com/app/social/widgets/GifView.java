/*
 * Plays a document's video in place of its static preview. init shows the preview image through
 * Glide while the VideoView loads the video path. A Timer fires every second and posts a check to
 * a Handler, which starts playback and hides the preview and progress once the video reports a
 * duration and more than five percent buffered. On completion, the restart button appears and
 * isPaused stops the polling from restarting the video. onRestartClick rewinds and clears it. The
 * timer runs until cancelDownload is called.
 */
package com.app.social.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.social.R;
import com.app.social.models.Document;
import com.bumptech.glide.Glide;

import timber.log.Timber;

import java.util.Timer;
import java.util.TimerTask;

public class GifView extends FrameLayout {

    @Bind(R.id.vv_gif)
    VideoView video;

    @Bind(R.id.iv_gif_preview)
    ImageView gifPreview;

    @Bind(R.id.progress)
    View progress;

    @Bind(R.id.iv_restart)
    View restart;

    private Timer timer;
    Handler handler;

    public GifView(Context context, Document gif) {
        super(context);
        // gif must be assigned before init runs, because init reads its preview and video sources.
        this.gif = gif;
        init();
    }

    private Document gif;


    public void cancelDownload()
    {
        timer.cancel();
        timer.purge();
    }


    private void init() {

        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        inflate(getContext(), R.layout.w_gif, this);
        ButterKnife.bind(this, this);



        Glide.with(getContext()).load(gif.getPreview().getSrc()).into(gifPreview);
        video.setVideoPath(gif.getGifPreview().getVideo().getSrc());
        video.requestFocus();
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp)
            {
               restart.setVisibility(VISIBLE);
                isPaused = true;
            }
        });

        // Handler() attaches to the constructing thread's looper, so each check runs there rather
        // than on the Timer thread. That thread must have a looper, and on the UI thread the check
        // may touch the views.
        handler = new Handler();
        timer = new Timer(false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("Video info. Duration:" + video.getDuration() + "   isPlayint:" + video.isPlaying() + "   current position:" + video.getCurrentPosition() + "   getBufferPercentage:" + video.getBufferPercentage());
                        if (!isPaused && video.getDuration() > 0 && video.getBufferPercentage() > 5) {
                            video.setVisibility(VISIBLE);
                            video.start();
                            gifPreview.setVisibility(INVISIBLE);
                            progress.setVisibility(INVISIBLE);
                        }

                    }
                });
            }
        }, 1000, 1000);
    }





    /**
     * Shared by the completion listener, the timer check and onRestartClick; while it is true,
     * ticks leave playback alone.
     */
    boolean isPaused = false;

    @OnClick(R.id.iv_restart)
    public void onRestartClick()
    {
        restart.setVisibility(INVISIBLE);
        video.seekTo(0);
        video.start();
        isPaused = false;
    }
}

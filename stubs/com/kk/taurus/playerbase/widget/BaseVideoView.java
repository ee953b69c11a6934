// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: a video view over the platform's MediaPlayer, with receivers (covers) stacked over a SurfaceView.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.ICover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.render.AspectRatio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plays a {@link DataSource} with a MediaPlayer onto a SurfaceView (shown once its surface
 * exists; sound plays without it), fitted by the aspect ratio. Player and error events go to the
 * receivers of the group, then to the OnPlayerEventListener; events a receiver sends go to the
 * event handler, the other receivers and the OnReceiverEventListener. States are IPlayer.STATE_*.
 */
public class BaseVideoView extends FrameLayout {

    private static final int TIMER_PERIOD = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RenderView renderView;
    private FrameLayout coverContainer;
    private SurfaceHolder surfaceHolder;

    private MediaPlayer player;
    private DataSource dataSource;
    private int state = IPlayer.STATE_IDLE;
    private boolean startWhenPrepared;
    private int startPosition;
    private boolean renderStarted;
    private boolean buffering;
    private int bufferPercentage;
    private int videoWidth;
    private int videoHeight;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;

    private IReceiverGroup receiverGroup;
    private final List<IReceiver> receivers = new ArrayList<>();
    private OnPlayerEventListener onPlayerEventListener;
    private OnReceiverEventListener onReceiverEventListener;
    private OnVideoViewEventHandler eventHandler;

    public BaseVideoView(Context context) {
        super(context);
        init(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        // The picture always goes to a SurfaceView in this stub, while PlayerBase can also render
        // to a TextureView, chosen with setRenderType.
        renderView = new RenderView(context);
        renderView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverContainer = new FrameLayout(context);
        addView(coverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ---- settings ----

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        onReceiverEventListener = listener;
    }

    public void setEventHandler(OnVideoViewEventHandler handler) {
        eventHandler = handler;
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
        renderView.requestLayout();
    }

    /** Lets go of the former group's receivers and binds, and stacks the covers of, the receivers now in this one. */
    public void setReceiverGroup(IReceiverGroup group) {
        for (IReceiver r : receivers) {
            r.onReceiverUnBind();
            r.bind(r.getKey(), null, null, null);
        }
        receivers.clear();
        coverContainer.removeAllViews();
        receiverGroup = group;
        if (group == null) {
            return;
        }
        // Only the receivers in the group at this call are bound in this stub; PlayerBase also
        // binds and unbinds receivers added to or removed from the group later.
        for (Map.Entry<String, IReceiver> e : group.getReceivers().entrySet()) {
            final IReceiver r = e.getValue();
            r.bind(e.getKey(), group, new OnReceiverEventListener() {
                @Override
                public void onReceiverEvent(int eventCode, Bundle bundle) {
                    dispatchReceiverEvent(r, eventCode, bundle);
                }
            }, stateGetter);
            receivers.add(r);
            if (r instanceof ICover) {
                View v = ((ICover) r).getView();
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                // Covers stack here in the order the group's map gives, ignoring cover level,
                // unlike PlayerBase, which layers covers by their cover level.
                coverContainer.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            r.onReceiverBind();
        }
    }

    // ---- playback ----

    /** Opens the source (playback waits for start()). */
    public void setDataSource(DataSource source) {
        dataSource = source;
        Bundle b = new Bundle();
        b.putString(EventKey.STRING_DATA, source == null ? null : source.getData());
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, b);
        open(0, false);
    }

    public void start() {
        switch (state) {
            case IPlayer.STATE_PREPARED:
            case IPlayer.STATE_PAUSED:
            case IPlayer.STATE_PLAYBACK_COMPLETE:
                doStart();
                break;
            case IPlayer.STATE_INITIALIZED:
                startWhenPrepared = true;
                break;
            case IPlayer.STATE_STARTED:
                break;
            default:
                open(0, true);
                break;
        }
    }

    public void pause() {
        if (state == IPlayer.STATE_STARTED) {
            player.pause();
            state = IPlayer.STATE_PAUSED;
            stopTimer();
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, new Bundle());
        } else if (state == IPlayer.STATE_INITIALIZED) {
            startWhenPrepared = false;
        }
    }

    public void resume() {
        if (state == IPlayer.STATE_PAUSED) {
            player.start();
            state = IPlayer.STATE_STARTED;
            startTimer();
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, new Bundle());
        }
    }

    public void seekTo(int msc) {
        if (isInPlaybackState()) {
            player.seekTo(msc);
            Bundle b = new Bundle();
            b.putInt(EventKey.INT_DATA, msc);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, b);
        } else if (state == IPlayer.STATE_INITIALIZED) {
            startPosition = msc;
        }
    }

    public void stop() {
        if (isInPlaybackState()) {
            player.stop();
        } else if (state == IPlayer.STATE_INITIALIZED) {
            player.reset();
        } else {
            return;
        }
        state = IPlayer.STATE_STOPPED;
        startWhenPrepared = false;
        stopTimer();
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, new Bundle());
    }

    /** Opens the current source again and plays it from msc; nothing without a source. */
    public void rePlay(int msc) {
        open(msc, true);
    }

    /** Releases the player and lets go of the receivers. */
    public void stopPlayback() {
        stopTimer();
        if (player != null) {
            player.release();
            player = null;
        }
        state = IPlayer.STATE_END;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, new Bundle());
        setReceiverGroup(null);
    }

    public int getState() {
        return state;
    }

    /** Prepared, started, paused or completed. */
    public boolean isInPlaybackState() {
        return state == IPlayer.STATE_PREPARED || state == IPlayer.STATE_STARTED
                || state == IPlayer.STATE_PAUSED || state == IPlayer.STATE_PLAYBACK_COMPLETE;
    }

    // ---- player ----

    private void open(int position, boolean start) {
        if (dataSource == null || dataSource.getData() == null) {
            return;
        }
        stopTimer();
        if (player == null) {
            player = new MediaPlayer();
            listen(player);
        } else {
            player.reset();
        }
        state = IPlayer.STATE_IDLE;
        renderStarted = false;
        buffering = false;
        bufferPercentage = 0;
        videoWidth = 0;
        videoHeight = 0;
        startPosition = position;
        startWhenPrepared = start;
        try {
            player.setDataSource(getContext(), uri(dataSource.getData()));
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            state = IPlayer.STATE_INITIALIZED;
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private static Uri uri(String data) {
        Uri uri = Uri.parse(data);
        return uri.getScheme() != null ? uri : Uri.fromFile(new File(data));
    }

    private void listen(MediaPlayer mp) {
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = IPlayer.STATE_PREPARED;
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                renderView.requestLayout();
                Bundle b = new Bundle();
                b.putInt(EventKey.INT_ARG1, videoWidth);
                b.putInt(EventKey.INT_ARG2, videoHeight);
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, b);
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                if (startWhenPrepared) {
                    doStart();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (state == IPlayer.STATE_ERROR) {
                    return;
                }
                state = IPlayer.STATE_PLAYBACK_COMPLETE;
                stopTimer();
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, new Bundle());
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(what, extra);
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    buffering = true;
                    dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, new Bundle());
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    buffering = false;
                    dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, new Bundle());
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    renderStart();
                }
                return false;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                renderView.requestLayout();
                Bundle b = new Bundle();
                b.putInt(EventKey.INT_ARG1, width);
                b.putInt(EventKey.INT_ARG2, height);
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE, b);
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, new Bundle());
            }
        });
    }

    private void doStart() {
        player.start();
        state = IPlayer.STATE_STARTED;
        startWhenPrepared = false;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, new Bundle());
        renderStart();
        startTimer();
    }

    /** Reported once per opened source: at the first frame or, when the surface is not there yet, the first start. */
    private void renderStart() {
        if (!renderStarted) {
            renderStarted = true;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, new Bundle());
        }
    }

    /**
     * Errors reach only the receivers in this stub: it has no setOnErrorEventListener as
     * PlayerBase's view does.
     */
    private void fail(int what, int extra) {
        state = IPlayer.STATE_ERROR;
        startWhenPrepared = false;
        stopTimer();
        Bundle b = new Bundle();
        b.putInt(EventKey.INT_ARG1, what);
        b.putInt(EventKey.INT_ARG2, extra);
        for (IReceiver r : new ArrayList<>(receivers)) {
            r.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, b);
        }
    }

    private int currentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    private int duration() {
        return isInPlaybackState() ? player.getDuration() : 0;
    }

    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (state != IPlayer.STATE_STARTED) {
                return;
            }
            Bundle b = new Bundle();
            b.putInt(EventKey.INT_ARG1, currentPosition());
            b.putInt(EventKey.INT_ARG2, duration());
            b.putInt(EventKey.INT_ARG3, bufferPercentage);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, b);
            handler.postDelayed(this, TIMER_PERIOD);
        }
    };

    private void startTimer() {
        handler.removeCallbacks(timer);
        handler.post(timer);
    }

    private void stopTimer() {
        handler.removeCallbacks(timer);
    }

    private final PlayerStateGetter stateGetter = new PlayerStateGetter() {
        @Override
        public int getState() {
            return state;
        }

        @Override
        public int getCurrentPosition() {
            return currentPosition();
        }

        @Override
        public int getDuration() {
            return duration();
        }

        @Override
        public int getBufferPercentage() {
            return bufferPercentage;
        }

        @Override
        public boolean isBuffering() {
            return buffering;
        }
    };

    // ---- events ----

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (IReceiver r : new ArrayList<>(receivers)) {
            r.onPlayerEvent(eventCode, bundle);
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void dispatchReceiverEvent(IReceiver from, int eventCode, Bundle bundle) {
        if (eventHandler != null) {
            eventHandler.onAssistHandle(this, eventCode, bundle);
        }
        for (IReceiver r : new ArrayList<>(receivers)) {
            if (r != from) {
                r.onReceiverEvent(eventCode, bundle);
            }
        }
        if (onReceiverEventListener != null) {
            onReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    /** The picture, sized by the aspect ratio within the view and centred. */
    private class RenderView extends SurfaceView {

        RenderView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            float ratio;
            switch (aspectRatio) {
                case AspectRatio_16_9:
                    ratio = 16f / 9f;
                    break;
                case AspectRatio_4_3:
                    ratio = 4f / 3f;
                    break;
                case AspectRatio_FIT_PARENT:
                    ratio = videoWidth > 0 && videoHeight > 0 ? (float) videoWidth / videoHeight : 0;
                    break;
                default:
                    ratio = 0;
                    break;
            }
            if (ratio > 0 && w > 0 && h > 0) {
                if ((float) w / h > ratio) {
                    w = Math.round(h * ratio);
                } else {
                    h = Math.round(w / ratio);
                }
            }
            setMeasuredDimension(w, h);
        }
    }
}

package com.bumptech.glide.load.resource.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

class f {
    // decoder that produces the frames
    private final com.bumptech.glide.gifdecoder.GifDecoder gifDecoder;
    // target holding the frame currently shown
    private DelayTarget current;
    private final FrameCallback callback;
    // set once cleared; later frames are released right away
    private boolean isCleared;
    // whether frames are being loaded
    private boolean isRunning = false;
    // whether a frame load is in progress
    private boolean isLoadPending = false;
    private final Handler handler;
    private com.bumptech.glide.GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> requestBuilder;

    public interface FrameCallback {
        void onFrameReady(int frameIndex);
    }

    f(FrameCallback callback, com.bumptech.glide.gifdecoder.GifDecoder decoder, Handler handler, com.bumptech.glide.GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> requestBuilder) {
        Handler frameHandler;
        // only a handler created here gets FrameLoaderCallback; a supplied handler is used as is.
        if (handler == null) {
            frameHandler = new Handler(Looper.getMainLooper(), new FrameLoaderCallback());
        } else {
            frameHandler = handler;
        }
        this.callback = callback;
        this.gifDecoder = decoder;
        this.handler = frameHandler;
        this.requestBuilder = requestBuilder;
    }

    public f(Context context, FrameCallback callback, com.bumptech.glide.gifdecoder.GifDecoder decoder, int width, int height) {
        this(callback, decoder, null, getRequestBuilder(context, decoder, width, height, Glide.get(context).getBitmapPool()));
    }

    public void setFrameTransformation(com.bumptech.glide.load.Transformation<Bitmap> frameTransformation) {
        if (frameTransformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        this.requestBuilder = this.requestBuilder.transform(frameTransformation);
    }

    public void start() {
        if (!this.isRunning) {
            this.isRunning = true;
            // a restart after clear() clears isCleared, so frames are kept again.
            this.isCleared = false;
            loadNextFrame();
        }
    }

    public void stop() {
        this.isRunning = false;
    }

    public void clear() {
        // a load already in flight is not cancelled; isCleared makes its frame be released on arrival.
        stop();
        if (this.current != null) {
            Glide.clear(this.current);
            this.current = null;
        }
        this.isCleared = true;
    }

    /**
     * null before the first frame arrives and after clear().
     */
    public Bitmap getCurrentFrame() {
        if (this.current != null) {
            return this.current.getResource();
        }
        return null;
    }

    private void loadNextFrame() {
        // only one frame load runs at a time; isLoadPending stays set until the loaded frame
        // arrives in onFrameReady(DelayTarget), so calling this again while loading does nothing.
        if (this.isRunning && !this.isLoadPending) {
            this.isLoadPending = true;
            this.gifDecoder.advance();
            // the frame is due at now plus gifDecoder.getNextDelay() ms, e.g. uptime 10000 with
            // 100 gives 10100, whatever the load takes.
            long targetTime = SystemClock.uptimeMillis() + this.gifDecoder.getNextDelay();
            DelayTarget target = new DelayTarget(this.handler, this.gifDecoder.getCurrentFrameIndex(), targetTime);
            this.requestBuilder.signature(new FrameSignature()).into(target);
        }
    }

    void onFrameReady(DelayTarget delayTarget) {
        // after clear() a frame still loading may arrive; it is released at once and never becomes the
        // shown frame.
        if (this.isCleared) {
            this.handler.obtainMessage(2, delayTarget).sendToTarget();
            return;
        }
        // the new frame is stored and reported before the previous one is released, so
        // getCurrentFrame() never returns a released bitmap.
        DelayTarget previous = this.current;
        this.current = delayTarget;
        this.callback.onFrameReady(delayTarget.index);
        if (previous != null) {
            this.handler.obtainMessage(2, previous).sendToTarget();
        }
        // clearing isLoadPending and calling loadNextFrame() chains the next load; the loop runs
        // until stop() clears isRunning.
        this.isLoadPending = false;
        loadNextFrame();
    }

    // unique key so that every frame request is loaded anew
    static class FrameSignature implements com.bumptech.glide.load.Key {
        private final UUID uuid;

        @Override // com.bumptech.glide.load.Key
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            throw new UnsupportedOperationException("Not implemented");
        }

        public FrameSignature() {
            this(UUID.randomUUID());
        }

        FrameSignature(UUID id) {
            this.uuid = id;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (obj instanceof FrameSignature) {
                return ((FrameSignature) obj).uuid.equals(this.uuid);
            }
            return false;
        }

        @Override // java.lang.Object
        public int hashCode() {
            return this.uuid.hashCode();
        }
    }

    private static com.bumptech.glide.GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> getRequestBuilder(Context context, com.bumptech.glide.gifdecoder.GifDecoder decoder, int width, int height, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        GifFrameResourceDecoder transcoder = new GifFrameResourceDecoder(bitmapPool);
        return Glide.with(context).using(new GifFrameModelLoader(), com.bumptech.glide.gifdecoder.GifDecoder.class).load(decoder).as(Bitmap.class).sourceEncoder(com.bumptech.glide.load.resource.NullEncoder.<com.bumptech.glide.gifdecoder.GifDecoder>get()).decoder(transcoder).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).override(width, height);
    }

    // target that posts the loaded frame to the handler at its display time
    static class DelayTarget extends com.bumptech.glide.request.target.SimpleTarget {
        private Bitmap resource;
        private final Handler handler;
        // index of the frame
        private final int index;
        // uptime at which the frame is due
        private final long targetTime;

        @Override
        public void onResourceReady(Object obj, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
            onResourceReady((Bitmap) obj, glideAnimation);
        }

        public DelayTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        public Bitmap getResource() {
            return this.resource;
        }

        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            this.resource = resource;
            Message msg = this.handler.obtainMessage(1, this);
            // a frame that loads early waits until targetTime; a late one is posted right away, since
            // the time is already past.
            this.handler.sendMessageAtTime(msg, this.targetTime);
        }
    }

    // what 1: frame ready, what 2: release a target
    private class FrameLoaderCallback implements Handler.Callback {
        private FrameLoaderCallback() {
        }

        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                DelayTarget target = (DelayTarget) msg.obj;
                f.this.onFrameReady(target);
                return true;
            }
            if (msg.what != 2) {
                // other message codes are not handled here.
                return false;
            }
            Glide.clear((DelayTarget) msg.obj);
            return false;
        }
    }
}

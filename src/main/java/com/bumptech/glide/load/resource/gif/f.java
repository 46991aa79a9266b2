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
    private final com.bumptech.glide.gifdecoder.GifDecoder b;
    // target holding the frame currently shown
    private a_2 g;
    private final b_2 a;
    // set once cleared; later frames are released right away
    private boolean h;
    // whether frames are being loaded
    private boolean d = false;
    // whether a frame load is in progress
    private boolean e = false;
    private final Handler c;
    private com.bumptech.glide.GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> f_3;

    public interface b_2 {
        void b(int frameIndex);
    }

    f(b_2 callback, com.bumptech.glide.gifdecoder.GifDecoder decoder, Handler handler, com.bumptech.glide.GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> requestBuilder) {
        Handler frameHandler;
        // only a handler created here gets c_2; a supplied handler is used as is.
        if (handler == null) {
            frameHandler = new Handler(Looper.getMainLooper(), new c_2());
        } else {
            frameHandler = handler;
        }
        this.a = callback;
        this.b = decoder;
        this.c = frameHandler;
        this.f_3 = requestBuilder;
    }

    public f(Context context, b_2 callback, com.bumptech.glide.gifdecoder.GifDecoder decoder, int width, int height) {
        this(callback, decoder, null, a(context, decoder, width, height, Glide.get(context).getBitmapPool()));
    }

    public void a(com.bumptech.glide.load.Transformation<Bitmap> frameTransformation) {
        if (frameTransformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        this.f_3 = this.f_3.transform(frameTransformation);
    }

    public void a() {
        if (!this.d) {
            this.d = true;
            // a restart after c() clears h, so frames are kept again.
            this.h = false;
            e();
        }
    }

    public void b() {
        this.d = false;
    }

    public void c() {
        // a load already in flight is not cancelled; h makes its frame be released on arrival.
        b();
        if (this.g != null) {
            Glide.clear(this.g);
            this.g = null;
        }
        this.h = true;
    }

    /**
     * null before the first frame arrives and after c().
     */
    public Bitmap d() {
        if (this.g != null) {
            return this.g.a();
        }
        return null;
    }

    private void e() {
        // only one frame load runs at a time; e stays set until the loaded frame arrives in
        // a(a_2), so calling this again while loading does nothing.
        if (this.d && !this.e) {
            this.e = true;
            this.b.advance();
            // the frame is due at now plus b.b() ms, e.g. uptime 10000 with 100 gives 10100,
            // whatever the load takes.
            long targetTime = SystemClock.uptimeMillis() + this.b.getNextDelay();
            a_2 target = new a_2(this.c, this.b.getCurrentFrameIndex(), targetTime);
            this.f_3.signature(new d_2()).into(target);
        }
    }

    void a(a_2 delayTarget) {
        // after c() a frame still loading may arrive; it is released at once and never becomes the
        // shown frame.
        if (this.h) {
            this.c.obtainMessage(2, delayTarget).sendToTarget();
            return;
        }
        // the new frame is stored and reported before the previous one is released, so d() never
        // returns a released bitmap.
        a_2 previous = this.g;
        this.g = delayTarget;
        this.a.b(delayTarget.b);
        if (previous != null) {
            this.c.obtainMessage(2, previous).sendToTarget();
        }
        // clearing e and calling e() chains the next load; the loop runs until b() clears d.
        this.e = false;
        e();
    }

    // unique key so that every frame request is loaded anew
    static class d_2 implements com.bumptech.glide.load.Key {
        private final UUID a;

        @Override // com.bumptech.glide.load.Key
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            throw new UnsupportedOperationException("Not implemented");
        }

        public d_2() {
            this(UUID.randomUUID());
        }

        d_2(UUID id) {
            this.a = id;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (obj instanceof d_2) {
                return ((d_2) obj).a.equals(this.a);
            }
            return false;
        }

        @Override // java.lang.Object
        public int hashCode() {
            return this.a.hashCode();
        }
    }

    private static com.bumptech.glide.GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> a(Context context, com.bumptech.glide.gifdecoder.GifDecoder decoder, int width, int height, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        GifFrameResourceDecoder transcoder = new GifFrameResourceDecoder(bitmapPool);
        return Glide.with(context).using(new GifFrameModelLoader(), com.bumptech.glide.gifdecoder.GifDecoder.class).load(decoder).as(Bitmap.class).sourceEncoder(com.bumptech.glide.load.resource.NullEncoder.<com.bumptech.glide.gifdecoder.GifDecoder>get()).decoder(transcoder).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).override(width, height);
    }

    // target that posts the loaded frame to the handler at its display time
    static class a_2 extends com.bumptech.glide.request.target.SimpleTarget {
        private Bitmap d;
        private final Handler a;
        // index of the frame
        private final int b;
        // uptime at which the frame is due
        private final long c;

        @Override
        public void onResourceReady(Object obj, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
            a((Bitmap) obj, glideAnimation);
        }

        public a_2(Handler handler, int index, long targetTime) {
            this.a = handler;
            this.b = index;
            this.c = targetTime;
        }

        public Bitmap a() {
            return this.d;
        }

        public void a(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            this.d = resource;
            Message msg = this.a.obtainMessage(1, this);
            // a frame that loads early waits until c; a late one is posted right away, since the
            // time is already past.
            this.a.sendMessageAtTime(msg, this.c);
        }
    }

    // what 1: frame ready, what 2: release a target
    private class c_2 implements Handler.Callback {
        private c_2() {
        }

        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                a_2 target = (a_2) msg.obj;
                f.this.a(target);
                return true;
            }
            if (msg.what != 2) {
                // other message codes are not handled here.
                return false;
            }
            Glide.clear((a_2) msg.obj);
            return false;
        }
    }
}

package com.renmeria;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.memory.PooledByteBufferOutputStream;
import com.nineoldandroids.animation.ValueAnimator;
import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.location.AmapLocationHelper;
import com.renmeria.network.ApiClient;
import com.renmeria.network.NetworkErrorListener;
import com.renmeria.stubserver.StubServer;
import com.renmeria.util.SharedPrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's Application (robolectric.properties): starts the stub server and points the app at
 * it (system property renmeria.api) before any app class reads its base URL, runs the app's own
 * start-up, then gives Fresco Java-heap byte buffers (its native ones need an Android .so).
 */
public class TestApp extends MyMusicHomeApp {

    @Override
    public void onCreate() {
        // Robolectric drops the main looper's queue after each test, and with it the posts that
        // re-open these static click and toast guards: re-open them for the next test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        NetworkErrorListener.errorToastShowing = false;
        // An animation that was still running at a test's end lost its next frame with it; while it
        // is listed, nineoldandroids posts no frame for new ones, and they never end.
        ValueAnimator.clearAllAnimations();
        // Each test is a fresh start of the app: the preference helpers drop the previous test's
        // Application and what they cached from its preferences.
        for (String cached : new String[]{"config", "homeAdList", "fullInsDict", "fullInsDictMap", "brandList",
                "categoryList", "userTypeList", "userInfo", "sessionId", "syllabusList", "currentSyllabus",
                "currentChapter", "rspTypeList", "courseProgress"}) {
            ReflectionHelpers.setStaticField(SharedPrefsHelper.class, cached, null);
        }
        ReflectionHelpers.setStaticField(SharedPrefsHelper.class, "appContext", this);
        ReflectionHelpers.setStaticField(AmapLocationHelper.class, "appContext", this);
        System.setProperty("renmeria.api", StubServer.start());
        // ... and no answer to an earlier test's request reaches this one.
        ((RequestQueue) ReflectionHelpers.getField(ApiClient.getInstance(), "requestQueue")).cancelAll(
                new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> request) {
                        return true;
                    }
                });
        super.onCreate();
        final PooledByteBufferFactory heap = new HeapBufferFactory();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setPoolFactory(
                new PoolFactory(PoolConfig.newBuilder().build()) {
                    @Override
                    public PooledByteBufferFactory getPooledByteBufferFactory() {
                        return heap;
                    }
                }).build());
    }

    static class HeapBufferFactory implements PooledByteBufferFactory {
        public PooledByteBuffer newByteBuffer(int size) {
            return new HeapBuffer(new byte[size]);
        }

        public PooledByteBuffer newByteBuffer(InputStream in) throws IOException {
            return newByteBuffer(in, 16 * 1024);
        }

        public PooledByteBuffer newByteBuffer(byte[] bytes) {
            return new HeapBuffer(bytes.clone());
        }

        public PooledByteBuffer newByteBuffer(InputStream in, int initialCapacity) throws IOException {
            HeapOutputStream out = new HeapOutputStream();
            byte[] chunk = new byte[16 * 1024];
            for (int n; (n = in.read(chunk)) != -1; ) {
                out.write(chunk, 0, n);
            }
            return out.toByteBuffer();
        }

        public PooledByteBufferOutputStream newOutputStream() {
            return new HeapOutputStream();
        }

        public PooledByteBufferOutputStream newOutputStream(int initialCapacity) {
            return new HeapOutputStream();
        }
    }

    static class HeapBuffer implements PooledByteBuffer {
        private byte[] data;

        HeapBuffer(byte[] data) {
            this.data = data;
        }

        public synchronized int size() {
            return data.length;
        }

        public synchronized byte read(int offset) {
            return data[offset];
        }

        public synchronized void read(int offset, byte[] buffer, int bufferOffset, int length) {
            System.arraycopy(data, offset, buffer, bufferOffset, Math.min(length, data.length - offset));
        }

        public long getNativePtr() {
            throw new UnsupportedOperationException();
        }

        public synchronized void close() {
            data = null;
        }

        public synchronized boolean isClosed() {
            return data == null;
        }
    }

    static class HeapOutputStream extends PooledByteBufferOutputStream {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        public void write(int b) {
            out.write(b);
        }

        public void write(byte[] b, int off, int len) {
            out.write(b, off, len);
        }

        public PooledByteBuffer toByteBuffer() {
            return new HeapBuffer(out.toByteArray());
        }

        public int size() {
            return out.size();
        }
    }
}

package com.renmeria;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.memory.PooledByteBufferOutputStream;
import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric's Application (robolectric.properties): starts the stub server and points the app at
 * it (system property renmeria.api) before any app class reads its base URL, runs the app's own
 * start-up, then gives Fresco Java-heap byte buffers (its native ones need an Android .so).
 */
public class TestApp extends MyMusicHomeApp {

    @Override
    public void onCreate() {
        System.setProperty("renmeria.api", StubServer.start());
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

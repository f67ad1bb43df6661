// Replacement for part of the B4A runtime: AsyncStreams in prefix mode. Each packet is a 4-byte length
// then its bytes (NewData); a stream is the length -1, an 8-byte size, then its bytes, which the receiver
// saves as a new file in StreamFolder (NewStream). Reading and writing run on background threads; events
// are raised on the main thread. Written here from its callers.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingQueue;

public class AsyncStreams {
    public volatile String StreamFolder;
    private Link link;

    public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
        Close();
        if (StreamFolder == null) StreamFolder = ba.context.getCacheDir().getPath();
        link = new Link(ba, in, bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN, out, eventName.toLowerCase());
    }

    /** Queues one packet; false when closed. */
    public boolean Write(byte[] data) {
        return link != null && !link.closed && link.queue.offer(data.clone());
    }

    /** Queues size bytes of the stream (closed when sent); false when closed. */
    public boolean WriteStream(InputStream in, long size) {
        return link != null && !link.closed && link.queue.offer(new Object[] {in, size});
    }

    /** Closes both streams; no event follows. */
    public void Close() {
        if (link != null) link.close();
    }

    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buf = new byte[8192];
        while (size > 0) {
            int n = in.read(buf, 0, (int) Math.min(buf.length, size));
            if (n < 0) throw new EOFException();
            out.write(buf, 0, n);
            size -= n;
        }
    }

    private class Link {
        final BA ba;
        final InputStream in;
        final OutputStream out;
        final ByteOrder order;
        final String event;
        final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        final Thread reader, writer;
        volatile boolean closed;

        Link(BA ba, InputStream in, ByteOrder order, OutputStream out, String event) {
            this.ba = ba;
            this.in = in;
            this.order = order;
            this.out = out;
            this.event = event;
            reader = start(this::read, "AsyncStreams reader");
            writer = start(this::write, "AsyncStreams writer");
        }

        private Thread start(Runnable r, String name) {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            t.start();
            return t;
        }

        private void read() {
            DataInputStream din = new DataInputStream(in);
            byte[] h = new byte[8];
            try {
                for (int first; (first = din.read()) >= 0; ) {
                    h[0] = (byte) first;
                    din.readFully(h, 1, 3);
                    int len = ByteBuffer.wrap(h, 0, 4).order(order).getInt();
                    if (len == -1) {
                        din.readFully(h, 0, 8);
                        long size = ByteBuffer.wrap(h).order(order).getLong();
                        String dir = StreamFolder;
                        File f = File.createTempFile("stream", "", new File(dir));
                        try (OutputStream fo = new FileOutputStream(f)) {
                            copy(din, fo, size);
                        }
                        raise("_newstream", dir, f.getName());
                    } else {
                        byte[] data = new byte[len];
                        din.readFully(data);
                        raise("_newdata", (Object) data);
                    }
                }
                raise("_terminated");
            } catch (Exception e) {
                error(e);
            }
        }

        private void write() {
            try {
                while (true) {
                    Object o = queue.take();
                    ByteBuffer head = ByteBuffer.allocate(12).order(order);
                    if (o instanceof byte[]) {
                        byte[] d = (byte[]) o;
                        out.write(head.putInt(d.length).array(), 0, 4);
                        out.write(d);
                    } else {
                        Object[] s = (Object[]) o;
                        out.write(head.putInt(-1).putLong((Long) s[1]).array());
                        try (InputStream src = (InputStream) s[0]) {
                            copy(src, out, (Long) s[1]);
                        }
                    }
                    out.flush();
                }
            } catch (InterruptedException e) {
                // closed
            } catch (Exception e) {
                error(e);
            }
        }

        private void raise(String suffix, Object... params) {
            BA.post(() -> {
                if (!closed) ba.raiseEvent(AsyncStreams.this, event + suffix, params);
            });
        }

        private void error(Exception e) {
            BA.post(() -> {
                if (closed) return;
                ba.setLastException(e);
                ba.raiseEvent(AsyncStreams.this, event + "_error");
            });
        }

        void close() {
            if (closed) return;
            closed = true;
            reader.interrupt(); // a blocked pipe read (Robolectric's socket) only ends this way
            writer.interrupt();
            try {
                in.close();
            } catch (IOException ignored) {
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Reads text lines from a byte stream through a fixed-size buffer, splitting on '\n' and dropping
 * one '\r' just before it. readLine scans the unread window from bufferPos to bufferLimit; when no
 * newline is there, it copies bytes into a growing side buffer and refills until one arrives. End
 * of input shows up as an EOFException from fillBuffer, not as a null line. readLine and close
 * both lock on the wrapped stream, and close nulls the buffer so later reads fail.
 */
package com.vivo.mobilead.cache2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import obfuscation.strings.runtime.decoder.impl.StringDecoder3;

public class LineReader implements Closeable
{
    private final InputStream stream;
    private final Charset charset;
    /**
     * Set to null by close; readLine checks it as the closed flag.
     */
    private       byte[]      buffer;
    /**
     * bufferPos to bufferLimit is the unread part of buffer; the slow path of readLine sets
     * bufferLimit to -1 just before a refill.
     */
    private int bufferPos;
    private int bufferLimit;

    public LineReader(InputStream inputStream, Charset charset)
    {
        this(inputStream, 8192, charset);
    }

    /**
     * A null stream or charset throws NullPointerException via throw null; size must not be
     * negative, and the charset must equal IoUtils.charset.
     */
    public LineReader(InputStream inputStream, int size, Charset charset)
    {
        if (inputStream == null || charset == null) {
            throw null;
        }
        if (size < 0) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 182));
        }
        if (!charset.equals(IoUtils.charset)) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 253));
        }
        this.stream = inputStream;
        this.charset = charset;
        buffer = new byte[size];
    }

    /**
     * Static accessor that lets the anonymous output stream inside readLine reach the enclosing
     * reader's charset.
     */
    public static Charset charsetOf(LineReader reader) {
        return reader.charset;
    }

    /**
     * Replaces the whole window with one read; on -1 it throws before touching bufferPos or
     * bufferLimit, so the caller's state is left as it was.
     */
    private void fillBuffer() throws IOException {
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        bufferPos = 0;
        bufferLimit = result;
    }

    /**
     * True only after the slow path of readLine hit end of input, because bufferLimit stays -1
     * when fillBuffer throws.
     */
    public boolean isEndOfStream() {
        return bufferLimit == -1;
    }

    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException(StringDecoder3.decode(new byte[]{}, 82));
            }
            if (bufferPos >= bufferLimit) {
                fillBuffer();
            }

            for (int i = bufferPos; i != bufferLimit; ++i) {
                if (buffer[i] == '\n') {
                    // Example: window bytes "ab\r\n" at positions 0 to 3 with bufferPos 0 find
                    // '\n' at 3 and '\r' at 2, so lineEnd is 2, "ab" is returned and bufferPos
                    // becomes 4; the i != bufferPos check keeps the lookback inside the window.
                    int lineEnd = (i != bufferPos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, bufferPos, lineEnd - bufferPos, charset.name());
                    bufferPos = i + 1;
                    return res;
                }
            }

            // Slow path for a line that runs past the window, with 80 bytes of extra room;
            // toString drops one trailing '\r' from all collected bytes, which also covers a
            // "\r\n" split across two fills.
            ByteArrayOutputStream out = new ByteArrayOutputStream(bufferLimit - bufferPos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, LineReader.charsetOf(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            //noinspection InfiniteLoopStatement
            for (;;) {
                // If the stream ends during this refill, EOFException propagates and the partial
                // line collected so far is discarded.
                out.write(buffer, bufferPos, bufferLimit - bufferPos);
                bufferLimit = -1;
                fillBuffer();

                for (int i = bufferPos; i != bufferLimit; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != bufferPos) {
                            out.write(buffer, bufferPos, i - bufferPos);
                        }
                        bufferPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }
}

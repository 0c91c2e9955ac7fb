package l;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

/** Supplies the contents of an HTTP request. */
public abstract class ab {

  /**
   * Returns the Content-Type header for this body, or null if the content type is unknown.
   */
    @Nullable
    public abstract v contentType();

  /**
   * Returns the number of bytes that will be written to {@code sink} in a call to {@link #writeTo},
   * or -1 if that count is unknown.
   */
  public long contentLength() throws IOException {
    return -1;
  }

  /** Writes the content of this request to {@code sink}. */
  public abstract void writeTo(m.d_2 sink) throws IOException;

  /** Returns a new request body that transmits {@code content}. */
  public static ab create(@Nullable  v contentType, String content) {
    // A null contentType stays null and the default charset is used. A type without a charset gets
    // "; charset=utf-8" appended to it.
    Charset charset = l.a.c_2.e;
    if (contentType != null) {
      charset = contentType.b();
      if (charset == null) {
        charset = l.a.c_2.e;
        contentType = v.a(contentType + "; charset=utf-8");
      }
    }
    byte[] bytes = content.getBytes(charset);
    return create(contentType, bytes);
  }

  /** Returns a new request body that transmits {@code content}. */
  public static ab create(final @Nullable v contentType, final m.f_2 content) {
    // content is captured, not re-read, and writeTo writes it again on every call, so this body
    // can be sent more than once.
    return new ab() {
      @Override public @Nullable v contentType() {
        return contentType;
      }

      @Override public long contentLength() throws IOException {
        return content.size();
      }

      @Override public void writeTo(m.d_2 sink) throws IOException {
        sink.b(content);
      }
    };
  }

  /** Returns a new request body that transmits {@code content}. */
  public static ab create(@Nullable v contentType, byte[] content) {
    return create(contentType, content, 0, content.length);
  }

  /** Returns a new request body that transmits {@code content}. */
  public static ab create(
      final @Nullable v contentType, final byte[] content, final int offset, final int byteCount) {
    // The array is not copied. Changes made to it before writeTo alter what is sent.
    if (content == null) throw new NullPointerException("content == null");
    l.a.c_2.a(content.length, offset, byteCount);
    return new ab() {
      @Override public @Nullable v contentType() {
        return contentType;
      }

      // This reports byteCount, not content.length. For example, offset 2 and byteCount 3 on a
      // 10-byte array give a length of 3.
      @Override public long contentLength() {
        return byteCount;
      }

      @Override public void writeTo(m.d_2 sink) throws IOException {
        sink.c(content, offset, byteCount);
      }
    };
  }

  /** Returns a new request body that transmits the content of {@code file}. */
  public static ab create(final @Nullable v contentType, final File file) {
    // The length is read from the file on every call, so it follows the file as it changes. A file
    // that does not exist reports 0.
    if (file == null) throw new NullPointerException("content == null");

    return new ab() {
      @Override public @Nullable v contentType() {
        return contentType;
      }

      @Override public long contentLength() {
        return file.length();
      }

      @Override public void writeTo(m.d_2 sink) throws IOException {
        // The source is opened anew on each writeTo, so the file can be written repeatedly. The
        // finally block also runs on failure, with source still null if opening threw.
        m.s source = null;
        try {
          source = m.l_2.a(file);
          sink.a(source);
        } finally {
          l.a.c_2.a(source);
        }
      }
    };
  }
}

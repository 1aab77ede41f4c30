/*
 * Finds an image's orientation or type by trying a list of ImageHeaderParser objects in order over
 * one source: a file descriptor rewinder, an InputStream or a ByteBuffer. Each public method wraps
 * its source in a Parser or TypeParser callback that runs one parser and then puts the source back
 * where reading began, so the next parser sees the same bytes. runParsers and runTypeParsers walk
 * the list and stop at the first answer that is not unknown. A null stream or buffer returns the
 * unknown value without consulting any parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class Provider {

  /**
   * Callback that runs one header parser over the source the caller captured and is responsible
   * for restoring that source afterwards.
   */
  private interface Parser {
    int parse(ImageHeaderParser parser) throws IOException;
  }

  private interface TypeParser {
    ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException;
  }

  public static int parseWithFileDescriptor(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool)
      throws IOException {
    return runParsers(
        parsers,
        new Parser() {
          @Override
          public int parse(ImageHeaderParser parser) throws IOException {
            // Starts as null so the finally block can tell whether the stream was opened before
            // something threw.
            RecyclableBufferedInputStream is = null;
            // A new pooled buffered stream over the rewound descriptor is built for each parser,
            // so no read position carries over between parsers.
            try {
              is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                is.release();
              }

              // Called again after each attempt so the next parser, or the caller once the loop
              // ends, starts from the rewound position rather than where this parser stopped.
              rewinder.rewindAndGet();
            }
          }
        });
  }

  public static int parseWithStream(
      List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    // reset() below needs mark support, so only streams without it get a pooled buffered wrapper;
    // the mark limit of 5242880 bytes is 5 × 1024 × 1024, i.e. 5 MiB.
    InputStream inputStream = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
    // Each parser may read up to this many bytes before the stream is reset.
    inputStream.mark(5242880);

    return runParsers(
        parsers,
        new Parser() {

          @Override
          public int parse(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(inputStream, byteArrayPool);
            } finally {
              // Reset in finally so even a parser that throws leaves the stream at the mark; if a
              // parser read past the mark limit, this reset may fail with IOException.
              inputStream.reset();
            }
          }
        });
  }

  public static int parseWithByteBuffer(
      List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer, final ArrayPool byteArrayPool)
      throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    return runParsers(
        parsers,
        new Parser() {
          @Override
          public int parse(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(byteBuffer, byteArrayPool);
            } finally {
              // Restores the buffer's position in finally, so the next parser reads the same bytes
              // whether or not this one threw.
              ByteBufferUtil.rewind(byteBuffer);
            }
          }
        });
  }

  private static int runParsers(List<ImageHeaderParser> parsers, Parser parser)
      throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      final int result = parser.parse(imageHeaderParser);
      // The first result other than UNKNOWN wins: with parsers [A, B, C] where A gives UNKNOWN and
      // B gives 6, C never runs and 6 is returned; an IOException from any parser ends the loop
      // and propagates.
      if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
        return result;
      }
    }

    // Reached for an empty list or when every parser answered UNKNOWN.
    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  /**
   * Same flow as parseWithFileDescriptor, but each parser is asked for the type; the pool here
   * only backs the buffered stream, not the parser call.
   */
  public static ImageHeaderParser.ImageType getTypeWithFileDescriptor(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool)
      throws IOException {
    return runTypeParsers(
        parsers,
        new TypeParser() {
          @Override
          public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                is.release();
              }

              rewinder.rewindAndGet();
            }
          }
        });
  }

  public static ImageHeaderParser.ImageType getTypeWithStream(
      List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    InputStream inputStream = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
    // Each parser may read up to this many bytes before the stream is reset.
    inputStream.mark(5242880);

    return runTypeParsers(
        parsers,
        new TypeParser() {
          @Override
          public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(inputStream);
            } finally {
              inputStream.reset();
            }
          }
        });
  }

  /**
   * Unlike the other variants it takes no ArrayPool, since getType on a buffer is given only the
   * buffer.
   */
  public static ImageHeaderParser.ImageType getTypeWithByteBuffer(
      List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    return runTypeParsers(
        parsers,
        new TypeParser() {
          @Override
          public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(byteBuffer);
            } finally {
              ByteBufferUtil.rewind(byteBuffer);
            }
          }
        });
  }

  /**
   * Mirrors runParsers for ImageType: returns the first result other than UNKNOWN, or UNKNOWN for
   * an empty list or when no parser matches.
   */
  private static ImageHeaderParser.ImageType runTypeParsers(
      List<ImageHeaderParser> parsers, TypeParser parser) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      final ImageHeaderParser.ImageType result = parser.parse(imageHeaderParser);
      if (result != ImageHeaderParser.ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}

package com.jalvaza.store.download;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkippingInputStream
  extends FilterInputStream
{
  public SkippingInputStream(InputStream inputStream)
  {
    super(inputStream);
  }
  
  /**
   * Keeps skipping until the requested count is reached; when the wrapped
   * stream skips nothing, a single byte is read to detect end of stream.
   */
  @Override
  public long skip(long count)
    throws IOException
  {
    long totalSkipped;
    long skipped;
    for (totalSkipped = 0L; totalSkipped < count; totalSkipped += skipped)
    {
      skipped = this.in.skip(count - totalSkipped);
      if (skipped == 0L) {
        // A zero skip may mean a stalled stream or the end. Reading one byte tells them apart, and
        // that byte counts as skipped.
        if (read() < 0) {
          // At end of stream the result is less than count.
          return totalSkipped;
        }
        skipped = 1L;
      }
    }
    return totalSkipped;
  }
}

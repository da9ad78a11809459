/*
 * Formats a byte count with 1024-based units from B to TB, using two decimals for every unit above
 * bytes.
 */
package app.share;

import java.util.Arrays;

public final class FileSizeFormatter {
   public static final String formatSize(long size) {
      String formatted;
      // Below 1024 the raw count is printed without decimals, so 512 gives "512B".
      if (0L <= size && size < 1024L) {
         StringBuilder builder = new StringBuilder();
         builder.append(size);
         builder.append('B');
         formatted = builder.toString();
      } else if (1024L <= size && size < 1048576L) {
         StringBuilder builder = new StringBuilder();
         // 1536 / 1024 = 1.5 gives "1.50KB". String.format uses the default locale, so the decimal
         // separator may be a comma.
         String value = String.format("%.2f", Arrays.copyOf(new Object[]{((double)size) / (double)1024L}, 1));
         builder.append(value);
         builder.append("KB");
         formatted = builder.toString();
      } else if (1048576L <= size && size < 1073741824L) {
         StringBuilder builder = new StringBuilder();
         String value = String.format("%.2f", Arrays.copyOf(new Object[]{((double)size) / (double)1048576L}, 1));
         builder.append(value);
         builder.append("MB");
         formatted = builder.toString();
      } else if (1073741824L <= size && size < 1099511627776L) {
         StringBuilder builder = new StringBuilder();
         String value = String.format("%.2f", Arrays.copyOf(new Object[]{((double)size) / (double)1073741824L}, 1));
         builder.append(value);
         builder.append("GB");
         formatted = builder.toString();
      } else if (size >= 1099511627776L) {
         StringBuilder builder = new StringBuilder();
         String value = String.format("%.2f", Arrays.copyOf(new Object[]{((double)size) / (double)1099511627776L}, 1));
         builder.append(value);
         builder.append("TB");
         formatted = builder.toString();
      } else {
         // Negative sizes have no representation.
         formatted = "";
      }

      return formatted;
   }
}

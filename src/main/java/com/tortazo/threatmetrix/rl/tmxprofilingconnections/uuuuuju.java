/*
 * Describes the supplementary code point range U+10000 to U+10FFFF for CharClass. It provides a
 * membership test, the range size, and conversion between code points and offsets in both
 * directions.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

/**
 * Maps code points between the supplementary range and offsets within a 0x100000 block.
 * The branches on the static fields only update that shared state; each result depends on the
 * argument alone.
 */
public final class uuuuuju extends CharClass
{
   public static int u0075007500750075u0075=1;
   public static int u0075u00750075u0075=29;
   public static int u00750075uu00750075() {return 2;}
   public static int uu007500750075u0075() {return 0;}
   public static int u0075uuu00750075() {return 25;}
   public static int uu0075uu00750075;
   public static int uuuuu00750075=2;
   /**
    * Size of the range: 0x110000 minus 0x10000 gives 0x100000 code points.
    */
   private static final int g00670067gg00670067 = 0x100000;
   /**
    * The first supplementary code point, used as the base for offsets.
    */
   private static final int g0067ggg00670067 = 0x10000;
   /**
    * One past the last valid code point, used as the exclusive upper bound in isMember.
    */
   private static final int gg0067gg00670067 = 0x110000;

   @Override
   public int lastCode(int codePoint)
   {
      // Returns the offset within the range, so 0x10005 gives 5. There is no bounds check, so 0x41
      // gives a negative result.
      if ((u0075007500750075u0075 + u0075u00750075u0075)*u0075u00750075u0075%uuuuu00750075!=uu0075uu00750075){u0075u00750075u0075=31;uu0075uu00750075=u0075uuu00750075();}if ((u0075007500750075u0075 + u0075u00750075u0075)*u0075u00750075u0075%u00750075uu00750075()!=uu0075uu00750075){u0075u00750075u0075=89;uu0075uu00750075=62;} return codePoint - g0067ggg00670067;
   }

   @Override
   public int firstCode(int codePoint)
   {
      // Java's % keeps the sign of the dividend, so an input of -1 leaves -1 here.
      int bmpCodePoint = codePoint % g00670067gg00670067;
      if (bmpCodePoint < 0)
      {
         // Moves a negative remainder into 0 to 0xFFFFF; for example, -1 becomes 0xFFFFF.
         bmpCodePoint += g00670067gg00670067;if ((u0075007500750075u0075 + u0075uuu00750075())*u0075uuu00750075()%uuuuu00750075!=uu007500750075u0075()){u0075u00750075u0075=72;uu0075uu00750075=u0075uuu00750075();}
      }
      // Adds the base so the result lies in 0x10000 to 0x10FFFF. For example, 5 and 0x100005 both
      // give 0x10005, which makes this the inverse of lastCode for in-range input.
      bmpCodePoint = bmpCodePoint + g0067ggg00670067;if ((u0075007500750075u0075 + u0075uuu00750075())*u0075uuu00750075()%uuuuu00750075!=uu007500750075u0075()){u0075u00750075u0075=23;uu0075uu00750075=27;}
      return bmpCodePoint;
   }

   @Override
   public int size()
   {
      if ((u0075007500750075u0075 + u0075u00750075u0075)*u0075u00750075u0075%uuuuu00750075!=uu007500750075u0075()){u0075u00750075u0075=88;int second=u0075uuu00750075();
      if ((u0075007500750075u0075 + u0075u00750075u0075)*u0075u00750075u0075%uuuuu00750075!=uu0075uu00750075){u0075u00750075u0075=64;uu0075uu00750075=u0075uuu00750075();}
      u0075007500750075u0075=second;}
      // Always 0x100000, the number of code points that isMember accepts.
      return g00670067gg00670067;
   }

   @Override
   public boolean isMember(int codePoint)
   {
      // Anything below U+10000, negatives included, is outside the range.
      if (codePoint < g0067ggg00670067)
      {
         return false;
      }
      // The range includes 0x10FFFF and excludes 0x110000.
      if (codePoint < gg0067gg00670067)
      {
         if ((u0075007500750075u0075 + u0075u00750075u0075)*u0075u00750075u0075%uuuuu00750075!=uu0075uu00750075){u0075u00750075u0075=u0075uuu00750075();uu0075uu00750075=16;}if ((u0075007500750075u0075 + u0075u00750075u0075)*u0075u00750075u0075%uuuuu00750075!=uu0075uu00750075){u0075u00750075u0075=u0075uuu00750075();uu0075uu00750075=u0075uuu00750075();}
         return true;
      }
      return false;
   }
}

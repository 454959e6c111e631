/*
 * Holds a shared table of composable content lambdas. Each static field is a ComposableLambdaImpl,
 * built once at class initialization, around one block taken from FontWeightSet, ColorSet or
 * ShapeSet, under a fixed int key. Callers read the fields directly and pass them as content;
 * ActionButtonContent, for instance, hands bodyStyle or captionStyle to ButtonKt.Button. Because
 * the fields are static and final, every reader gets the same wrapper instances. The table has no
 * lookup logic, so which holder backs an entry shows only on that entry's own line.
 */
package app.ui.actions;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * All members are static, so reading them needs no instance.
 */
public abstract class TextStyles {

   /**
    * Each entry pairs a fixed int with a block read from FontWeightSet, ColorSet or ShapeSet, and
    * passes false as the second argument (tracked). The field name does not decide the block; the
    * holder on the right does. For example, titleStyle wraps a FontWeightSet block, not a ColorSet
    * one.
    */
   public static final ComposableLambda titleStyle = new ComposableLambdaImpl(-1230695418, false, FontWeightSet.titleStyleBlock);
   /**
    * subtitleStyle, bodyStyle and captionStyle wrap FontWeightSet blocks, like titleStyle.
    */
   public static final ComposableLambda subtitleStyle = new ComposableLambdaImpl(-755681233, false, FontWeightSet.subtitleStyleBlock);
   /**
    * ActionButtonContent passes this as the Button content in its case 0.
    */
   public static final ComposableLambda bodyStyle = new ComposableLambdaImpl(-1320186722, false, FontWeightSet.bodyStyleBlock);
   /**
    * ActionButtonContent's default branch passes this one as the Button content.
    */
   public static final ComposableLambda captionStyle = new ComposableLambdaImpl(2144126940, false, FontWeightSet.captionStyleBlock);

   /**
    * styleE through styleI take their blocks from ColorSet.
    */
   public static final ComposableLambda styleE = new ComposableLambdaImpl(299679607, false, ColorSet.styleEBlock);
   public static final ComposableLambda styleF = new ComposableLambdaImpl(-115647210, false, ColorSet.styleFBlock);
   public static final ComposableLambda styleG = new ComposableLambdaImpl(-1296189527, false, ColorSet.styleGBlock);
   public static final ComposableLambda styleH = new ComposableLambdaImpl(1447137185, false, ColorSet.styleHBlock);
   public static final ComposableLambda styleI = new ComposableLambdaImpl(156098366, false, ColorSet.styleIBlock);

   /**
    * styleJ through styleO take their blocks from ShapeSet.
    */
   public static final ComposableLambda styleJ = new ComposableLambdaImpl(-326841846, false, ShapeSet.styleJBlock);
   public static final ComposableLambda styleK = new ComposableLambdaImpl(230401639, false, ShapeSet.styleKBlock);
   public static final ComposableLambda styleL = new ComposableLambdaImpl(-1040487639, false, ShapeSet.styleLBlock);
   public static final ComposableLambda styleM = new ComposableLambdaImpl(-483244154, false, ShapeSet.styleMBlock);
   public static final ComposableLambda styleN = new ComposableLambdaImpl(1025174112, false, ShapeSet.styleNBlock);
   public static final ComposableLambda styleO = new ComposableLambdaImpl(-195209, false, ShapeSet.styleOBlock);

   /**
    * styleP and styleQ switch back to FontWeightSet, so the alphabetical order of the names does
    * not follow one holder.
    */
   public static final ComposableLambda styleP = new ComposableLambdaImpl(1614958327, false, FontWeightSet.stylePBlock);
   public static final ComposableLambda styleQ = new ComposableLambdaImpl(-2051103072, false, FontWeightSet.styleQBlock);

   /**
    * styleR through styleZ come from ShapeSet again.
    */
   public static final ComposableLambda styleR = new ComposableLambdaImpl(-2116387310, false, ShapeSet.styleRBlock);
   public static final ComposableLambda styleS = new ComposableLambdaImpl(913543686, false, ShapeSet.styleSBlock);
   public static final ComposableLambda styleT = new ComposableLambdaImpl(611469807, false, ShapeSet.styleTBlock);
   public static final ComposableLambda styleU = new ComposableLambdaImpl(1459788812, false, ShapeSet.styleUBlock);
   public static final ComposableLambda styleV = new ComposableLambdaImpl(1366867910, false, ShapeSet.styleVBlock);
   public static final ComposableLambda styleW = new ComposableLambdaImpl(-269605183, false, ShapeSet.styleWBlock);
   public static final ComposableLambda styleX = new ComposableLambdaImpl(1477308205, false, ShapeSet.styleXBlock);
   public static final ComposableLambda styleY = new ComposableLambdaImpl(-1263587168, false, ShapeSet.styleYBlock);
   public static final ComposableLambda styleZ = new ComposableLambdaImpl(-1337666231, false, ShapeSet.styleZBlock);

   public static final ComposableLambda styleUpperA = new ComposableLambdaImpl(-2142081496, false, ShapeSet.styleUpperABlock);
   public static final ComposableLambda styleUpperB = new ComposableLambdaImpl(1348470535, false, ShapeSet.styleUpperBBlock);
   public static final ComposableLambda styleUpperC = new ComposableLambdaImpl(544055270, false, ShapeSet.styleUpperCBlock);
   public static final ComposableLambda styleUpperD = new ComposableLambdaImpl(-260359995, false, ShapeSet.styleUpperDBlock);
   public static final ComposableLambda styleUpperE = new ComposableLambdaImpl(-1064775260, false, ShapeSet.styleUpperEBlock);
   public static final ComposableLambda styleUpperF = new ComposableLambdaImpl(-1869190525, false, ShapeSet.styleUpperFBlock);
   public static final ComposableLambda styleUpperG = new ComposableLambdaImpl(1621361506, false, ShapeSet.styleUpperGBlock);
   public static final ComposableLambda styleUpperH = new ComposableLambdaImpl(816946241, false, ShapeSet.styleUpperHBlock);
   public static final ComposableLambda styleUpperI = new ComposableLambdaImpl(-844715899, false, ShapeSet.styleUpperIBlock);
   public static final ComposableLambda styleUpperJ = new ComposableLambdaImpl(-1649131164, false, ShapeSet.styleUpperJBlock);
   public static final ComposableLambda styleUpperK = new ComposableLambdaImpl(1841420867, false, ShapeSet.styleUpperKBlock);
   public static final ComposableLambda styleUpperL = new ComposableLambdaImpl(1037005602, false, ShapeSet.styleUpperLBlock);
   public static final ComposableLambda styleUpperM = new ComposableLambdaImpl(232590337, false, ShapeSet.styleUpperMBlock);
   public static final ComposableLambda styleUpperN = new ComposableLambdaImpl(-571824928, false, ShapeSet.styleUpperNBlock);
   public static final ComposableLambda styleUpperO = new ComposableLambdaImpl(-1376240193, false, ShapeSet.styleUpperOBlock);

   /**
    * styleUpperP and styleUpperQ come from FontWeightSet.
    */
   public static final ComposableLambda styleUpperP = new ComposableLambdaImpl(1477889979, false, FontWeightSet.styleUpperPBlock);
   public static final ComposableLambda styleUpperQ = new ComposableLambdaImpl(159757817, false, FontWeightSet.styleUpperQBlock);

   /**
    * From styleUpperR to styleUpperZ the holder changes per entry: T and X use FontWeightSet, and
    * the other seven use ColorSet.
    */
   public static final ComposableLambda styleUpperR = new ComposableLambdaImpl(401512724, false, ColorSet.styleUpperRBlock);
   public static final ComposableLambda styleUpperS = new ComposableLambdaImpl(-257553357, false, ColorSet.styleUpperSBlock);
   public static final ComposableLambda styleUpperT = new ComposableLambdaImpl(600417994, false, FontWeightSet.styleUpperTBlock);
   public static final ComposableLambda styleUpperU = new ComposableLambdaImpl(-978258289, false, ColorSet.styleUpperUBlock);
   public static final ComposableLambda styleUpperV = new ComposableLambdaImpl(-13993120, false, ColorSet.styleUpperVBlock);
   public static final ComposableLambda styleUpperW = new ComposableLambdaImpl(690260503, false, ColorSet.styleUpperWBlock);
   public static final ComposableLambda styleUpperX = new ComposableLambdaImpl(1386291869, false, FontWeightSet.styleUpperXBlock);
   public static final ComposableLambda styleUpperY = new ComposableLambdaImpl(1869299490, false, ColorSet.styleUpperYBlock);
   public static final ComposableLambda styleUpperZ = new ComposableLambdaImpl(1087116723, false, ColorSet.styleUpperZBlock);

   /**
    * styleA0 through styleQ0 also mix holders: A0, D0, F0, J0, L0, O0 and P0 use FontWeightSet,
    * and the other ten use ColorSet.
    */
   public static final ComposableLambda styleA0 = new ComposableLambdaImpl(338104194, false, FontWeightSet.styleA0Block);
   public static final ComposableLambda styleB0 = new ComposableLambdaImpl(272825885, false, ColorSet.styleB0Block);
   public static final ComposableLambda styleC0 = new ComposableLambdaImpl(1063688748, false, ColorSet.styleC0Block);
   public static final ComposableLambda styleD0 = new ComposableLambdaImpl(1993639117, false, FontWeightSet.styleD0Block);
   public static final ComposableLambda styleE0 = new ComposableLambdaImpl(78856210, false, ColorSet.styleE0Block);
   public static final ComposableLambda styleF0 = new ComposableLambdaImpl(-1811490790, false, FontWeightSet.styleF0Block);
   public static final ComposableLambda styleG0 = new ComposableLambdaImpl(904800223, false, ColorSet.styleG0Block);
   public static final ComposableLambda styleH0 = new ComposableLambdaImpl(1869065392, false, ColorSet.styleH0Block);
   public static final ComposableLambda styleI0 = new ComposableLambdaImpl(-1721648281, false, ColorSet.styleI0Block);
   public static final ComposableLambda styleJ0 = new ComposableLambdaImpl(548624288, false, FontWeightSet.styleJ0Block);
   public static final ComposableLambda styleK0 = new ComposableLambdaImpl(1862968827, false, ColorSet.styleK0Block);
   public static final ComposableLambda styleL0 = new ComposableLambdaImpl(-1779582019, false, FontWeightSet.styleL0Block);
   public static final ComposableLambda styleM0 = new ComposableLambdaImpl(491757698, false, ColorSet.styleM0Block);
   public static final ComposableLambda styleN0 = new ComposableLambdaImpl(-761297325, false, ColorSet.styleN0Block);
   public static final ComposableLambda styleO0 = new ComposableLambdaImpl(193232662, false, FontWeightSet.styleO0Block);
   public static final ComposableLambda styleP0 = new ComposableLambdaImpl(619787160, false, FontWeightSet.styleP0Block);
   public static final ComposableLambda styleQ0 = new ComposableLambdaImpl(-958889123, false, ColorSet.styleQ0Block);

   /**
    * styleR0 through styleY0 all wrap ColorSet blocks. From styleS0 on, each key is the previous
    * one minus 75838561; for example, -1067261256 - 75838561 = -1143099817.
    */
   public static final ComposableLambda styleR0 = new ComposableLambdaImpl(-966340719, false, ColorSet.styleR0Block);
   public static final ComposableLambda styleS0 = new ComposableLambdaImpl(-991422695, false, ColorSet.styleS0Block);
   public static final ComposableLambda styleT0 = new ComposableLambdaImpl(-1067261256, false, ColorSet.styleT0Block);
   public static final ComposableLambda styleU0 = new ComposableLambdaImpl(-1143099817, false, ColorSet.styleU0Block);
   public static final ComposableLambda styleV0 = new ComposableLambdaImpl(-1218938378, false, ColorSet.styleV0Block);
   public static final ComposableLambda styleW0 = new ComposableLambdaImpl(-1294776939, false, ColorSet.styleW0Block);
   public static final ComposableLambda styleX0 = new ComposableLambdaImpl(-1370615500, false, ColorSet.styleX0Block);
   public static final ComposableLambda styleY0 = new ComposableLambdaImpl(-1446454061, false, ColorSet.styleY0Block);

}

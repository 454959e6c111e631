package app.ui.actions;

import compose.ComposableLambda;

/**
 * Static holder for shared ComposableLambda instances, each built once when the class initializes
 * and reused by reference. ActionButtonContent, for example, passes bodyStyle and captionStyle
 * straight to Button.render. The class is abstract with only static members, so it is never
 * instantiated.
 */
public abstract class TextStyles {

   /**
    * Each entry pairs a fixed int with a block read from FontWeightSet, ColorSet or ShapeSet, and
    * passes false as the third argument. The field name does not decide the block; the holder on
    * the right does. For example, titleStyle wraps a FontWeightSet block, not a ColorSet one.
    */
   public static final ComposableLambda titleStyle = new ComposableLambda(-1230695418, FontWeightSet.titleStyleBlock, false);
   public static final ComposableLambda subtitleStyle = new ComposableLambda(-755681233, FontWeightSet.subtitleStyleBlock, false);
   public static final ComposableLambda bodyStyle = new ComposableLambda(-1320186722, FontWeightSet.bodyStyleBlock, false);
   public static final ComposableLambda captionStyle = new ComposableLambda(2144126940, FontWeightSet.captionStyleBlock, false);

   /**
    * Reading a static field of another class first initializes that class. If ColorSet, ShapeSet
    * or FontWeightSet read these fields during their own static initialization, that cycle could
    * leave a block null here.
    */
   public static final ComposableLambda styleE = new ComposableLambda(299679607, ColorSet.styleEBlock, false);
   public static final ComposableLambda styleF = new ComposableLambda(-115647210, ColorSet.styleFBlock, false);
   public static final ComposableLambda styleG = new ComposableLambda(-1296189527, ColorSet.styleGBlock, false);
   public static final ComposableLambda styleH = new ComposableLambda(1447137185, ColorSet.styleHBlock, false);
   public static final ComposableLambda styleI = new ComposableLambda(156098366, ColorSet.styleIBlock, false);

   /**
    * The ShapeSet entries are split into several runs: styleJ to styleO, styleR to styleZ, and
    * styleUpperA to styleUpperO.
    */
   public static final ComposableLambda styleJ = new ComposableLambda(-326841846, ShapeSet.styleJBlock, false);
   public static final ComposableLambda styleK = new ComposableLambda(230401639, ShapeSet.styleKBlock, false);
   public static final ComposableLambda styleL = new ComposableLambda(-1040487639, ShapeSet.styleLBlock, false);
   public static final ComposableLambda styleM = new ComposableLambda(-483244154, ShapeSet.styleMBlock, false);
   public static final ComposableLambda styleN = new ComposableLambda(1025174112, ShapeSet.styleNBlock, false);
   public static final ComposableLambda styleO = new ComposableLambda(-195209, ShapeSet.styleOBlock, false);

   public static final ComposableLambda styleP = new ComposableLambda(1614958327, FontWeightSet.stylePBlock, false);
   public static final ComposableLambda styleQ = new ComposableLambda(-2051103072, FontWeightSet.styleQBlock, false);

   public static final ComposableLambda styleR = new ComposableLambda(-2116387310, ShapeSet.styleRBlock, false);
   public static final ComposableLambda styleS = new ComposableLambda(913543686, ShapeSet.styleSBlock, false);
   public static final ComposableLambda styleT = new ComposableLambda(611469807, ShapeSet.styleTBlock, false);
   public static final ComposableLambda styleU = new ComposableLambda(1459788812, ShapeSet.styleUBlock, false);
   public static final ComposableLambda styleV = new ComposableLambda(1366867910, ShapeSet.styleVBlock, false);
   public static final ComposableLambda styleW = new ComposableLambda(-269605183, ShapeSet.styleWBlock, false);
   public static final ComposableLambda styleX = new ComposableLambda(1477308205, ShapeSet.styleXBlock, false);
   public static final ComposableLambda styleY = new ComposableLambda(-1263587168, ShapeSet.styleYBlock, false);
   public static final ComposableLambda styleZ = new ComposableLambda(-1337666231, ShapeSet.styleZBlock, false);

   public static final ComposableLambda styleUpperA = new ComposableLambda(-2142081496, ShapeSet.styleUpperABlock, false);
   public static final ComposableLambda styleUpperB = new ComposableLambda(1348470535, ShapeSet.styleUpperBBlock, false);
   public static final ComposableLambda styleUpperC = new ComposableLambda(544055270, ShapeSet.styleUpperCBlock, false);
   public static final ComposableLambda styleUpperD = new ComposableLambda(-260359995, ShapeSet.styleUpperDBlock, false);
   public static final ComposableLambda styleUpperE = new ComposableLambda(-1064775260, ShapeSet.styleUpperEBlock, false);
   public static final ComposableLambda styleUpperF = new ComposableLambda(-1869190525, ShapeSet.styleUpperFBlock, false);
   public static final ComposableLambda styleUpperG = new ComposableLambda(1621361506, ShapeSet.styleUpperGBlock, false);
   public static final ComposableLambda styleUpperH = new ComposableLambda(816946241, ShapeSet.styleUpperHBlock, false);
   public static final ComposableLambda styleUpperI = new ComposableLambda(-844715899, ShapeSet.styleUpperIBlock, false);
   public static final ComposableLambda styleUpperJ = new ComposableLambda(-1649131164, ShapeSet.styleUpperJBlock, false);
   public static final ComposableLambda styleUpperK = new ComposableLambda(1841420867, ShapeSet.styleUpperKBlock, false);
   public static final ComposableLambda styleUpperL = new ComposableLambda(1037005602, ShapeSet.styleUpperLBlock, false);
   public static final ComposableLambda styleUpperM = new ComposableLambda(232590337, ShapeSet.styleUpperMBlock, false);
   public static final ComposableLambda styleUpperN = new ComposableLambda(-571824928, ShapeSet.styleUpperNBlock, false);
   public static final ComposableLambda styleUpperO = new ComposableLambda(-1376240193, ShapeSet.styleUpperOBlock, false);

   /**
    * styleUpperP and styleUpperQ return to FontWeightSet blocks in the middle of the ShapeSet and
    * ColorSet runs.
    */
   public static final ComposableLambda styleUpperP = new ComposableLambda(1477889979, FontWeightSet.styleUpperPBlock, false);
   public static final ComposableLambda styleUpperQ = new ComposableLambda(159757817, FontWeightSet.styleUpperQBlock, false);

   /**
    * From here the holder alternates between ColorSet and FontWeightSet from field to field. Check
    * the right-hand side before reusing a field for a particular look.
    */
   public static final ComposableLambda styleUpperR = new ComposableLambda(401512724, ColorSet.styleUpperRBlock, false);
   public static final ComposableLambda styleUpperS = new ComposableLambda(-257553357, ColorSet.styleUpperSBlock, false);
   public static final ComposableLambda styleUpperT = new ComposableLambda(600417994, FontWeightSet.styleUpperTBlock, false);
   public static final ComposableLambda styleUpperU = new ComposableLambda(-978258289, ColorSet.styleUpperUBlock, false);
   public static final ComposableLambda styleUpperV = new ComposableLambda(-13993120, ColorSet.styleUpperVBlock, false);
   public static final ComposableLambda styleUpperW = new ComposableLambda(690260503, ColorSet.styleUpperWBlock, false);
   public static final ComposableLambda styleUpperX = new ComposableLambda(1386291869, FontWeightSet.styleUpperXBlock, false);
   public static final ComposableLambda styleUpperY = new ComposableLambda(1869299490, ColorSet.styleUpperYBlock, false);
   public static final ComposableLambda styleUpperZ = new ComposableLambda(1087116723, ColorSet.styleUpperZBlock, false);

   public static final ComposableLambda styleA0 = new ComposableLambda(338104194, FontWeightSet.styleA0Block, false);
   public static final ComposableLambda styleB0 = new ComposableLambda(272825885, ColorSet.styleB0Block, false);
   public static final ComposableLambda styleC0 = new ComposableLambda(1063688748, ColorSet.styleC0Block, false);
   public static final ComposableLambda styleD0 = new ComposableLambda(1993639117, FontWeightSet.styleD0Block, false);
   public static final ComposableLambda styleE0 = new ComposableLambda(78856210, ColorSet.styleE0Block, false);
   public static final ComposableLambda styleF0 = new ComposableLambda(-1811490790, FontWeightSet.styleF0Block, false);
   public static final ComposableLambda styleG0 = new ComposableLambda(904800223, ColorSet.styleG0Block, false);
   public static final ComposableLambda styleH0 = new ComposableLambda(1869065392, ColorSet.styleH0Block, false);
   public static final ComposableLambda styleI0 = new ComposableLambda(-1721648281, ColorSet.styleI0Block, false);
   public static final ComposableLambda styleJ0 = new ComposableLambda(548624288, FontWeightSet.styleJ0Block, false);
   public static final ComposableLambda styleK0 = new ComposableLambda(1862968827, ColorSet.styleK0Block, false);
   public static final ComposableLambda styleL0 = new ComposableLambda(-1779582019, FontWeightSet.styleL0Block, false);
   public static final ComposableLambda styleM0 = new ComposableLambda(491757698, ColorSet.styleM0Block, false);
   public static final ComposableLambda styleN0 = new ComposableLambda(-761297325, ColorSet.styleN0Block, false);
   public static final ComposableLambda styleO0 = new ComposableLambda(193232662, FontWeightSet.styleO0Block, false);
   public static final ComposableLambda styleP0 = new ComposableLambda(619787160, FontWeightSet.styleP0Block, false);
   public static final ComposableLambda styleQ0 = new ComposableLambda(-958889123, ColorSet.styleQ0Block, false);

   /**
    * The styleR0 through styleY0 entries all use ColorSet blocks.
    */
   public static final ComposableLambda styleR0 = new ComposableLambda(-966340719, ColorSet.styleR0Block, false);
   public static final ComposableLambda styleS0 = new ComposableLambda(-991422695, ColorSet.styleS0Block, false);
   public static final ComposableLambda styleT0 = new ComposableLambda(-1067261256, ColorSet.styleT0Block, false);
   public static final ComposableLambda styleU0 = new ComposableLambda(-1143099817, ColorSet.styleU0Block, false);
   public static final ComposableLambda styleV0 = new ComposableLambda(-1218938378, ColorSet.styleV0Block, false);
   public static final ComposableLambda styleW0 = new ComposableLambda(-1294776939, ColorSet.styleW0Block, false);
   public static final ComposableLambda styleX0 = new ComposableLambda(-1370615500, ColorSet.styleX0Block, false);
   public static final ComposableLambda styleY0 = new ComposableLambda(-1446454061, ColorSet.styleY0Block, false);

}

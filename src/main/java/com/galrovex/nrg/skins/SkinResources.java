/*
 * Collects integer Android resource identifiers in one place, grouped by resource kind in static
 * nested holder classes, so callers write names such as SkinResources.Color.colorPrimary instead
 * of raw numbers. Most plain identifiers are fixed literals. The help ids, the preference key and
 * the named styleables read fields of the generated R class, so they follow the resource files at
 * build time. Styleable pairs arrays of attribute identifiers with positions: an array is handed
 * to obtainStyledAttributes, and a position then picks one entry of the returned TypedArray. Every
 * field is declared static final.
 */
package com.galrovex.nrg.skins;

/**
 * Declared final and holding only static members, so it acts as a namespace: the nested classes
 * are reached by qualified name and nothing here needs an instance.
 */
public final class SkinResources {

    public static final class Animation {
        /**
         * A literal identifier works only while it equals the value the build assigned. If the
         * resources are renumbered, a Resources lookup with a stale literal throws
         * Resources.NotFoundException or loads whichever resource now has that number.
         */
        public static final int animationFadeOut = 2130968595;
    }

    public static final class Attr {
        /**
         * attrStyle has the same value as the single entry of Styleable.attrsco, so changing one
         * without the other makes them name different attributes.
         */
        public static final int attrStyle = 2130772214;
        public static final int attrIndicatorStyle = 2130772385;
    }

    /**
     * Boolean resource identifiers. The values they resolve to can differ by device configuration.
     */
    public static final class Bool {
        /**
         * Resources.getBoolean resolves the value for the configuration current at the time of the
         * call, so a result kept from an earlier call can be stale after a configuration change.
         */
        public static final int boolPhone = 2131427340;
        public static final int boolIndicatorCentered = 2130968594;
    }

    /**
     * These are identifiers, not color values. Pass them to Resources.getColor or
     * ContextCompat.getColor to get the ARGB int; using colorPrimary itself where a color int is
     * expected draws an unrelated color.
     */
    public static final class Color {
        public static final int colorPrimary = 2131558450;
        public static final int colorAccent = 2131558461;
        public static final int colorText = 2131558462;
        public static final int colorBackground = 2131558463;
        public static final int colorDivider = 2131558493;
        public static final int colorHighlight = 2131558510;
    }

    /**
     * Resources.getDimensionPixelSize turns each of these into pixels for the current screen
     * density, so the same identifier gives about twice the pixel count at a density of 2.0 as at
     * 1.0.
     */
    public static final class Dimen {
        public static final int dimenAction = 2131296360;
        public static final int dimenButton = 2131296384;
        public static final int dimenCover = 2131296385;
        public static final int dimenIndicatorGap = 2131624049;
    }

    public static final class Drawable {
        public static final int drawableIcon = 2130837888;
    }

    /**
     * View ids for findViewById, which returns null when the id is absent from the searched view
     * tree. The first four are literals. The help ids come from R.id, so removing help_hole,
     * help_pager or help_indicator from the resources stops the build here instead of failing at
     * run time.
     */
    public static final class Id {
        public static final int idContent = 2131623941;
        public static final int idList = 2131624224;
        public static final int idTitle = 2131624223;
        public static final int idIcon = 2131624222;
        public static final int helpHole = R.id.help_hole;
        public static final int helpPager = R.id.help_pager;
        public static final int helpIndicator = R.id.help_indicator;
    }

    public static final class Layout {
        /**
         * Layout identifier, usable with LayoutInflater.inflate or setContentView.
         */
        public static final int layoutHelpContainer = 2130903124;
    }

    /**
     * A nested class named String would shadow java.lang.String throughout SkinResources; the name
     * StringRes avoids that.
     */
    public static final class StringRes {
        public static final int stringAppName = 2131165713;
        public static final int stringTitle = 2131165714;
        public static final int stringSummary = 2131165738;
        /**
         * Resources.getString returns the text for the current locale, so the same identifier can
         * yield different text after a language change.
         */
        public static final int stringHint = 2131165572;
        public static final int stringLabel = 2131165573;
        public static final int stringMessage = 2131165574;
        public static final int stringError = 2131165576;
        public static final int stringConfirm = 2131165577;
        public static final int stringCancel = 2131165578;
        public static final int stringVersion = 2131165579;
        public static final int stringDescription = 2131165580;
        public static final int stringDetails = 2131165787;
        /**
         * The preference key of the chosen skin package.
         */
        public static final int stringPrefUiPackage = R.string.pref_ui_package;
    }

    // Styleables.

    public static final class Styleable {

        /**
         * colorBitmap is passed to obtainStyledAttributes, and the colorBitmap constants below are
         * positions in the resulting TypedArray. For example, getColor(colorBitmapTextColor,
         * fallback) returns the textColor value set in XML or in a style, or fallback when neither
         * sets it. The TypedArray should be recycled after reading.
         */
        public static final int[] colorBitmap = R.styleable.colorBitmap;
        public static final int colorBitmapIcon = R.styleable.colorBitmap_icon;
        public static final int colorBitmapTextColor = R.styleable.colorBitmap_textColor;
        public static final int colorBitmapHighlight = R.styleable.colorBitmap_highlight;
        public static final int colorBitmapDefaultColor = R.styleable.colorBitmap_defaultColor;
        public static final int colorBitmapPressedColor = R.styleable.colorBitmap_pressedColor;
        /**
         * The Java names here need not repeat the attribute names: colorBitmapBackground is the
         * backgroundColor entry, and in EqSeekBar below, EqSeekBarDrawable is the thumbs entry.
         */
        public static final int colorBitmapBackground = R.styleable.colorBitmap_backgroundColor;
        public static final int colorBitmapDrawable = R.styleable.colorBitmap_drawable;
        public static final int colorBitmapSecondaryDrawable = R.styleable.colorBitmap_secondaryDrawable;
        /**
         * A position is valid only against a TypedArray obtained with its own array. Reading
         * pagerIndicatorGap from an array obtained with colorBitmap returns an unrelated entry or
         * the default.
         */
        public static final int[] pagerIndicator = R.styleable.pagerIndicator;
        public static final int pagerIndicatorCentered = R.styleable.pagerIndicator_centered;
        public static final int pagerIndicatorGap = R.styleable.pagerIndicator_gap;
        public static final int pagerIndicatorBackground = R.styleable.pagerIndicator_indicatorBackground;
        public static final int[] bitmapIndicator = R.styleable.bitmapIndicator;
        public static final int bitmapIndicatorColor = R.styleable.bitmapIndicator_color;
        public static final int bitmapIndicatorSelected = R.styleable.bitmapIndicator_selected;
        public static final int bitmapIndicatorUnselected = R.styleable.bitmapIndicator_unselected;
        /**
         * The ColorFilter, AnimatedColorFilterImageView, ColorFilterFloatingActionButton, HelpView
         * and HoleView constants keep the generated R naming: the array name, an underscore, then
         * the attribute name.
         */
        public static final int[] ColorFilter = R.styleable.ColorFilter;
        public static final int ColorFilter_colorType = R.styleable.ColorFilter_colorType;
        public static final int ColorFilter_secondaryColorType = R.styleable.ColorFilter_secondaryColorType;
        public static final int ColorFilter_backgroundFallback = R.styleable.ColorFilter_backgroundFallback;
        public static final int ColorFilter_backgroundType = R.styleable.ColorFilter_backgroundType;
        public static final int ColorFilter_iconType = R.styleable.ColorFilter_iconType;
        public static final int ColorFilter_textType = R.styleable.ColorFilter_textType;
        public static final int ColorFilter_textFallback = R.styleable.ColorFilter_textFallback;
        public static final int ColorFilter_parts = R.styleable.ColorFilter_parts;
        public static final int[] AnimatedColorFilterImageView = R.styleable.AnimatedColorFilterImageView;
        public static final int AnimatedColorFilterImageView_animation = R.styleable.AnimatedColorFilterImageView_animation;
        public static final int[] ColorFilterFloatingActionButton = R.styleable.ColorFilterFloatingActionButton;
        public static final int ColorFilterFloatingActionButton_tintColor = R.styleable.ColorFilterFloatingActionButton_tintColor;
        public static final int ColorFilterFloatingActionButton_filterColor = R.styleable.ColorFilterFloatingActionButton_filterColor;
        public static final int[] EqSeekBar = R.styleable.EqSeekBar;
        public static final int EqSeekBarCentered = R.styleable.EqSeekBar_centered;
        public static final int EqSeekBarOrientation = R.styleable.EqSeekBar_orientation;
        public static final int EqSeekBarEdgeOffset = R.styleable.EqSeekBar_edgeOffset;
        public static final int EqSeekBarDrawable = R.styleable.EqSeekBar_thumbs;
        public static final int EqSeekBarTrackThickness = R.styleable.EqSeekBar_trackThickness;
        public static final int[] ViewStyleable = R.styleable.ViewStyleable;
        /**
         * background is the position of the platform background attribute in ViewStyleable.
         * TypedArray.getDrawable(background) returns null when the attribute is not set, so a
         * reader must handle null.
         */
        public static final int background = R.styleable.ViewStyleable_android_background;
        /**
         * HelpView and HoleView positions come from R, so adding an attribute to either
         * declaration renumbers them at build time with no edit needed here.
         */
        public static final int[] HelpView = R.styleable.HelpView;
        public static final int HelpView_pageLayouts = R.styleable.HelpView_pageLayouts;
        public static final int HelpView_targetViewIds = R.styleable.HelpView_targetViewIds;
        public static final int[] HoleView = R.styleable.HoleView;
        public static final int HoleView_holeRadius = R.styleable.HoleView_holeRadius;
        public static final int HoleView_overlayColor = R.styleable.HoleView_overlayColor;

        /**
         * From here on, the arrays and positions are literals that no build step updates. attrsa
         * holds 27 identifiers in ascending order, so its valid positions are 0 to 26, and
         * inserting or removing an entry shifts the position of every later entry.
         */
        public static final int[] attrsa = {
            2130771970, 2130771974, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
            2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988,
            2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996,
            2130771997, 2130771998, 2130771999, 2130772293
        };

        /**
         * Each index constant is a TypedArray position for one of the literal arrays. Values
         * repeat across names: indexA, indexN and indexX all equal 3. A value alone therefore does
         * not show which array a constant belongs to.
         */
        public static final int indexA = 3;
        public static final int indexB = 4;
        public static final int indexE = 0;
        public static final int indexF = 1;
        public static final int indexG = 0;
        public static final int indexH = 6;
        public static final int indexI = 5;
        public static final int indexJ = 7;
        public static final int indexK = 1;
        public static final int indexL = 2;
        public static final int indexM = 4;
        public static final int indexN = 3;
        public static final int indexR = 0;
        public static final int indexS = 8;
        public static final int indexT = 12;
        public static final int indexU = 1;
        public static final int indexV = 11;
        public static final int indexW = 6;
        public static final int indexX = 3;
        public static final int indexY = 2;
        public static final int indexZ = 10;
        public static final int indexaA = 10;
        public static final int indexaB = 18;
        public static final int indexaC = 15;
        public static final int indexaE = 0;
        public static final int indexaF = 1;
        public static final int indexaH = 0;
        public static final int indexaI = 1;
        public static final int indexaK = 1;
        public static final int indexaL = 3;
        public static final int indexaM = 2;
        public static final int indexaN = 0;
        public static final int indexaP = 0;
        public static final int indexaQ = 1;
        public static final int indexaR = 6;
        public static final int indexaW = 4;
        public static final int indexaX = 0;
        public static final int indexaY = 7;
        public static final int indexaZ = 2;
        public static final int indexaa = 4;
        public static final int indexab = 7;
        public static final int indexac = 9;
        public static final int indexad = 5;
        public static final int indexae = 13;
        public static final int indexah = 8;
        public static final int indexai = 6;
        public static final int indexaj = 7;
        public static final int indexak = 9;
        /**
         * A position must be smaller than the length of the array it indexes. The largest position
         * listed here is 27.
         */
        public static final int indexal = 21;
        public static final int indexam = 17;
        public static final int indexan = 19;
        public static final int indexao = 20;
        public static final int indexap = 26;
        public static final int indexaq = 23;
        public static final int indexar = 22;
        public static final int indexas = 24;
        public static final int indexat = 25;
        public static final int indexau = 27;
        public static final int indexav = 11;
        public static final int indexaw = 12;
        public static final int indexax = 13;
        public static final int indexay = 14;
        public static final int indexaz = 16;
        public static final int indexbA = 10;
        public static final int indexbB = 9;
        public static final int indexbC = 1;
        public static final int indexbD = 3;
        public static final int indexbL = 1;
        public static final int indexbM = 2;
        public static final int indexbN = 4;
        public static final int indexbO = 3;
        public static final int indexbP = 0;
        public static final int indexbR = 0;
        public static final int indexbT = 0;
        public static final int indexbV = 3;
        public static final int indexbW = 7;
        public static final int indexbX = 0;
        public static final int indexbY = 8;
        public static final int indexbZ = 1;
        public static final int indexba = 5;
        public static final int indexbb = 6;
        public static final int indexbc = 1;
        public static final int indexbd = 9;
        public static final int indexbe = 3;
        public static final int indexbf = 8;
        public static final int indexbg = 10;
        public static final int indexbi = 0;
        public static final int indexbj = 2;
        public static final int indexbk = 15;
        public static final int indexbl = 11;
        public static final int indexbm = 18;
        public static final int indexbn = 13;
        public static final int indexbo = 16;
        public static final int indexbp = 17;
        public static final int indexbq = 12;
        public static final int indexbr = 20;
        public static final int indexbs = 14;
        public static final int indexbt = 19;
        public static final int indexbu = 21;
        public static final int indexbv = 7;
        public static final int indexbw = 5;
        public static final int indexbx = 4;
        public static final int indexby = 6;
        public static final int indexbz = 8;
        public static final int indexcA = 0;
        public static final int indexcB = 2;
        public static final int indexcC = 12;
        public static final int indexca = 4;
        public static final int indexcb = 13;
        public static final int indexcc = 5;
        public static final int indexcd = 6;
        public static final int indexce = 10;
        public static final int indexcf = 2;
        public static final int indexcg = 14;
        public static final int indexch = 9;
        public static final int indexci = 11;
        public static final int indexcj = 12;
        public static final int indexcp = 9;
        public static final int indexcq = 14;
        public static final int indexcr = 3;
        public static final int indexcs = 4;
        public static final int indexct = 13;
        public static final int indexcu = 5;
        public static final int indexcv = 10;
        public static final int indexcw = 6;
        public static final int indexcx = 11;
        public static final int indexcy = 7;
        public static final int indexcz = 8;
        /**
         * indexi through indexz come last because the names are sorted by character code. A single
         * lowercase letter such as i sorts after every two-letter suffix beginning with a, b or c,
         * so neighbouring constants can point into different arrays.
         */
        public static final int indexi = 0;
        public static final int indexq = 2;
        public static final int indexr = 0;
        public static final int indexs = 1;
        public static final int indexu = 7;
        public static final int indexv = 1;
        public static final int indexw = 5;
        public static final int indexx = 0;
        public static final int indexy = 2;
        public static final int indexz = 6;

        /**
         * attrsb, attrsc and the other single-entry arrays give a TypedArray of length one, whose
         * only valid position is 0.
         */
        public static final int[] attrsb = { 16842931 };
        public static final int[] attrsc = { 16843071 };
        /**
         * attrsd is empty, so a TypedArray obtained with it has length zero and no position can be
         * read from it.
         */
        public static final int[] attrsd = {};
        /**
         * attrse shares five of its six values with attrsa, but at other positions. For example,
         * 2130771979 is position 5 in attrsa and position 1 here, so positions cannot be carried
         * from one array to another.
         */
        public static final int[] attrse = {
            2130771970, 2130771979, 2130771980, 2130771984, 2130771986, 2130772000
        };
        public static final int[] attrsf = { 2130772001, 2130772002 };
        public static final int[] attrsg = {
            16842994, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007
        };
        public static final int[] attrsh = { 2130772008 };
        /**
         * attrsj's two values are also the first two entries of attrsag, so positions 0 and 1
         * agree between those arrays. 2130771998 also appears in attrsbH, attrscE and attrsa, at
         * different positions.
         */
        public static final int[] attrsj = { 16842964, 2130771998 };
        public static final int[] attrsk = { 2130772009, 2130772010 };
        /**
         * The second value, 2130772011, is also the last entry of attrscJ.
         */
        public static final int[] attrsl = { 16842804, 2130772011 };
        public static final int[] attrsm = {
            16842948, 16842964, 2130771968, 2130771973, 2130772012, 2130772013, 2130772014, 2130772015,
            2130772016
        };
        public static final int[] attrsn = { 2130772017, 2130772018 };
        /**
         * Ten consecutive identifiers, so positions 0 to 9 follow the same order as the values.
         */
        public static final int[] attrso = {
            2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025,
            2130772026, 2130772027, 2130772028
        };
        public static final int[] attrsp = { 2130772029, 2130772030, 2130772031 };
        public static final int[] attrst = {
            2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038,
            2130772039
        };
        public static final int[] attrsC = {
            2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046,
            2130772047
        };
        public static final int[] attrsD = { 2130772048, 2130772049 };
        public static final int[] attrsO = { 2130772050, 2130772051 };
        public static final int[] attrsP = {
            16842931, 2130772052, 2130772053, 2130772054, 2130772055
        };
        /**
         * Fourteen consecutive identifiers, giving positions 0 to 13.
         */
        public static final int[] attrsQ = {
            2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062,
            2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069
        };
        public static final int[] attrsaf = {
            2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076,
            2130772077
        };
        /**
         * attrsag holds 30 entries. Its last two values also close attrscP, at positions 28 and 29
         * here and 5 and 6 there.
         */
        public static final int[] attrsag = {
            16842964, 2130771998, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083,
            2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091,
            2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099,
            2130772100, 2130772101, 2130772102, 2130772103, 2130772381, 2130772382
        };
        public static final int[] attrsaD = { 2130772104, 2130772105 };
        public static final int[] attrsaG = { 2130772106, 2130772107 };
        public static final int[] attrsaJ = {
            2130772108, 2130772109, 2130772110, 2130772111
        };
        public static final int[] attrsaO = {
            16842964, 2130771968, 2130771972, 2130771973, 2130771975, 2130772112, 2130772113
        };
        public static final int[] attrsaS = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130771983, 2130772114, 2130772115,
            2130772116
        };
        public static final int[] attrsaT = {
            16842931, 16842996, 16842997, 16843137
        };
        public static final int[] attrsaU = { 16843436, 16843437 };
        public static final int[] attrsaV = {
            2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123,
            2130772124, 2130772125, 2130772126, 2130772127
        };
        /**
         * Twenty-two consecutive identifiers, giving positions 0 to 21.
         */
        public static final int[] attrsbh = {
            2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134,
            2130772135, 2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142,
            2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149
        };
        public static final int[] attrsbE = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
        /**
         * Seventeen entries, positions 0 to 16: thirteen values from the lower numeric range come
         * before four from the higher range, keeping the whole array ascending.
         */
        public static final int[] attrsbF = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130772150, 2130772151, 2130772152, 2130772153
        };
        public static final int[] attrsbG = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130772154
        };
        public static final int[] attrsbH = {
            16842964, 16842973, 16843039, 2130771998, 2130772155, 2130772156, 2130772157, 2130772158,
            2130772159
        };
        public static final int[] attrsbI = { 16843126, 2130772160 };
        public static final int[] attrsbJ = { 2130772161 };
        public static final int[] attrsbK = {
            2130772162, 2130772163, 2130772164, 2130772165, 2130772166
        };
        public static final int[] attrsbQ = { 2130772167 };
        public static final int[] attrsbS = { 2130772168 };
        public static final int[] attrsbU = {
            2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175,
            2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181, 2130772182, 2130772183
        };
        public static final int[] attrsck = { 2130772184 };
        public static final int[] attrscl = { 2130772185 };
        public static final int[] attrscm = {
            16842970, 16843039, 16843296, 16843364, 2130772186, 2130772187, 2130772188, 2130772189,
            2130772190, 2130772191, 2130772192, 2130772193, 2130772194, 2130772195, 2130772196, 2130772197,
            2130772198
        };
        public static final int[] attrscn = {
            2130772199, 2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205,
            2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213
        };
        public static final int[] attrsco = { 2130772214 };
        public static final int[] attrscD = { 16843074, 16843075 };
        public static final int[] attrscE = { 16843039, 2130771998, 2130772215 };
        public static final int[] attrscF = {
            16842927, 16842964, 16843125, 16843126, 16843362, 16843436, 16843437, 2130772216, 2130772217,
            2130772218, 2130772219
        };
        public static final int[] attrscG = {
            16843044, 16843045, 16843074, 2130772220, 2130772221, 2130772222, 2130772223, 2130772224,
            2130772225, 2130772226
        };
        public static final int[] attrscH = {
            2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232, 2130772233,
            2130772234, 2130772235, 2130772236, 2130772237, 2130772238, 2130772239, 2130772240, 2130772241,
            2130772242
        };
        public static final int[] attrscI = { 2130772243 };
        public static final int[] attrscJ = {
            16842901, 16842902, 16842903, 16842904, 2130772011
        };
        public static final int[] attrscK = {
            16843088, 2130772244, 2130772245, 2130772246
        };
        /**
         * attrscL holds 108 entries: three lower-range values followed by 105 consecutive ones. So
         * position = 3 + (value − 2130772247). For example, 2130772293 sits at position 49 here
         * but at position 26 in attrsa.
         */
        public static final int[] attrscL = {
            16842803, 16842839, 16842926, 2130772247, 2130772248, 2130772249, 2130772250, 2130772251,
            2130772252, 2130772253, 2130772254, 2130772255, 2130772256, 2130772257, 2130772258, 2130772259,
            2130772260, 2130772261, 2130772262, 2130772263, 2130772264, 2130772265, 2130772266, 2130772267,
            2130772268, 2130772269, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275,
            2130772276, 2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283,
            2130772284, 2130772285, 2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291,
            2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298, 2130772299,
            2130772300, 2130772301, 2130772302, 2130772303, 2130772304, 2130772305, 2130772306, 2130772307,
            2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313, 2130772314, 2130772315,
            2130772316, 2130772317, 2130772318, 2130772319, 2130772320, 2130772321, 2130772322, 2130772323,
            2130772324, 2130772325, 2130772326, 2130772327, 2130772328, 2130772329, 2130772330, 2130772331,
            2130772332, 2130772333, 2130772334, 2130772335, 2130772336, 2130772337, 2130772338, 2130772339,
            2130772340, 2130772341, 2130772342, 2130772343, 2130772344, 2130772345, 2130772346, 2130772347,
            2130772348, 2130772349, 2130772350, 2130772351
        };
        public static final int[] attrscM = {
            16842901, 16842904, 16842964, 2130771972, 2130772352, 2130772353, 2130772354, 2130772355,
            2130772356, 2130772357, 2130772358, 2130772359, 2130772360, 2130772361, 2130772362
        };
        /**
         * attrscN shares seven values with attrsa, from 2130771974 to 2130771999, each at a
         * different position in the two arrays.
         */
        public static final int[] attrscN = {
            16842927, 16843072, 2130771974, 2130771978, 2130771994, 2130771995, 2130771996, 2130771997,
            2130771999, 2130772363, 2130772364, 2130772365, 2130772366, 2130772367, 2130772368, 2130772369,
            2130772370, 2130772371, 2130772372, 2130772373, 2130772374
        };
        public static final int[] attrscO = {
            16842964, 2130771972, 2130772375, 2130772376, 2130772377
        };
        /**
         * attrscP has seven entries. Positions 5 and 6 hold the same two identifiers that end
         * attrsag.
         */
        public static final int[] attrscP = {
            16842752, 16842970, 2130772378, 2130772379, 2130772380, 2130772381, 2130772382
        };
        /**
         * Includes the identifier stored in Attr.attrIndicatorStyle, at position 2.
         */
        public static final int[] attrscQ = {
            2130772383, 2130772384, 2130772385, 2130772386, 2130772387, 2130772388
        };
        /**
         * 16842994 is position 1 here and position 0 in attrsg.
         */
        public static final int[] attrscR = { 16842960, 16842994, 16842995 };
    }
}

package com.dalrera.labox;

import androidx.annotation.Keep;

@Keep
public final class R {
  @Keep
  public static final class anim {}

  @Keep
  public static final class animator {}

  @Keep
  public static final class array {}

  @Keep
  public static final class attr {}

  @Keep
  public static final class bool {}

  @Keep
  public static final class color {}

  @Keep
  public static final class dimen {}

  @Keep
  public static final class drawable {}

  @Keep
  public static final class font {}

  @Keep
  public static final class id {}

  @Keep
  public static final class integer {}

  @Keep
  public static final class interpolator {}

  @Keep
  public static final class layout {}

  @Keep
  public static final class menu {}

  @Keep
  public static final class mipmap {}

  @Keep
  public static final class plurals {}

  @Keep
  public static final class raw {}

  @Keep
  public static final class string {}

  @Keep
  public static final class style {}

  @Keep
  public static final class styleable {
    @Keep
    public static final int[] ActionBar={
      0x7f03004c, 0x7f030053, 0x7f030054, 0x7f03012e,
      0x7f03012f, 0x7f030130, 0x7f030131, 0x7f030132,
      0x7f030133, 0x7f03015a, 0x7f030175, 0x7f030176,
      0x7f030197, 0x7f030216, 0x7f03021e, 0x7f030224,
      0x7f030225, 0x7f030229, 0x7f03023d, 0x7f030255,
      0x7f0302d2, 0x7f030365, 0x7f0303a2, 0x7f0303b5,
      0x7f0303b6, 0x7f03044c, 0x7f030450, 0x7f0304d9,
      0x7f0304e7
    };

    @Keep
    public static final int[] ActionBarLayout={
      0x010100b3
    };

    @Keep
    public static final int[] ActionMenuItemView={
      0x0101013f
    };

    @Keep
    public static final int[] ActionMenuView={ };

    @Keep
    public static final int[] ActionMode={
      0x7f03004c, 0x7f030053, 0x7f0300ec, 0x7f030216,
      0x7f030450, 0x7f0304e7
    };

    @Keep
    public static final int[] ActivityChooserView={
      0x7f0301b6, 0x7f030243
    };

    @Keep
    public static final int[] ActivityFilter={
      0x7f030026, 0x7f030028
    };

    @Keep
    public static final int[] ActivityRule={
      0x7f030036
    };

    @Keep
    public static final int[] AlertDialog={
      0x010100f2, 0x7f03008f, 0x7f030092, 0x7f0302c7,
      0x7f0302c8, 0x7f030361, 0x7f03040b, 0x7f030413
    };

    @Keep
    public static final int[] AnimatedStateListDrawableCompat={
      0x0101011c, 0x01010194, 0x01010195, 0x01010196,
      0x0101030c, 0x0101030d
    };

    @Keep
    public static final int[] AnimatedStateListDrawableItem={
      0x010100d0, 0x01010199
    };

    @Keep
    public static final int[] AnimatedStateListDrawableTransition={
      0x01010199, 0x01010449, 0x0101044a, 0x0101044b
    };

    @Keep
    public static final int[] AppBarLayout={
      0x010100d4, 0x0101048f, 0x01010540, 0x7f030197,
      0x7f0301b7, 0x7f0302bc, 0x7f0302bd, 0x7f0302be,
      0x7f030442
    };

    @Keep
    public static final int[] AppBarLayoutStates={
      0x7f030439, 0x7f03043a, 0x7f03043e, 0x7f03043f
    };

    @Keep
    public static final int[] AppBarLayout_Layout={
      0x7f0302b7, 0x7f0302b8, 0x7f0302b9
    };

    @Keep
    public static final int[] AppCompatEmojiHelper={ };

    @Keep
    public static final int[] AppCompatImageView={
      0x01010119, 0x7f03042e, 0x7f0304d6, 0x7f0304d7
    };

    @Keep
    public static final int[] AppCompatSeekBar={
      0x01010142, 0x7f0304d2, 0x7f0304d3, 0x7f0304d4
    };

    @Keep
    public static final int[] AppCompatTextHelper={
      0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
      0x01010170, 0x01010392, 0x01010393
    };

    @Keep
    public static final int[] AppCompatTextView={
      0x01010034, 0x7f030046, 0x7f030047, 0x7f030048,
      0x7f030049, 0x7f03004a, 0x7f030182, 0x7f030183,
      0x7f030184, 0x7f030185, 0x7f030187, 0x7f030188,
      0x7f030189, 0x7f03018a, 0x7f03019b, 0x7f0301da,
      0x7f0301fe, 0x7f030207, 0x7f030270, 0x7f0302c0,
      0x7f030481, 0x7f0304b8
    };

    @Keep
    public static final int[] AppCompatTheme={
      0x01010057, 0x010100ae, 0x7f030002, 0x7f030003,
      0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007,
      0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b,
      0x7f03000c, 0x7f03000d, 0x7f03000e, 0x7f030010,
      0x7f030011, 0x7f030012, 0x7f030013, 0x7f030014,
      0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018,
      0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c,
      0x7f03001d, 0x7f03001e, 0x7f03001f, 0x7f030020,
      0x7f030021, 0x7f030022, 0x7f030027, 0x7f03002b,
      0x7f03002c, 0x7f03002d, 0x7f03002e, 0x7f030044,
      0x7f030074, 0x7f030087, 0x7f030088, 0x7f030089,
      0x7f03008a, 0x7f03008b, 0x7f030094, 0x7f030095,
      0x7f0300b1, 0x7f0300bc, 0x7f0300f9, 0x7f0300fa,
      0x7f0300fb, 0x7f0300fd, 0x7f0300fe, 0x7f0300ff,
      0x7f030100, 0x7f030113, 0x7f030115, 0x7f030120,
      0x7f03013d, 0x7f03016c, 0x7f030171, 0x7f030172,
      0x7f030178, 0x7f03017d, 0x7f03018e, 0x7f03018f,
      0x7f030193, 0x7f030194, 0x7f030196, 0x7f030224,
      0x7f030237, 0x7f0302c3, 0x7f0302c4, 0x7f0302c5,
      0x7f0302c6, 0x7f0302c9, 0x7f0302ca, 0x7f0302cb,
      0x7f0302cc, 0x7f0302cd, 0x7f0302ce, 0x7f0302cf,
      0x7f0302d0, 0x7f0302d1, 0x7f030382, 0x7f030383,
      0x7f030384, 0x7f0303a1, 0x7f0303a3, 0x7f0303bd,
      0x7f0303c0, 0x7f0303c1, 0x7f0303c2, 0x7f0303e3,
      0x7f0303e8, 0x7f0303ea, 0x7f0303eb, 0x7f030422,
      0x7f030423, 0x7f03045c, 0x7f030498, 0x7f03049a,
      0x7f03049b, 0x7f03049c, 0x7f03049e, 0x7f03049f,
      0x7f0304a0, 0x7f0304a1, 0x7f0304ac, 0x7f0304ad,
      0x7f0304ea, 0x7f0304eb, 0x7f0304ed, 0x7f0304ee,
      0x7f030516, 0x7f030528, 0x7f030529, 0x7f03052a,
      0x7f03052b, 0x7f03052c, 0x7f03052d, 0x7f03052e,
      0x7f03052f, 0x7f030530, 0x7f030531
    };

    @Keep
    public static final int[] ArrrowedTextView={
      0x7f030515
    };

    @Keep
    public static final int[] BackgroundStyle={
      0x0101030e, 0x7f0303ea
    };

    @Keep
    public static final int[] Badge={
      0x7f03004d, 0x7f030057, 0x7f030058, 0x7f03005a,
      0x7f03005b, 0x7f03005c, 0x7f030226, 0x7f030227,
      0x7f03031c, 0x7f03036c, 0x7f030513, 0x7f030514
    };

    @Keep
    public static final int[] BaseProgressIndicator={
      0x01010139, 0x7f03021b, 0x7f03023e, 0x7f030329,
      0x7f030403, 0x7f030405, 0x7f0304f6, 0x7f0304f9,
      0x7f0304fe
    };

    @Keep
    public static final int[] BottomAppBar={
      0x7f030029, 0x7f030055, 0x7f030197, 0x7f0301c9,
      0x7f0301ca, 0x7f0301cb, 0x7f0301cc, 0x7f0301cd,
      0x7f0301ce, 0x7f0301cf, 0x7f03021f, 0x7f030324,
      0x7f030364, 0x7f03037a, 0x7f03037c, 0x7f03037d,
      0x7f0303cc
    };

    @Keep
    public static final int[] BottomNavigationView={
      0x01010140, 0x7f030124, 0x7f03024f
    };

    @Keep
    public static final int[] BottomSheetBehavior_Layout={
      0x0101011f, 0x01010120, 0x01010440, 0x7f030055,
      0x7f030063, 0x7f030064, 0x7f030065, 0x7f030066,
      0x7f030067, 0x7f030069, 0x7f03006a, 0x7f03006b,
      0x7f03006c, 0x7f030210, 0x7f0302e9, 0x7f0302ea,
      0x7f0302eb, 0x7f03037a, 0x7f03037c, 0x7f03037d,
      0x7f030380, 0x7f0303f5, 0x7f0303fd, 0x7f030402
    };

    @Keep
    public static final int[] ButtonBarLayout={
      0x7f030032
    };

    @Keep
    public static final int[] Capability={
      0x7f0303bc, 0x7f030400
    };

    @Keep
    public static final int[] CardView={
      0x0101013f, 0x01010140, 0x7f030098, 0x7f030099,
      0x7f03009a, 0x7f03009c, 0x7f03009d, 0x7f03009e,
      0x7f030134, 0x7f030135, 0x7f030137, 0x7f030138,
      0x7f03013a
    };

    @Keep
    public static final int[] Carousel={
      0x7f0300a0, 0x7f0300a1, 0x7f0300a2, 0x7f0300a3,
      0x7f0300a4, 0x7f0300a5, 0x7f0300a6, 0x7f0300a7,
      0x7f0300a8, 0x7f0300a9
    };

    @Keep
    public static final int[] CheckBoxPreference={
      0x010101ef, 0x010101f0, 0x010101f1, 0x7f030174,
      0x7f030456, 0x7f030457
    };

    @Keep
    public static final int[] CheckedTextView={
      0x01010108, 0x7f0300ae, 0x7f0300af, 0x7f0300b0
    };

    @Keep
    public static final int[] Chip={
      0x01010034, 0x01010095, 0x01010098, 0x010100ab,
      0x0101011f, 0x0101014f, 0x010101e5, 0x7f0300b4,
      0x7f0300b5, 0x7f0300b9, 0x7f0300ba, 0x7f0300bd,
      0x7f0300be, 0x7f0300bf, 0x7f0300c1, 0x7f0300c2,
      0x7f0300c3, 0x7f0300c4, 0x7f0300c5, 0x7f0300c6,
      0x7f0300c7, 0x7f0300cc, 0x7f0300cd, 0x7f0300ce,
      0x7f0300d0, 0x7f0300e5, 0x7f0300e6, 0x7f0300e7,
      0x7f0300e8, 0x7f0300e9, 0x7f0300ea, 0x7f0300eb,
      0x7f0301a9, 0x7f03021c, 0x7f03022a, 0x7f03022f,
      0x7f0303d6, 0x7f0303f5, 0x7f0303fd, 0x7f030407,
      0x7f0304ae, 0x7f0304bd
    };

    @Keep
    public static final int[] ChipGroup={
      0x7f0300b3, 0x7f0300c8, 0x7f0300c9, 0x7f0300ca,
      0x7f0303ed, 0x7f030414, 0x7f030416
    };

    @Keep
    public static final int[] CircleImageView={
      0x7f0300da, 0x7f0300db, 0x7f0300dc, 0x7f0300dd
    };

    @Keep
    public static final int[] CirclePageIndicator={
      0x010100c4, 0x010100d4, 0x7f0300ab, 0x7f0301d7,
      0x7f030381, 0x7f0303be, 0x7f03041f, 0x7f030444,
      0x7f030445
    };

    @Keep
    public static final int[] CircularImageView={
      0x7f03006e, 0x7f030072, 0x7f030073, 0x7f0303ee,
      0x7f0303f0, 0x7f0303f1, 0x7f0303f2, 0x7f0303f4
    };

    @Keep
    public static final int[] CircularProgressIndicator={
      0x7f03023f, 0x7f030241, 0x7f030242
    };

    @Keep
    public static final int[] ClockFaceView={
      0x7f0300e1, 0x7f0300e4
    };

    @Keep
    public static final int[] ClockHandView={
      0x7f0300e2, 0x7f030308, 0x7f0303ef
    };

    @Keep
    public static final int[] CollapsingToolbarLayout={
      0x7f0300f0, 0x7f0300f1, 0x7f0300f2, 0x7f03013b,
      0x7f0301b9, 0x7f0301ba, 0x7f0301bb, 0x7f0301bc,
      0x7f0301bd, 0x7f0301be, 0x7f0301bf, 0x7f0301c0,
      0x7f0301c8, 0x7f03020a, 0x7f03031f, 0x7f0303dd,
      0x7f0303df, 0x7f030443, 0x7f0304d9, 0x7f0304db,
      0x7f0304dc, 0x7f0304e3, 0x7f0304e6, 0x7f0304e9
    };

    @Keep
    public static final int[] CollapsingToolbarLayout_Layout={
      0x7f030279, 0x7f03027a
    };

    @Keep
    public static final int[] ColorStateListItem={
      0x010101a5, 0x0101031f, 0x01010647, 0x7f030033,
      0x7f03026c
    };

    @Keep
    public static final int[] CompoundButton={
      0x01010107, 0x7f03008c, 0x7f030096, 0x7f030097
    };

    @Keep
    public static final int[] Constraint={
      0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
      0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
      0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
      0x01010140, 0x0101031f, 0x01010320, 0x01010321,
      0x01010322, 0x01010323, 0x01010324, 0x01010325,
      0x01010326, 0x01010327, 0x01010328, 0x010103b5,
      0x010103b6, 0x010103fa, 0x01010440, 0x7f030038,
      0x7f03003b, 0x7f03005e, 0x7f03005f, 0x7f030060,
      0x7f0300ac, 0x7f030129, 0x7f03012a, 0x7f030181,
      0x7f0301ea, 0x7f0301eb, 0x7f0301ec, 0x7f0301ed,
      0x7f0301ee, 0x7f0301ef, 0x7f0301f0, 0x7f0301f1,
      0x7f0301f2, 0x7f0301f3, 0x7f0301f4, 0x7f0301f5,
      0x7f0301f6, 0x7f0301f8, 0x7f0301f9, 0x7f0301fa,
      0x7f0301fb, 0x7f0301fc, 0x7f030212, 0x7f03027b,
      0x7f03027c, 0x7f03027d, 0x7f03027e, 0x7f03027f,
      0x7f030280, 0x7f030281, 0x7f030282, 0x7f030283,
      0x7f030284, 0x7f030285, 0x7f030286, 0x7f030287,
      0x7f030288, 0x7f030289, 0x7f03028a, 0x7f03028b,
      0x7f03028c, 0x7f03028d, 0x7f03028e, 0x7f03028f,
      0x7f030290, 0x7f030291, 0x7f030292, 0x7f030293,
      0x7f030294, 0x7f030295, 0x7f030296, 0x7f030297,
      0x7f030298, 0x7f030299, 0x7f03029a, 0x7f03029b,
      0x7f03029c, 0x7f03029d, 0x7f03029e, 0x7f03029f,
      0x7f0302a0, 0x7f0302a1, 0x7f0302a2, 0x7f0302a3,
      0x7f0302a4, 0x7f0302a5, 0x7f0302a6, 0x7f0302a7,
      0x7f0302a8, 0x7f0302aa, 0x7f0302ab, 0x7f0302ac,
      0x7f0302ad, 0x7f0302ae, 0x7f0302af, 0x7f0302b0,
      0x7f0302b1, 0x7f0302b2, 0x7f0302b5, 0x7f0302ba,
      0x7f03035b, 0x7f03035c, 0x7f03038a, 0x7f030399,
      0x7f03039f, 0x7f0303b7, 0x7f0303b8, 0x7f0303b9,
      0x7f030501, 0x7f030503, 0x7f030505, 0x7f03051d
    };

    @Keep
    public static final int[] ConstraintLayout_Layout={
      0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7,
      0x010100d8, 0x010100d9, 0x010100dc, 0x010100f4,
      0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8,
      0x010100f9, 0x010100fa, 0x0101011f, 0x01010120,
      0x0101013f, 0x01010140, 0x010103b3, 0x010103b4,
      0x010103b5, 0x010103b6, 0x01010440, 0x0101053b,
      0x0101053c, 0x7f03005e, 0x7f03005f, 0x7f030060,
      0x7f0300ac, 0x7f0300d5, 0x7f0300d6, 0x7f0300d7,
      0x7f0300d8, 0x7f0300d9, 0x7f030126, 0x7f030129,
      0x7f03012a, 0x7f0301ea, 0x7f0301eb, 0x7f0301ec,
      0x7f0301ed, 0x7f0301ee, 0x7f0301ef, 0x7f0301f0,
      0x7f0301f1, 0x7f0301f2, 0x7f0301f3, 0x7f0301f4,
      0x7f0301f5, 0x7f0301f6, 0x7f0301f8, 0x7f0301f9,
      0x7f0301fa, 0x7f0301fb, 0x7f0301fc, 0x7f030212,
      0x7f030273, 0x7f03027b, 0x7f03027c, 0x7f03027d,
      0x7f03027e, 0x7f03027f, 0x7f030280, 0x7f030281,
      0x7f030282, 0x7f030283, 0x7f030284, 0x7f030285,
      0x7f030286, 0x7f030287, 0x7f030288, 0x7f030289,
      0x7f03028a, 0x7f03028b, 0x7f03028c, 0x7f03028d,
      0x7f03028e, 0x7f03028f, 0x7f030290, 0x7f030291,
      0x7f030292, 0x7f030293, 0x7f030294, 0x7f030295,
      0x7f030296, 0x7f030297, 0x7f030298, 0x7f030299,
      0x7f03029a, 0x7f03029b, 0x7f03029c, 0x7f03029d,
      0x7f03029e, 0x7f03029f, 0x7f0302a0, 0x7f0302a1,
      0x7f0302a2, 0x7f0302a3, 0x7f0302a4, 0x7f0302a5,
      0x7f0302a6, 0x7f0302a7, 0x7f0302a8, 0x7f0302aa,
      0x7f0302ab, 0x7f0302ac, 0x7f0302ad, 0x7f0302ae,
      0x7f0302af, 0x7f0302b0, 0x7f0302b1, 0x7f0302b2,
      0x7f0302b5, 0x7f0302b6, 0x7f0302ba
    };

    @Keep
    public static final int[] ConstraintLayout_ReactiveGuide={
      0x7f0303c3, 0x7f0303c4, 0x7f0303c5, 0x7f0303c6
    };

    @Keep
    public static final int[] ConstraintLayout_placeholder={
      0x7f03012c, 0x7f03039e
    };

    @Keep
    public static final int[] ConstraintOverride={
      0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
      0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
      0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
      0x01010140, 0x0101031f, 0x01010320, 0x01010321,
      0x01010322, 0x01010323, 0x01010324, 0x01010325,
      0x01010326, 0x01010327, 0x01010328, 0x010103b5,
      0x010103b6, 0x010103fa, 0x01010440, 0x7f030038,
      0x7f03003b, 0x7f03005e, 0x7f03005f, 0x7f030060,
      0x7f0300ac, 0x7f030129, 0x7f030181, 0x7f0301ea,
      0x7f0301eb, 0x7f0301ec, 0x7f0301ed, 0x7f0301ee,
      0x7f0301ef, 0x7f0301f0, 0x7f0301f1, 0x7f0301f2,
      0x7f0301f3, 0x7f0301f4, 0x7f0301f5, 0x7f0301f6,
      0x7f0301f8, 0x7f0301f9, 0x7f0301fa, 0x7f0301fb,
      0x7f0301fc, 0x7f030212, 0x7f03027b, 0x7f03027c,
      0x7f03027d, 0x7f030281, 0x7f030285, 0x7f030286,
      0x7f030287, 0x7f03028a, 0x7f03028b, 0x7f03028c,
      0x7f03028d, 0x7f03028e, 0x7f03028f, 0x7f030290,
      0x7f030291, 0x7f030292, 0x7f030293, 0x7f030294,
      0x7f030295, 0x7f030298, 0x7f03029d, 0x7f03029e,
      0x7f0302a1, 0x7f0302a2, 0x7f0302a3, 0x7f0302a4,
      0x7f0302a5, 0x7f0302a6, 0x7f0302a7, 0x7f0302a8,
      0x7f0302aa, 0x7f0302ab, 0x7f0302ac, 0x7f0302ad,
      0x7f0302ae, 0x7f0302af, 0x7f0302b0, 0x7f0302b1,
      0x7f0302b2, 0x7f0302b5, 0x7f0302ba, 0x7f03035b,
      0x7f03035c, 0x7f03035d, 0x7f03038a, 0x7f030399,
      0x7f03039f, 0x7f0303b7, 0x7f0303b8, 0x7f0303b9,
      0x7f030501, 0x7f030503, 0x7f030505, 0x7f03051d
    };

    @Keep
    public static final int[] ConstraintSet={
      0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
      0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
      0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
      0x01010140, 0x010101b5, 0x010101b6, 0x0101031f,
      0x01010320, 0x01010321, 0x01010322, 0x01010323,
      0x01010324, 0x01010325, 0x01010326, 0x01010327,
      0x01010328, 0x010103b5, 0x010103b6, 0x010103fa,
      0x01010440, 0x7f030038, 0x7f03003b, 0x7f03005e,
      0x7f03005f, 0x7f030060, 0x7f0300ac, 0x7f030125,
      0x7f030129, 0x7f03012a, 0x7f03016b, 0x7f030181,
      0x7f0301ea, 0x7f0301eb, 0x7f0301ec, 0x7f0301ed,
      0x7f0301ee, 0x7f0301ef, 0x7f0301f0, 0x7f0301f1,
      0x7f0301f2, 0x7f0301f3, 0x7f0301f4, 0x7f0301f5,
      0x7f0301f6, 0x7f0301f8, 0x7f0301f9, 0x7f0301fa,
      0x7f0301fb, 0x7f0301fc, 0x7f030212, 0x7f03027b,
      0x7f03027c, 0x7f03027d, 0x7f03027e, 0x7f03027f,
      0x7f030280, 0x7f030281, 0x7f030282, 0x7f030283,
      0x7f030284, 0x7f030285, 0x7f030286, 0x7f030287,
      0x7f030288, 0x7f030289, 0x7f03028a, 0x7f03028b,
      0x7f03028c, 0x7f03028e, 0x7f03028f, 0x7f030290,
      0x7f030291, 0x7f030292, 0x7f030293, 0x7f030294,
      0x7f030295, 0x7f030296, 0x7f030297, 0x7f030298,
      0x7f030299, 0x7f03029a, 0x7f03029b, 0x7f03029c,
      0x7f03029d, 0x7f03029e, 0x7f03029f, 0x7f0302a0,
      0x7f0302a1, 0x7f0302a2, 0x7f0302a3, 0x7f0302a5,
      0x7f0302a6, 0x7f0302a7, 0x7f0302a8, 0x7f0302aa,
      0x7f0302ab, 0x7f0302ac, 0x7f0302ad, 0x7f0302ae,
      0x7f0302af, 0x7f0302b0, 0x7f0302b1, 0x7f0302b2,
      0x7f0302b5, 0x7f0302ba, 0x7f03035b, 0x7f03035c,
      0x7f03038a, 0x7f030399, 0x7f03039f, 0x7f0303b9,
      0x7f030503, 0x7f030505
    };

    @Keep
    public static final int[] CoordinatorLayout={
      0x7f03026b, 0x7f030441
    };

    @Keep
    public static final int[] CoordinatorLayout_Layout={
      0x010100b3, 0x7f030276, 0x7f030277, 0x7f030278,
      0x7f0302a9, 0x7f0302b3, 0x7f0302b4
    };

    @Keep
    public static final int[] CustomAttribute={
      0x7f030042, 0x7f030154, 0x7f030155, 0x7f030156,
      0x7f030157, 0x7f030158, 0x7f030159, 0x7f03015b,
      0x7f03015c, 0x7f03015d, 0x7f030326
    };

    @Keep
    public static final int[] CustomCircularImageViewTheme={
      0x7f0300d3
    };

    @Keep
    public static final int[] CustomTextView={
      0x7f030209
    };

    @Keep
    public static final int[] DialogPreference={
      0x010101f2, 0x010101f3, 0x010101f4, 0x010101f5,
      0x010101f6, 0x010101f7, 0x7f03016d, 0x7f03016e,
      0x7f03016f, 0x7f030173, 0x7f030368, 0x7f0303a4
    };

    @Keep
    public static final int[] DrawerArrowToggle={
      0x7f030040, 0x7f030041, 0x7f03005d, 0x7f0300f8,
      0x7f030186, 0x7f03020f, 0x7f030421, 0x7f0304c3
    };

    @Keep
    public static final int[] DrawerLayout={
      0x7f030197
    };

    @Keep
    public static final int[] EditTextPreference={
      0x7f030511
    };

    @Keep
    public static final int[] ExtendedFloatingActionButton={
      0x7f0300ef, 0x7f030197, 0x7f0301c1, 0x7f0301c2,
      0x7f03021c, 0x7f030407, 0x7f03040c
    };

    @Keep
    public static final int[] ExtendedFloatingActionButton_Behavior_Layout={
      0x7f030061, 0x7f030062
    };

    @Keep
    public static final int[] FloatingActionButton={
      0x0101000e, 0x7f030055, 0x7f030056, 0x7f030071,
      0x7f030197, 0x7f0301a9, 0x7f0301d0, 0x7f0301d1,
      0x7f03021c, 0x7f030228, 0x7f03031e, 0x7f0303b3,
      0x7f0303d6, 0x7f0303f5, 0x7f0303fd, 0x7f030407,
      0x7f03050e
    };

    @Keep
    public static final int[] FloatingActionButton_Behavior_Layout={
      0x7f030061
    };

    @Keep
    public static final int[] FlowLayout={
      0x7f030260, 0x7f0302c1
    };

    @Keep
    public static final int[] FontFamily={
      0x7f0301ff, 0x7f030200, 0x7f030201, 0x7f030202,
      0x7f030203, 0x7f030204, 0x7f030205
    };

    @Keep
    public static final int[] FontFamilyFont={
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f0301fd, 0x7f030206, 0x7f030207,
      0x7f030208, 0x7f03050a
    };

    @Keep
    public static final int[] ForegroundLinearLayout={
      0x01010109, 0x01010200, 0x7f03020c
    };

    @Keep
    public static final int[] Fragment={
      0x01010003, 0x010100d0, 0x010100d1
    };

    @Keep
    public static final int[] FragmentContainerView={
      0x01010003, 0x010100d1
    };

    @Keep
    public static final int[] GradientColor={
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
      0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
      0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    @Keep
    public static final int[] GradientColorItem={
      0x010101a5, 0x01010514
    };

    @Keep
    public static final int[] ImageFilterView={
      0x7f030035, 0x7f03006d, 0x7f030086, 0x7f03013c,
      0x7f030151, 0x7f030238, 0x7f030239, 0x7f03023a,
      0x7f03023b, 0x7f030378, 0x7f0303d8, 0x7f0303d9,
      0x7f0303da, 0x7f030520
    };

    @Keep
    public static final int[] Insets={
      0x7f0302e9, 0x7f0302ea, 0x7f0302eb, 0x7f03037a,
      0x7f03037c, 0x7f03037d, 0x7f030380
    };

    @Keep
    public static final int[] KeyAttribute={
      0x0101031f, 0x01010320, 0x01010321, 0x01010322,
      0x01010323, 0x01010324, 0x01010325, 0x01010326,
      0x01010327, 0x01010328, 0x010103fa, 0x01010440,
      0x7f030153, 0x7f03020e, 0x7f03035b, 0x7f03035d,
      0x7f030501, 0x7f030503, 0x7f030505
    };

    @Keep
    public static final int[] KeyCycle={
      0x0101031f, 0x01010322, 0x01010323, 0x01010324,
      0x01010325, 0x01010326, 0x01010327, 0x01010328,
      0x010103fa, 0x01010440, 0x7f030153, 0x7f03020e,
      0x7f03035b, 0x7f03035d, 0x7f030503, 0x7f030505,
      0x7f030522, 0x7f030523, 0x7f030524, 0x7f030525,
      0x7f030526
    };

    @Keep
    public static final int[] KeyFrame={ };

    @Keep
    public static final int[] KeyFramesAcceleration={ };

    @Keep
    public static final int[] KeyFramesVelocity={ };

    @Keep
    public static final int[] KeyPosition={
      0x7f030153, 0x7f030181, 0x7f03020e, 0x7f030269,
      0x7f03035d, 0x7f03038a, 0x7f03038c, 0x7f03038d,
      0x7f03038e, 0x7f03038f, 0x7f030417, 0x7f030503
    };

    @Keep
    public static final int[] KeyTimeCycle={
      0x0101031f, 0x01010322, 0x01010323, 0x01010324,
      0x01010325, 0x01010326, 0x01010327, 0x01010328,
      0x010103fa, 0x01010440, 0x7f030153, 0x7f03020e,
      0x7f03035b, 0x7f03035d, 0x7f030503, 0x7f030505,
      0x7f030521, 0x7f030522, 0x7f030523, 0x7f030524,
      0x7f030525
    };

    @Keep
    public static final int[] KeyTrigger={
      0x7f03020e, 0x7f03035d, 0x7f03035e, 0x7f03035f,
      0x7f03036e, 0x7f030370, 0x7f030371, 0x7f030507,
      0x7f030508, 0x7f030509, 0x7f030518, 0x7f030519,
      0x7f03051a
    };

    @Keep
    public static final int[] Layout={
      0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7,
      0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5,
      0x010103b6, 0x7f03005e, 0x7f03005f, 0x7f030060,
      0x7f0300ac, 0x7f030129, 0x7f03012a, 0x7f030212,
      0x7f03027b, 0x7f03027c, 0x7f03027d, 0x7f03027e,
      0x7f03027f, 0x7f030280, 0x7f030281, 0x7f030282,
      0x7f030283, 0x7f030284, 0x7f030285, 0x7f030286,
      0x7f030287, 0x7f030288, 0x7f030289, 0x7f03028a,
      0x7f03028b, 0x7f03028c, 0x7f03028d, 0x7f03028e,
      0x7f03028f, 0x7f030290, 0x7f030291, 0x7f030292,
      0x7f030293, 0x7f030294, 0x7f030295, 0x7f030296,
      0x7f030297, 0x7f030298, 0x7f030299, 0x7f03029a,
      0x7f03029b, 0x7f03029c, 0x7f03029e, 0x7f03029f,
      0x7f0302a0, 0x7f0302a1, 0x7f0302a2, 0x7f0302a3,
      0x7f0302a4, 0x7f0302a5, 0x7f0302a6, 0x7f0302a7,
      0x7f0302a8, 0x7f0302aa, 0x7f0302ab, 0x7f0302ac,
      0x7f0302ad, 0x7f0302ae, 0x7f0302af, 0x7f0302b0,
      0x7f0302b1, 0x7f0302b2, 0x7f0302b5, 0x7f0302ba,
      0x7f03031d, 0x7f030321, 0x7f030328, 0x7f03032c
    };

    @Keep
    public static final int[] LinearLayoutCompat={
      0x010100af, 0x010100c4, 0x01010126, 0x01010127,
      0x01010128, 0x7f030176, 0x7f03017b, 0x7f030322,
      0x7f030406
    };

    @Keep
    public static final int[] LinearLayoutCompat_Layout={
      0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };

    @Keep
    public static final int[] LinearProgressIndicator={
      0x7f03023c, 0x7f030240
    };

    @Keep
    public static final int[] ListPopupWindow={
      0x010102ac, 0x010102ad
    };

    @Keep
    public static final int[] ListPreference={
      0x010100b2, 0x010101f8, 0x7f0301aa, 0x7f0301ab,
      0x7f030511
    };

    @Keep
    public static final int[] LoadingImageView={
      0x7f0300d1, 0x7f030235, 0x7f030236
    };

    @Keep
    public static final int[] LottieAnimationView={
      0x7f0302d7, 0x7f0302d8, 0x7f0302d9, 0x7f0302da,
      0x7f0302db, 0x7f0302dc, 0x7f0302dd, 0x7f0302de,
      0x7f0302df, 0x7f0302e0, 0x7f0302e1, 0x7f0302e2,
      0x7f0302e3, 0x7f0302e4, 0x7f0302e5, 0x7f0302e6,
      0x7f0302e7
    };

    @Keep
    public static final int[] MaterialAlertDialog={
      0x7f03004e, 0x7f03004f, 0x7f030050, 0x7f030051
    };

    @Keep
    public static final int[] MaterialAlertDialogTheme={
      0x7f0302ec, 0x7f0302ed, 0x7f0302ee, 0x7f0302ef,
      0x7f0302f0, 0x7f0302f1
    };

    @Keep
    public static final int[] MaterialAutoCompleteTextView={
      0x01010220, 0x0101048c, 0x7f03040f, 0x7f030410,
      0x7f030411, 0x7f030412
    };

    @Keep
    public static final int[] MaterialButton={
      0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9,
      0x010101ba, 0x010101e5, 0x7f030055, 0x7f030056,
      0x7f030145, 0x7f030197, 0x7f030229, 0x7f03022b,
      0x7f03022c, 0x7f03022d, 0x7f030230, 0x7f030231,
      0x7f0303d6, 0x7f0303f5, 0x7f0303fd, 0x7f030444,
      0x7f030445, 0x7f0304e8
    };

    @Keep
    public static final int[] MaterialButtonToggleGroup={
      0x0101000e, 0x7f0300b2, 0x7f0303ed, 0x7f030416
    };

    @Keep
    public static final int[] MaterialCalendar={
      0x0101020d, 0x7f03015e, 0x7f03015f, 0x7f030160,
      0x7f030161, 0x7f03036b, 0x7f0303bf, 0x7f030532,
      0x7f030533, 0x7f030534
    };

    @Keep
    public static final int[] MaterialCalendarItem={
      0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba,
      0x7f03024d, 0x7f030259, 0x7f03025a, 0x7f030261,
      0x7f030262, 0x7f030266
    };

    @Keep
    public static final int[] MaterialCardView={
      0x010101e5, 0x7f03009b, 0x7f0300b4, 0x7f0300b6,
      0x7f0300b7, 0x7f0300b8, 0x7f0300b9, 0x7f0303d6,
      0x7f0303f5, 0x7f0303fd, 0x7f03043b, 0x7f030444,
      0x7f030445
    };

    @Keep
    public static final int[] MaterialCheckBox={
      0x01010107, 0x7f03008c, 0x7f03008e, 0x7f030090,
      0x7f030091, 0x7f030096, 0x7f0300aa, 0x7f0300bb,
      0x7f0301ac, 0x7f0301b3, 0x7f030510
    };

    @Keep
    public static final int[] MaterialCheckBoxStates={
      0x7f03043c, 0x7f03043d
    };

    @Keep
    public static final int[] MaterialDivider={
      0x7f030177, 0x7f030179, 0x7f03017a, 0x7f03017c,
      0x7f030271
    };

    @Keep
    public static final int[] MaterialRadioButton={
      0x7f030096, 0x7f030510
    };

    @Keep
    public static final int[] MaterialShape={
      0x7f0303f5, 0x7f0303fd
    };

    @Keep
    public static final int[] MaterialSwitch={
      0x7f0304c6, 0x7f0304c7, 0x7f0304c8, 0x7f0304fa,
      0x7f0304fb, 0x7f0304fc
    };

    @Keep
    public static final int[] MaterialTextAppearance={
      0x010104b6, 0x0101057f, 0x7f0302c0
    };

    @Keep
    public static final int[] MaterialTextView={
      0x01010034, 0x0101057f, 0x7f0302c0
    };

    @Keep
    public static final int[] MaterialTimePicker={
      0x7f0300e3, 0x7f03026a
    };

    @Keep
    public static final int[] MaterialToolbar={
      0x7f0302d3, 0x7f0302d5, 0x7f030364, 0x7f03044d,
      0x7f0304da
    };

    @Keep
    public static final int[] MenuGroup={
      0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
      0x010101df, 0x010101e0
    };

    @Keep
    public static final int[] MenuItem={
      0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
      0x01010194, 0x010101de, 0x010101df, 0x010101e1,
      0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
      0x0101026f, 0x7f03000f, 0x7f030023, 0x7f030025,
      0x7f030034, 0x7f03012d, 0x7f030230, 0x7f030231,
      0x7f03036d, 0x7f030404, 0x7f0304f0
    };

    @Keep
    public static final int[] MenuView={
      0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e,
      0x0101012f, 0x01010130, 0x01010131, 0x7f0303b2,
      0x7f030446
    };

    @Keep
    public static final int[] MockView={
      0x7f03032d, 0x7f03032e, 0x7f03032f, 0x7f030330,
      0x7f030331, 0x7f030332
    };

    @Keep
    public static final int[] Motion={
      0x7f030038, 0x7f03003b, 0x7f030181, 0x7f03035a,
      0x7f03035c, 0x7f03038a, 0x7f0303b7, 0x7f0303b8,
      0x7f0303b9, 0x7f030503
    };

    @Keep
    public static final int[] MotionEffect={
      0x7f030350, 0x7f030351, 0x7f030352, 0x7f030353,
      0x7f030354, 0x7f030355, 0x7f030356, 0x7f030357
    };

    @Keep
    public static final int[] MotionHelper={
      0x7f03036f, 0x7f030372
    };

    @Keep
    public static final int[] MotionLabel={
      0x01010095, 0x01010096, 0x01010097, 0x01010098,
      0x010100af, 0x0101014f, 0x01010164, 0x010103ac,
      0x01010535, 0x7f03006f, 0x7f030070, 0x7f0303db,
      0x7f0304a7, 0x7f0304a8, 0x7f0304a9, 0x7f0304aa,
      0x7f0304ab, 0x7f0304b9, 0x7f0304ba, 0x7f0304bb,
      0x7f0304bc, 0x7f0304be, 0x7f0304bf, 0x7f0304c0,
      0x7f0304c1
    };

    @Keep
    public static final int[] MotionLayout={
      0x7f03003e, 0x7f030152, 0x7f030273, 0x7f030333,
      0x7f03035b, 0x7f030408
    };

    @Keep
    public static final int[] MotionScene={
      0x7f030162, 0x7f030274
    };

    @Keep
    public static final int[] MotionTelltales={
      0x7f03047e, 0x7f03047f, 0x7f030480
    };

    @Keep
    public static final int[] MultiSelectListPreference={
      0x010100b2, 0x010101f8, 0x7f0301aa, 0x7f0301ab
    };

    @Keep
    public static final int[] NavigationBarActiveIndicator={
      0x01010155, 0x01010159, 0x010101a5, 0x7f0302e8,
      0x7f0303f5
    };

    @Keep
    public static final int[] NavigationBarView={
      0x7f030055, 0x7f030197, 0x7f03024b, 0x7f03024c,
      0x7f030251, 0x7f030252, 0x7f030256, 0x7f030257,
      0x7f030258, 0x7f030264, 0x7f030265, 0x7f030266,
      0x7f03026f, 0x7f030323
    };

    @Keep
    public static final int[] NavigationRailView={
      0x7f030215, 0x7f030254, 0x7f030325, 0x7f03037a,
      0x7f030380
    };

    @Keep
    public static final int[] NavigationView={
      0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f,
      0x7f030076, 0x7f030179, 0x7f03017a, 0x7f03018c,
      0x7f030197, 0x7f030215, 0x7f03024c, 0x7f03024e,
      0x7f030250, 0x7f030251, 0x7f030252, 0x7f030253,
      0x7f030258, 0x7f030259, 0x7f03025a, 0x7f03025b,
      0x7f03025c, 0x7f03025d, 0x7f03025e, 0x7f03025f,
      0x7f030263, 0x7f030266, 0x7f030267, 0x7f030323,
      0x7f0303f5, 0x7f0303fd, 0x7f030447, 0x7f030448,
      0x7f030449, 0x7f03044a, 0x7f0304f1
    };

    @Keep
    public static final int[] OnClick={
      0x7f0300e0, 0x7f03047d
    };

    @Keep
    public static final int[] OnSwipe={
      0x7f030043, 0x7f03017e, 0x7f03017f, 0x7f030180,
      0x7f0302bf, 0x7f030319, 0x7f030320, 0x7f030360,
      0x7f030369, 0x7f030374, 0x7f0303d7, 0x7f030429,
      0x7f03042a, 0x7f03042b, 0x7f03042c, 0x7f03042d,
      0x7f0304f2, 0x7f0304f3, 0x7f0304f4
    };

    @Keep
    public static final int[] PinLayout={
      0x7f030392, 0x7f030393, 0x7f030394, 0x7f030395,
      0x7f030396, 0x7f030397, 0x7f030398
    };

    @Keep
    public static final int[] PopupWindow={
      0x01010176, 0x010102c9, 0x7f030377
    };

    @Keep
    public static final int[] PopupWindowBackgroundState={
      0x7f030438
    };

    @Keep
    public static final int[] Preference={
      0x01010002, 0x0101000d, 0x0101000e, 0x010100f2,
      0x010101e1, 0x010101e6, 0x010101e8, 0x010101e9,
      0x010101ea, 0x010101eb, 0x010101ec, 0x010101ed,
      0x010101ee, 0x010102e3, 0x0101055c, 0x01010561,
      0x7f03002f, 0x7f030031, 0x7f030167, 0x7f03016a,
      0x7f03019c, 0x7f03019e, 0x7f03020d, 0x7f030229,
      0x7f03022e, 0x7f03024a, 0x7f030268, 0x7f030272,
      0x7f030375, 0x7f030391, 0x7f0303e9, 0x7f030401,
      0x7f030415, 0x7f030455, 0x7f0304d9, 0x7f030527
    };

    @Keep
    public static final int[] PreferenceFragment={
      0x010100f2, 0x01010129, 0x0101012a, 0x7f030030
    };

    @Keep
    public static final int[] PreferenceFragmentCompat={
      0x010100f2, 0x01010129, 0x0101012a, 0x7f030030
    };

    @Keep
    public static final int[] PreferenceGroup={
      0x010101e7, 0x7f030244, 0x7f030376
    };

    @Keep
    public static final int[] PreferenceImageView={
      0x0101011f, 0x01010120, 0x7f03031d, 0x7f030321
    };

    @Keep
    public static final int[] PreferenceTheme={
      0x7f0300ad, 0x7f030170, 0x7f030190, 0x7f030195,
      0x7f0303a5, 0x7f0303a6, 0x7f0303a7, 0x7f0303a8,
      0x7f0303a9, 0x7f0303aa, 0x7f0303ab, 0x7f0303ac,
      0x7f0303ad, 0x7f0303ae, 0x7f0303e7, 0x7f03045a,
      0x7f03045b
    };

    @Keep
    public static final int[] PropertySet={
      0x010100dc, 0x0101031f, 0x7f03029d, 0x7f03035b,
      0x7f03051d
    };

    @Keep
    public static final int[] RadialViewGroup={
      0x7f030308
    };

    @Keep
    public static final int[] RangeSlider={
      0x7f03032a, 0x7f030512
    };

    @Keep
    public static final int[] RecycleListView={
      0x7f030379, 0x7f03037f
    };

    @Keep
    public static final int[] RecyclerView={
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0301d2,
      0x7f0301d3, 0x7f0301d4, 0x7f0301d5, 0x7f0301d6,
      0x7f030275, 0x7f0303cd, 0x7f030420, 0x7f03042f
    };

    @Keep
    public static final int[] RecyclerViewQuickScroller={
      0x7f0303cf, 0x7f0303d0, 0x7f0303d1, 0x7f0303d2,
      0x7f0303d3
    };

    @Keep
    public static final int[] RecyclerViewSectionIndicator={
      0x7f0303d4
    };

    @Keep
    public static final int[] ScrimInsetsFrameLayout={
      0x7f030245
    };

    @Keep
    public static final int[] ScrollingViewBehavior_Layout={
      0x7f030068
    };

    @Keep
    public static final int[] SearchBar={
      0x01010034, 0x0101014f, 0x01010150, 0x7f030163,
      0x7f030165, 0x7f030197, 0x7f03020b, 0x7f03021d,
      0x7f030364, 0x7f030444, 0x7f030445, 0x7f0304d8
    };

    @Keep
    public static final int[] SearchView={
      0x01010034, 0x010100da, 0x0101011f, 0x0101014f,
      0x01010150, 0x01010220, 0x01010264, 0x7f030039,
      0x7f03003a, 0x7f030045, 0x7f0300e5, 0x7f030123,
      0x7f030164, 0x7f030211, 0x7f030215, 0x7f03021d,
      0x7f030232, 0x7f030272, 0x7f0303ba, 0x7f0303bb,
      0x7f0303e0, 0x7f0303e1, 0x7f0303e2, 0x7f03044b,
      0x7f030454, 0x7f03050f, 0x7f03051e
    };

    @Keep
    public static final int[] SectionTitleIndicator={
      0x7f0303ce, 0x7f0303d5
    };

    @Keep
    public static final int[] SeekBarPreference={
      0x010100f2, 0x01010136, 0x7f03002a, 0x7f030327,
      0x7f0303e6, 0x7f030409, 0x7f03050d
    };

    @Keep
    public static final int[] ShapeAppearance={
      0x7f030140, 0x7f030141, 0x7f030142, 0x7f030143,
      0x7f030144, 0x7f030146, 0x7f030147, 0x7f030148,
      0x7f030149, 0x7f03014a
    };

    @Keep
    public static final int[] ShapeableImageView={
      0x7f030134, 0x7f030135, 0x7f030136, 0x7f030137,
      0x7f030138, 0x7f030139, 0x7f03013a, 0x7f0303f5,
      0x7f0303fd, 0x7f030444, 0x7f030445
    };

    @Keep
    public static final int[] SideSheetBehavior_Layout={
      0x0101011f, 0x01010120, 0x01010440, 0x7f030055,
      0x7f030063, 0x7f03013f, 0x7f0303f5, 0x7f0303fd
    };

    @Keep
    public static final int[] SignInButton={
      0x7f030093, 0x7f030119, 0x7f0303dc
    };

    @Keep
    public static final int[] Slider={
      0x0101000e, 0x01010024, 0x01010146, 0x010102de,
      0x010102df, 0x7f030213, 0x7f030214, 0x7f03026d,
      0x7f03026e, 0x7f03032b, 0x7f0304c4, 0x7f0304c5,
      0x7f0304c9, 0x7f0304ca, 0x7f0304cb, 0x7f0304cf,
      0x7f0304d0, 0x7f0304d1, 0x7f0304d5, 0x7f0304f6,
      0x7f0304f7, 0x7f0304f8, 0x7f0304fd
    };

    @Keep
    public static final int[] Snackbar={
      0x7f03041c, 0x7f03041d, 0x7f03041e
    };

    @Keep
    public static final int[] SnackbarLayout={
      0x0101011f, 0x7f030024, 0x7f03003c, 0x7f030052,
      0x7f030055, 0x7f030056, 0x7f030197, 0x7f03031a,
      0x7f0303f5, 0x7f0303fd
    };

    @Keep
    public static final int[] Spinner={
      0x010100b2, 0x01010176, 0x0101017b, 0x01010262,
      0x7f0303a2
    };

    @Keep
    public static final int[] SplitPairFilter={
      0x7f0303b4, 0x7f0303e4, 0x7f0303e5
    };

    @Keep
    public static final int[] SplitPairRule={
      0x7f0300de, 0x7f0301d8, 0x7f0301d9, 0x7f030424,
      0x7f030425, 0x7f030426, 0x7f030427
    };

    @Keep
    public static final int[] SplitPlaceholderRule={
      0x7f03039a, 0x7f030424, 0x7f030425, 0x7f030426,
      0x7f030427
    };

    @Keep
    public static final int[] State={
      0x010100d0, 0x7f03012b
    };

    @Keep
    public static final int[] StateListDrawable={
      0x0101011c, 0x01010194, 0x01010195, 0x01010196,
      0x0101030c, 0x0101030d
    };

    @Keep
    public static final int[] StateListDrawableItem={
      0x01010199
    };

    @Keep
    public static final int[] StateSet={
      0x7f030166
    };

    @Keep
    public static final int[] SwipeMenu={
      0x7f030419, 0x7f03041a, 0x7f03041b
    };

    @Keep
    public static final int[] SwipeView={
      0x7f030037, 0x7f0302bb, 0x7f03051b, 0x7f03051c
    };

    @Keep
    public static final int[] SwitchCompat={
      0x01010124, 0x01010125, 0x01010142, 0x7f03040a,
      0x7f030428, 0x7f030458, 0x7f030459, 0x7f03045d,
      0x7f0304cc, 0x7f0304cd, 0x7f0304ce, 0x7f0304f5,
      0x7f0304ff, 0x7f030500
    };

    @Keep
    public static final int[] SwitchMaterial={
      0x7f030510
    };

    @Keep
    public static final int[] SwitchPreference={
      0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b,
      0x0101036c, 0x7f030174, 0x7f030456, 0x7f030457,
      0x7f03045e, 0x7f03045f
    };

    @Keep
    public static final int[] SwitchPreferenceCompat={
      0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b,
      0x0101036c, 0x7f030174, 0x7f030456, 0x7f030457,
      0x7f03045e, 0x7f03045f
    };

    @Keep
    public static final int[] TabItem={
      0x01010002, 0x010100f2, 0x0101014f
    };

    @Keep
    public static final int[] TabLayout={
      0x7f030460, 0x7f030461, 0x7f030462, 0x7f030463,
      0x7f030464, 0x7f030465, 0x7f030466, 0x7f030467,
      0x7f030468, 0x7f030469, 0x7f03046a, 0x7f03046b,
      0x7f03046c, 0x7f03046d, 0x7f03046e, 0x7f03046f,
      0x7f030470, 0x7f030471, 0x7f030472, 0x7f030473,
      0x7f030474, 0x7f030475, 0x7f030477, 0x7f030478,
      0x7f03047a, 0x7f03047b, 0x7f03047c
    };

    @Keep
    public static final int[] TextAppearance={
      0x01010095, 0x01010096, 0x01010097, 0x01010098,
      0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
      0x01010163, 0x01010164, 0x010103ac, 0x01010585,
      0x7f0301fe, 0x7f030207, 0x7f030481, 0x7f0304b8
    };

    @Keep
    public static final int[] TextEffects={
      0x01010095, 0x01010096, 0x01010097, 0x0101014f,
      0x01010161, 0x01010162, 0x01010163, 0x01010164,
      0x010103ac, 0x7f03006f, 0x7f030070, 0x7f0304af,
      0x7f0304b9, 0x7f0304ba
    };

    @Keep
    public static final int[] TextInputEditText={
      0x7f0304b3
    };

    @Keep
    public static final int[] TextInputLayout={
      0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f,
      0x01010150, 0x01010157, 0x0101015a, 0x7f03007b,
      0x7f03007c, 0x7f03007d, 0x7f03007e, 0x7f03007f,
      0x7f030080, 0x7f030081, 0x7f030082, 0x7f030083,
      0x7f030084, 0x7f030085, 0x7f03014b, 0x7f03014c,
      0x7f03014d, 0x7f03014e, 0x7f03014f, 0x7f030150,
      0x7f03019f, 0x7f0301a0, 0x7f0301a1, 0x7f0301a2,
      0x7f0301a3, 0x7f0301a4, 0x7f0301a5, 0x7f0301a6,
      0x7f0301ad, 0x7f0301ae, 0x7f0301af, 0x7f0301b0,
      0x7f0301b1, 0x7f0301b2, 0x7f0301b4, 0x7f0301b5,
      0x7f0301b8, 0x7f030217, 0x7f030218, 0x7f030219,
      0x7f03021a, 0x7f030220, 0x7f030221, 0x7f030222,
      0x7f030223, 0x7f030385, 0x7f030386, 0x7f030387,
      0x7f030388, 0x7f030389, 0x7f03039b, 0x7f03039c,
      0x7f03039d, 0x7f0303af, 0x7f0303b0, 0x7f0303b1,
      0x7f0303f5, 0x7f0303fd, 0x7f030431, 0x7f030432,
      0x7f030433, 0x7f030434, 0x7f030435, 0x7f030436,
      0x7f030437, 0x7f030451, 0x7f030452, 0x7f030453
    };

    @Keep
    public static final int[] ThemeEnforcement={
      0x01010034, 0x7f0301a7, 0x7f0301a8
    };

    @Keep
    public static final int[] Toolbar={
      0x010100af, 0x01010140, 0x7f03008d, 0x7f0300ed,
      0x7f0300ee, 0x7f03012e, 0x7f03012f, 0x7f030130,
      0x7f030131, 0x7f030132, 0x7f030133, 0x7f0302d2,
      0x7f0302d4, 0x7f03031b, 0x7f030323, 0x7f030362,
      0x7f030363, 0x7f0303a2, 0x7f03044c, 0x7f03044e,
      0x7f03044f, 0x7f0304d9, 0x7f0304dd, 0x7f0304de,
      0x7f0304df, 0x7f0304e0, 0x7f0304e1, 0x7f0304e2,
      0x7f0304e4, 0x7f0304e5
    };

    @Keep
    public static final int[] Tooltip={
      0x01010034, 0x01010098, 0x010100d5, 0x010100f6,
      0x0101013f, 0x01010140, 0x0101014f, 0x7f030055
    };

    @Keep
    public static final int[] Transform={
      0x01010320, 0x01010321, 0x01010322, 0x01010323,
      0x01010324, 0x01010325, 0x01010326, 0x01010327,
      0x01010328, 0x010103fa, 0x01010440, 0x7f030501
    };

    @Keep
    public static final int[] Transition={
      0x010100d0, 0x7f03004b, 0x7f030127, 0x7f030128,
      0x7f030191, 0x7f030274, 0x7f030358, 0x7f03038a,
      0x7f030430, 0x7f030502, 0x7f030504
    };

    @Keep
    public static final int[] Variant={
      0x7f03012b, 0x7f0303c8, 0x7f0303c9, 0x7f0303ca,
      0x7f0303cb
    };

    @Keep
    public static final int[] View={
      0x01010000, 0x010100da, 0x7f03037b, 0x7f03037e,
      0x7f0304c2
    };

    @Keep
    public static final int[] ViewBackgroundHelper={
      0x010100d4, 0x7f030055, 0x7f030056
    };

    @Keep
    public static final int[] ViewPager2={
      0x010100c4
    };

    @Keep
    public static final int[] ViewPagerIndicator={
      0x7f03051f
    };

    @Keep
    public static final int[] ViewStubCompat={
      0x010100d0, 0x010100f2, 0x010100f3
    };

    @Keep
    public static final int[] ViewTransition={
      0x010100d0, 0x7f030000, 0x7f030001, 0x7f0300df,
      0x7f030191, 0x7f030233, 0x7f030234, 0x7f030358,
      0x7f03035d, 0x7f030373, 0x7f03038a, 0x7f0303f3,
      0x7f030502, 0x7f03050c, 0x7f030517
    };

    @Keep
    public static final int[] include={
      0x7f030126
    };
  }

  @Keep
  public static final class xml {}
}

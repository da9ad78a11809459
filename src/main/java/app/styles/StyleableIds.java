/*
 * Holds fixed tables of integer ids, one int array per group, along with int constants that name
 * positions inside some of those arrays. A constant named after an array is an index into that
 * array, so listAttrIdsIndex4 = 4 selects listAttrIds[4], which is 2130969000. Every field is
 * static and the class has no methods, so each array is created once when the class initializes
 * and all readers share that one copy. A constant is meaningful only relative to its array's
 * order, so the two must be edited together.
 */
package app.styles;

// Attribute id arrays for styled views, each followed by the indices of its entries.
public final class StyleableIds {
    /**
     * Positions 0 through 11 cover all 12 entries of listAttrIds. Each constant's value equals the
     * number after "Index" in its name. Because these are static final ints with literal values,
     * the Java compiler copies the number into every class that reads them. After editing one,
     * those classes must be recompiled, or they keep using the old position.
     */
    public final static int listAttrIdsIndex0 = 0;
    public final static int listAttrIdsIndex1 = 1;
    public final static int listAttrIdsIndex2 = 2;
    public final static int listAttrIdsIndex3 = 3;
    public final static int listAttrIdsIndex4 = 4;
    public final static int listAttrIdsIndex5 = 5;
    public final static int listAttrIdsIndex6 = 6;
    public final static int listAttrIdsIndex7 = 7;
    public final static int listAttrIdsIndex8 = 8;
    public final static int listAttrIdsIndex9 = 9;
    public final static int listAttrIdsIndex10 = 10;
    public final static int listAttrIdsIndex11 = 11;
    /**
     * Indexes into styleable14, which has three entries, so 0, 1 and 2 span the whole array. For
     * example, styleable14Index2 selects 2130969291, the last entry.
     */
    public final static int styleable14Index0 = 0;
    public final static int styleable14Index1 = 1;
    public final static int styleable14Index2 = 2;
    /**
     * The only named position in styleable20, a 154-entry array. Its first two source lines hold
     * nine values each, positions 0 to 17, and each later line holds eight. Position 146 is
     * therefore the first value on the last line, 2130969877's line, which is 2130969870.
     * Inserting or removing any entry ahead of it in styleable20 makes this constant select a
     * different id without any error.
     */
    public final static int styleable20Index146 = 146;
    /**
     * Indexes into styleable21, which has 12 entries. Constants 0 through 11 name every position,
     * so styleable21Index11 is the final entry, 2130969857.
     */
    public final static int styleable21Index0 = 0;
    public final static int styleable21Index1 = 1;
    public final static int styleable21Index2 = 2;
    public final static int styleable21Index3 = 3;
    public final static int styleable21Index4 = 4;
    public final static int styleable21Index5 = 5;
    public final static int styleable21Index6 = 6;
    public final static int styleable21Index7 = 7;
    public final static int styleable21Index8 = 8;
    public final static int styleable21Index9 = 9;
    public final static int styleable21Index10 = 10;
    public final static int styleable21Index11 = 11;
    /**
     * Indexes into styleable25, which has 19 entries. The constants stop at 17, so the last
     * position, 18 (2130969587), has no name in this class. styleable25Index17 selects 2130969584.
     */
    public final static int styleable25Index0 = 0;
    public final static int styleable25Index1 = 1;
    public final static int styleable25Index2 = 2;
    public final static int styleable25Index3 = 3;
    public final static int styleable25Index4 = 4;
    public final static int styleable25Index5 = 5;
    public final static int styleable25Index6 = 6;
    public final static int styleable25Index7 = 7;
    public final static int styleable25Index8 = 8;
    public final static int styleable25Index9 = 9;
    public final static int styleable25Index10 = 10;
    public final static int styleable25Index11 = 11;
    public final static int styleable25Index12 = 12;
    public final static int styleable25Index13 = 13;
    public final static int styleable25Index14 = 14;
    public final static int styleable25Index15 = 15;
    public final static int styleable25Index16 = 16;
    public final static int styleable25Index17 = 17;
    /**
     * Indexes into styleable30, which has 42 entries. Its first line holds 9 values, the next four
     * hold 8 each, and the last holds 1. Named positions are 0, 1, 3 through 37, and 39 through
     * 41. Position 41 is the final value, 2130969771.
     */
    public final static int styleable30Index0 = 0;
    public final static int styleable30Index1 = 1;
    /**
     * The numbering jumps from 1 to 3, so no constant names position 2 (16842904).
     * styleable30Index3 still selects styleable30[3], 16843039, because each constant is an
     * absolute array index, not a count of the named entries before it.
     */
    public final static int styleable30Index3 = 3;
    public final static int styleable30Index4 = 4;
    public final static int styleable30Index5 = 5;
    public final static int styleable30Index6 = 6;
    public final static int styleable30Index7 = 7;
    public final static int styleable30Index8 = 8;
    public final static int styleable30Index9 = 9;
    public final static int styleable30Index10 = 10;
    public final static int styleable30Index11 = 11;
    public final static int styleable30Index12 = 12;
    public final static int styleable30Index13 = 13;
    public final static int styleable30Index14 = 14;
    public final static int styleable30Index15 = 15;
    public final static int styleable30Index16 = 16;
    public final static int styleable30Index17 = 17;
    public final static int styleable30Index18 = 18;
    public final static int styleable30Index19 = 19;
    public final static int styleable30Index20 = 20;
    public final static int styleable30Index21 = 21;
    public final static int styleable30Index22 = 22;
    public final static int styleable30Index23 = 23;
    public final static int styleable30Index24 = 24;
    public final static int styleable30Index25 = 25;
    public final static int styleable30Index26 = 26;
    public final static int styleable30Index27 = 27;
    public final static int styleable30Index28 = 28;
    public final static int styleable30Index29 = 29;
    public final static int styleable30Index30 = 30;
    public final static int styleable30Index31 = 31;
    public final static int styleable30Index32 = 32;
    public final static int styleable30Index33 = 33;
    public final static int styleable30Index34 = 34;
    public final static int styleable30Index35 = 35;
    public final static int styleable30Index36 = 36;
    public final static int styleable30Index37 = 37;
    /**
     * The numbering resumes at 39 after 37. Position 38, which holds 2130969587, has no constant,
     * while 39, 40 and 41 reach the last three entries of the 42.
     */
    public final static int styleable30Index39 = 39;
    public final static int styleable30Index40 = 40;
    public final static int styleable30Index41 = 41;
    /**
     * Indexes into styleable31, which has seven entries. Constants 0 through 6 name every
     * position; styleable31Index4 selects 2130969555.
     */
    public final static int styleable31Index0 = 0;
    public final static int styleable31Index1 = 1;
    public final static int styleable31Index2 = 2;
    public final static int styleable31Index3 = 3;
    public final static int styleable31Index4 = 4;
    public final static int styleable31Index5 = 5;
    public final static int styleable31Index6 = 6;
    /**
     * styleable33 has exactly two entries, so only 0 and 1 are valid here. Any larger index would
     * throw ArrayIndexOutOfBoundsException at run time.
     */
    public final static int styleable33Index0 = 0;
    public final static int styleable33Index1 = 1;
    /**
     * Indexes into styleable34, which has three entries. styleable34Index1 selects 2130969347, the
     * same value held alone by styleable111.
     */
    public final static int styleable34Index0 = 0;
    public final static int styleable34Index1 = 1;
    public final static int styleable34Index2 = 2;
    /**
     * Indexes into styleable35, which has 27 entries in lines of 8, 8, 8 and 3. Constants cover 0
     * through 22 and then 24 through 26. Position 23 (2130969800) is left without a name.
     */
    public final static int styleable35Index0 = 0;
    public final static int styleable35Index1 = 1;
    public final static int styleable35Index2 = 2;
    public final static int styleable35Index3 = 3;
    public final static int styleable35Index4 = 4;
    public final static int styleable35Index5 = 5;
    public final static int styleable35Index6 = 6;
    public final static int styleable35Index7 = 7;
    public final static int styleable35Index8 = 8;
    public final static int styleable35Index9 = 9;
    public final static int styleable35Index10 = 10;
    public final static int styleable35Index11 = 11;
    public final static int styleable35Index12 = 12;
    public final static int styleable35Index13 = 13;
    public final static int styleable35Index14 = 14;
    public final static int styleable35Index15 = 15;
    public final static int styleable35Index16 = 16;
    public final static int styleable35Index17 = 17;
    public final static int styleable35Index18 = 18;
    public final static int styleable35Index19 = 19;
    public final static int styleable35Index20 = 20;
    public final static int styleable35Index21 = 21;
    public final static int styleable35Index22 = 22;
    /**
     * The numbering jumps from 22 to 24 because position 23 is unnamed. styleable35Index24 selects
     * 2130969801, and 26 is the last entry, 2130969812.
     */
    public final static int styleable35Index24 = 24;
    public final static int styleable35Index25 = 25;
    public final static int styleable35Index26 = 26;
    /**
     * Indexes into styleable36, which has three entries. These constants name all of them,
     * starting with 2130969170 at 0.
     */
    public final static int styleable36Index0 = 0;
    public final static int styleable36Index1 = 1;
    public final static int styleable36Index2 = 2;
    /**
     * Indexes into styleable49, whose two entries are 2130968677 and 2130968678. styleable52 holds
     * only 2130968677, so styleable49Index0 and styleable52Index0 read the same value from
     * different arrays.
     */
    public final static int styleable49Index0 = 0;
    public final static int styleable49Index1 = 1;
    /**
     * Indexes into styleable51, which has 17 entries. Constants cover 0 through 12 and then 15 and
     * 16. Positions 13 and 14, holding 2130969584 and 2130969587, have no name.
     */
    public final static int styleable51Index0 = 0;
    public final static int styleable51Index1 = 1;
    public final static int styleable51Index2 = 2;
    public final static int styleable51Index3 = 3;
    public final static int styleable51Index4 = 4;
    public final static int styleable51Index5 = 5;
    public final static int styleable51Index6 = 6;
    public final static int styleable51Index7 = 7;
    public final static int styleable51Index8 = 8;
    public final static int styleable51Index9 = 9;
    public final static int styleable51Index10 = 10;
    public final static int styleable51Index11 = 11;
    public final static int styleable51Index12 = 12;
    /**
     * The numbering skips from 12 to 15. styleable51Index15 selects 2130969598, and Index16
     * selects the final entry, 2130969847.
     */
    public final static int styleable51Index15 = 15;
    public final static int styleable51Index16 = 16;
    /**
     * styleable52 has a single entry, so 0 is its only valid index.
     */
    public final static int styleable52Index0 = 0;
    /**
     * Indexes into styleable53, whose two entries are 2130969197 and 2130969297.
     */
    public final static int styleable53Index0 = 0;
    public final static int styleable53Index1 = 1;
    /**
     * Indexes into styleable56, which has three entries; index 2 selects 2130969109.
     */
    public final static int styleable56Index0 = 0;
    public final static int styleable56Index1 = 1;
    public final static int styleable56Index2 = 2;
    /**
     * styleable78 has one entry, 16843296. The same value sits at position 2 of styleable117.
     */
    public final static int styleable78Index0 = 0;
    /**
     * Indexes into styleable79, which has 21 entries. Constants cover 0 through 16, then 19 and
     * 20. Positions 17 and 18 (2130969584, 2130969587) are unnamed.
     */
    public final static int styleable79Index0 = 0;
    public final static int styleable79Index1 = 1;
    public final static int styleable79Index2 = 2;
    public final static int styleable79Index3 = 3;
    public final static int styleable79Index4 = 4;
    public final static int styleable79Index5 = 5;
    public final static int styleable79Index6 = 6;
    public final static int styleable79Index7 = 7;
    public final static int styleable79Index8 = 8;
    public final static int styleable79Index9 = 9;
    public final static int styleable79Index10 = 10;
    public final static int styleable79Index11 = 11;
    public final static int styleable79Index12 = 12;
    public final static int styleable79Index13 = 13;
    public final static int styleable79Index14 = 14;
    public final static int styleable79Index15 = 15;
    public final static int styleable79Index16 = 16;
    /**
     * The numbering skips 17 and 18. styleable79Index19 selects 2130969651, and Index20 selects
     * the last entry, 2130969652.
     */
    public final static int styleable79Index19 = 19;
    public final static int styleable79Index20 = 20;
    /**
     * Indexes into styleable80, which has three entries: 2130968740, 2130969555 and 2130969617.
     */
    public final static int styleable80Index0 = 0;
    public final static int styleable80Index1 = 1;
    public final static int styleable80Index2 = 2;
    /**
     * Indexes into styleable81, which has ten entries. No constant names position 0 (16843277) or
     * position 5 (2130969414), so the first named index is 1, selecting 2130968934.
     */
    public final static int styleable81Index1 = 1;
    public final static int styleable81Index2 = 2;
    public final static int styleable81Index3 = 3;
    public final static int styleable81Index4 = 4;
    /**
     * After Index4 the next name is Index6, selecting 2130969509. The constants then run through
     * 9, the final entry.
     */
    public final static int styleable81Index6 = 6;
    public final static int styleable81Index7 = 7;
    public final static int styleable81Index8 = 8;
    public final static int styleable81Index9 = 9;
    /**
     * Indexes into styleable82, which has ten entries. Constants 0 through 9 name each of them,
     * with 0 selecting 16843191.
     */
    public final static int styleable82Index0 = 0;
    public final static int styleable82Index1 = 1;
    public final static int styleable82Index2 = 2;
    public final static int styleable82Index3 = 3;
    public final static int styleable82Index4 = 4;
    public final static int styleable82Index5 = 5;
    public final static int styleable82Index6 = 6;
    public final static int styleable82Index7 = 7;
    public final static int styleable82Index8 = 8;
    public final static int styleable82Index9 = 9;
    /**
     * Indexes into styleable84, which has two entries. styleable86 lists the same two values in
     * the same order, but each array initializer creates its own array object. Writing into one
     * therefore does not change the other.
     */
    public final static int styleable84Index0 = 0;
    public final static int styleable84Index1 = 1;
    /**
     * Positions in styleable86. These have the same values as the styleable84 indexes because the
     * two arrays' contents are identical.
     */
    public final static int styleable86Index0 = 0;
    public final static int styleable86Index1 = 1;
    /**
     * Indexes into styleable87, whose two entries are 2130969584 and 2130969587.
     */
    public final static int styleable87Index0 = 0;
    public final static int styleable87Index1 = 1;
    /**
     * Indexes into styleable88, which has three entries. Its positions 1 and 2 hold the same
     * values as in styleable89; the two arrays differ only at position 0.
     */
    public final static int styleable88Index0 = 0;
    public final static int styleable88Index1 = 1;
    public final static int styleable88Index2 = 2;
    /**
     * Indexes into styleable89, which has three entries. Index 0 selects 16842804, where
     * styleable88 has 16843958.
     */
    public final static int styleable89Index0 = 0;
    public final static int styleable89Index1 = 1;
    public final static int styleable89Index2 = 2;
    /**
     * Indexes into styleable91, which has three entries; index 1 selects 2130969660.
     */
    public final static int styleable91Index0 = 0;
    public final static int styleable91Index1 = 1;
    public final static int styleable91Index2 = 2;
    /**
     * styleable111 has one entry, 2130969347, so 0 is its only valid index.
     */
    public final static int styleable111Index0 = 0;
    /**
     * styleable116 has one entry, 2130968684.
     */
    public final static int styleable116Index0 = 0;
    /**
     * Indexes into styleable119, which has ten entries. Constants 0 through 9 name all of them.
     */
    public final static int styleable119Index0 = 0;
    public final static int styleable119Index1 = 1;
    public final static int styleable119Index2 = 2;
    public final static int styleable119Index3 = 3;
    public final static int styleable119Index4 = 4;
    public final static int styleable119Index5 = 5;
    public final static int styleable119Index6 = 6;
    public final static int styleable119Index7 = 7;
    public final static int styleable119Index8 = 8;
    public final static int styleable119Index9 = 9;
    /**
     * Indexes into styleable123, which has eight entries. For example, Index6 selects 2130969000,
     * the same id found at position 4 of listAttrIds and position 12 of layoutAttrIds.
     */
    public final static int styleable123Index0 = 0;
    public final static int styleable123Index1 = 1;
    public final static int styleable123Index2 = 2;
    public final static int styleable123Index3 = 3;
    public final static int styleable123Index4 = 4;
    public final static int styleable123Index5 = 5;
    public final static int styleable123Index6 = 6;
    public final static int styleable123Index7 = 7;
    /**
     * Indexes into styleable132, which has 29 entries in lines of 8, 8, 8 and 5. Constants 0
     * through 28 name every position without a gap.
     */
    public final static int styleable132Index0 = 0;
    public final static int styleable132Index1 = 1;
    public final static int styleable132Index2 = 2;
    public final static int styleable132Index3 = 3;
    public final static int styleable132Index4 = 4;
    public final static int styleable132Index5 = 5;
    public final static int styleable132Index6 = 6;
    public final static int styleable132Index7 = 7;
    public final static int styleable132Index8 = 8;
    public final static int styleable132Index9 = 9;
    public final static int styleable132Index10 = 10;
    public final static int styleable132Index11 = 11;
    public final static int styleable132Index12 = 12;
    public final static int styleable132Index13 = 13;
    public final static int styleable132Index14 = 14;
    public final static int styleable132Index15 = 15;
    public final static int styleable132Index16 = 16;
    public final static int styleable132Index17 = 17;
    public final static int styleable132Index18 = 18;
    public final static int styleable132Index19 = 19;
    public final static int styleable132Index20 = 20;
    public final static int styleable132Index21 = 21;
    public final static int styleable132Index22 = 22;
    public final static int styleable132Index23 = 23;
    public final static int styleable132Index24 = 24;
    public final static int styleable132Index25 = 25;
    public final static int styleable132Index26 = 26;
    public final static int styleable132Index27 = 27;
    public final static int styleable132Index28 = 28;
    /**
     * Indexes into styleable133, which has 16 entries. Constants cover 0 through 10, then 12 and
     * 14. Positions 11, 13 and 15 are unnamed.
     */
    public final static int styleable133Index0 = 0;
    public final static int styleable133Index1 = 1;
    public final static int styleable133Index2 = 2;
    public final static int styleable133Index3 = 3;
    public final static int styleable133Index4 = 4;
    public final static int styleable133Index5 = 5;
    public final static int styleable133Index6 = 6;
    public final static int styleable133Index7 = 7;
    public final static int styleable133Index8 = 8;
    public final static int styleable133Index9 = 9;
    public final static int styleable133Index10 = 10;
    /**
     * The numbering jumps from 10 to 12 and then to 14. Index12 selects 2130969097 and Index14
     * selects 2130969720.
     */
    public final static int styleable133Index12 = 12;
    public final static int styleable133Index14 = 14;
    /**
     * styleable134 has one entry, 2130969764.
     */
    public final static int styleable134Index0 = 0;
    /**
     * Indexes into styleable135, which has 65 entries: nine on its first line and eight on each of
     * seven more. Constants cover 0 through 54 and 57 through 64. Positions 55 and 56 hold
     * 2130969584 and 2130969587 and are unnamed. Index3 selects 16843071, the sole value of
     * dimenAttrIds.
     */
    public final static int styleable135Index0 = 0;
    public final static int styleable135Index1 = 1;
    public final static int styleable135Index2 = 2;
    public final static int styleable135Index3 = 3;
    public final static int styleable135Index4 = 4;
    public final static int styleable135Index5 = 5;
    public final static int styleable135Index6 = 6;
    public final static int styleable135Index7 = 7;
    public final static int styleable135Index8 = 8;
    public final static int styleable135Index9 = 9;
    public final static int styleable135Index10 = 10;
    public final static int styleable135Index11 = 11;
    public final static int styleable135Index12 = 12;
    public final static int styleable135Index13 = 13;
    public final static int styleable135Index14 = 14;
    public final static int styleable135Index15 = 15;
    public final static int styleable135Index16 = 16;
    public final static int styleable135Index17 = 17;
    public final static int styleable135Index18 = 18;
    public final static int styleable135Index19 = 19;
    public final static int styleable135Index20 = 20;
    public final static int styleable135Index21 = 21;
    public final static int styleable135Index22 = 22;
    public final static int styleable135Index23 = 23;
    public final static int styleable135Index24 = 24;
    public final static int styleable135Index25 = 25;
    public final static int styleable135Index26 = 26;
    public final static int styleable135Index27 = 27;
    public final static int styleable135Index28 = 28;
    public final static int styleable135Index29 = 29;
    public final static int styleable135Index30 = 30;
    public final static int styleable135Index31 = 31;
    public final static int styleable135Index32 = 32;
    public final static int styleable135Index33 = 33;
    public final static int styleable135Index34 = 34;
    public final static int styleable135Index35 = 35;
    public final static int styleable135Index36 = 36;
    public final static int styleable135Index37 = 37;
    public final static int styleable135Index38 = 38;
    public final static int styleable135Index39 = 39;
    public final static int styleable135Index40 = 40;
    public final static int styleable135Index41 = 41;
    public final static int styleable135Index42 = 42;
    public final static int styleable135Index43 = 43;
    public final static int styleable135Index44 = 44;
    public final static int styleable135Index45 = 45;
    public final static int styleable135Index46 = 46;
    public final static int styleable135Index47 = 47;
    public final static int styleable135Index48 = 48;
    public final static int styleable135Index49 = 49;
    public final static int styleable135Index50 = 50;
    public final static int styleable135Index51 = 51;
    public final static int styleable135Index52 = 52;
    public final static int styleable135Index53 = 53;
    public final static int styleable135Index54 = 54;
    /**
     * The numbering skips 55 and 56. Index57 selects 2130969637, and Index64 selects the final
     * entry, 2130969666.
     */
    public final static int styleable135Index57 = 57;
    public final static int styleable135Index58 = 58;
    public final static int styleable135Index59 = 59;
    public final static int styleable135Index60 = 60;
    public final static int styleable135Index61 = 61;
    public final static int styleable135Index62 = 62;
    public final static int styleable135Index63 = 63;
    public final static int styleable135Index64 = 64;
    /**
     * Indexes into styleable136, which has three entries, starting with 16842804.
     */
    public final static int styleable136Index0 = 0;
    public final static int styleable136Index1 = 1;
    public final static int styleable136Index2 = 2;

    /**
     * This 17-entry array runs in ascending order from 16842858 to 2130969307. No constant in this
     * class names a position in it.
     */
    public static final int[] themeAttrIds = {16842858, 16842868, 16843003, 16843004, 16843005, 16843006, 16843007, 16843008, 16843009,
            16843051, 16843302, 16843313, 16843573, 16843767, 2130968973, 2130968974, 2130969307};

    /**
     * This 29-entry array runs in ascending order. It contains 2130969000 at position 12, while
     * listAttrIds has the same id at position 4. Positions are therefore specific to each array,
     * and an index constant cannot be reused with a different array.
     */
    public static final int[] layoutAttrIds = {2130968653, 2130968662, 2130968663, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860,
            2130968861, 2130968928, 2130968961, 2130968962, 2130969000, 2130969120, 2130969127, 2130969135,
            2130969136, 2130969141, 2130969156, 2130969186, 2130969316, 2130969408, 2130969472, 2130969499,
            2130969500, 2130969659, 2130969663, 2130969798, 2130969811};

    /**
     * Has a single entry, 16842931. The same value is position 0 of styleable44, styleable72 and
     * styleable104.
     */
    public static final int[] colorAttrIds = {16842931};
    /**
     * Has a single entry, 16843071. It also appears at styleable28[0] and at styleable135[3]
     * (styleable135Index3).
     */
    public static final int[] dimenAttrIds = {16843071};
    /**
     * A zero-length array, so any index read throws ArrayIndexOutOfBoundsException and any loop
     * over it runs zero times. styleable15 is also empty but is a separate array object.
     */
    public static final int[] emptyIds = {};
    /**
     * Five of these six ids also appear in layoutAttrIds: 2130968653, 2130968662, 2130969120,
     * 2130969663 and 2130969811. Only 2130968794 is absent there.
     */
    public static final int[] buttonAttrIds = {2130968653, 2130968662, 2130968794, 2130969120, 2130969663, 2130969811};
    /**
     * Holds two ids, 2130969028 and 2130969163. No index constants refer to it.
     */
    public static final int[] textAttrIds = {2130969028, 2130969163};

    /**
     * Holds ten ids. The first, 16842994, is also position 1 of both styleable131 and
     * styleable145.
     */
    public static final int[] imageAttrIds = {16842994, 2130968717, 2130968718, 2130969139, 2130969304, 2130969305, 2130969403, 2130969503,
            2130969602, 2130969614};

    /**
     * Same six values in the same order as styleable126, but declared separately. Editing one list
     * in source leaves the other unchanged.
     */
    public static final int[] toolbarAttrIds = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * Holds two ids. The second, 16843161, is also the first entry of dialogAttrIds and the only
     * entry of styleable127.
     */
    public static final int[] checkableAttrIds = {16842960, 16843161};

    /**
     * Four ids in ascending order, beginning with 16843161.
     */
    public static final int[] dialogAttrIds = {16843161, 16843849, 16843850, 16843851};

    /**
     * Twelve entries, each named by listAttrIdsIndex0 through listAttrIdsIndex11. Because the
     * constants are fixed numbers, inserting a value here shifts what every later constant
     * selects. For example, Index4 currently selects 2130969000.
     */
    public static final int[] listAttrIds = {16842964, 16842969, 16843919, 16844096, 2130969000, 2130969029, 2130969293, 2130969294,
            2130969563, 2130969581, 2130969582, 2130969649};

    /**
     * Four consecutive-range ids with no index constants.
     */
    public static final int[] styleable13 = {2130969643, 2130969644, 2130969646, 2130969647};

    /**
     * The three entries addressed by styleable14Index0 through styleable14Index2.
     */
    public static final int[] styleable14 = {2130969289, 2130969290, 2130969291};

    /**
     * Empty like emptyIds, but it is a distinct array object, so reference comparison between the
     * two is false.
     */
    public static final int[] styleable15 = {};

    public static final int[] styleable16 = {16843033, 2130969633, 2130969796, 2130969797};

    public static final int[] styleable17 = {16843074, 16843075, 16843852, 16843889, 16843890, 2130969569, 2130969578, 2130969579, 2130969580,
            2130969790, 2130969791, 2130969792, 2130969848};

    public static final int[] styleable18 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    public static final int[] styleable19 = {16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968979, 2130968980,
            2130968981, 2130968982, 2130968984, 2130968985, 2130968986, 2130968987, 2130969004, 2130969064,
            2130969097, 2130969106, 2130969215, 2130969296, 2130969720, 2130969769};

    /**
     * 154 entries, of which styleable20Index146 names only position 146 (2130969870). Other
     * entries can be reached only by numeric position.
     */
    public static final int[] styleable20 = {16842803, 16842839, 16842852, 16842853, 16842871, 16842872, 16842873, 16842874, 16842926,
            16843279, 16843399, 16843400, 16843401, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
            2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
            2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968621, 2130968622, 2130968623,
            2130968624, 2130968645, 2130968689, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712,
            2130968713, 2130968715, 2130968720, 2130968721, 2130968739, 2130968748, 2130968807, 2130968808,
            2130968809, 2130968811, 2130968812, 2130968813, 2130968814, 2130968831, 2130968833, 2130968844,
            2130968871, 2130968952, 2130968957, 2130968958, 2130968967, 2130968972, 2130968991, 2130968992,
            2130968996, 2130968997, 2130968999, 2130969135, 2130969151, 2130969154, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969306, 2130969308, 2130969309, 2130969310, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315, 2130969437, 2130969438, 2130969439, 2130969471,
            2130969473, 2130969498, 2130969501, 2130969502, 2130969504, 2130969508, 2130969510, 2130969511,
            2130969512, 2130969527, 2130969541, 2130969542, 2130969543, 2130969544, 2130969550, 2130969552,
            2130969553, 2130969558, 2130969572, 2130969625, 2130969627, 2130969677, 2130969683, 2130969743,
            2130969745, 2130969746, 2130969747, 2130969749, 2130969750, 2130969751, 2130969752, 2130969758,
            2130969759, 2130969813, 2130969814, 2130969816, 2130969817, 2130969858, 2130969868, 2130969869,
            2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877};

    /**
     * The twelve entries named by styleable21Index0 through Index11.
     */
    public static final int[] styleable21 = {2130968654, 2130968666, 2130968667, 2130968669, 2130968670, 2130968671, 2130969137, 2130969138,
            2130969359, 2130969416, 2130969856, 2130969857};

    public static final int[] styleable22 = {16843065, 2130969125, 2130969158, 2130969372, 2130969591, 2130969593, 2130969826, 2130969829,
            2130969832};

    public static final int[] styleable23 = {2130968664, 2130969000, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969128,
            2130969407, 2130969430, 2130969432, 2130969433};

    public static final int[] styleable24 = {16842964, 16843072, 16843699, 16843700, 2130969180, 2130969557};

    /**
     * Nineteen entries. Position 18, 2130969587, is the one without a styleable25 index constant.
     */
    public static final int[] styleable25 = {16843039, 16843040, 16843840, 2130968664, 2130968679, 2130968680, 2130968681, 2130968682,
            2130968683, 2130968685, 2130968686, 2130968687, 2130969113, 2130969430, 2130969432, 2130969433,
            2130969436, 2130969584, 2130969587};

    public static final int[] styleable26 = {2130968630};

    public static final int[] styleable27 = {2130969507, 2130969589};

    public static final int[] styleable28 = {16843071, 16843072, 2130968725, 2130968726, 2130968727, 2130968729, 2130968730, 2130968731,
            2130968862, 2130968863, 2130968865, 2130968866, 2130968868};

    public static final int[] styleable29 = {16843014, 16843016, 16843943, 16843944, 2130968735, 2130968736, 2130968737, 2130968738};

    /**
     * Forty-two entries. Position 2 (16842904) and position 38 (2130969587) lack index constants.
     */
    public static final int[] styleable30 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968742, 2130968743,
            2130968746, 2130968747, 2130968749, 2130968750, 2130968751, 2130968753, 2130968754, 2130968755,
            2130968756, 2130968757, 2130968758, 2130968759, 2130968764, 2130968765, 2130968766, 2130968768,
            2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130969016,
            2130969126, 2130969142, 2130969147, 2130969524, 2130969584, 2130969587, 2130969598, 2130969760,
            2130969771};

    /**
     * The seven entries named by styleable31Index0 through Index6.
     */
    public static final int[] styleable31 = {2130968741, 2130968760, 2130968761, 2130968762, 2130969555, 2130969615, 2130969617};

    public static final int[] styleable32 = {2130969159, 2130969161, 2130969162};

    public static final int[] styleable33 = {2130968783, 2130968786};

    public static final int[] styleable34 = {2130968784, 2130969347, 2130969556};

    /**
     * Twenty-seven entries. Position 23, 2130969800, is the one left without a styleable35
     * constant.
     */
    public static final int[] styleable35 = {2130968798, 2130968799, 2130968800, 2130968869, 2130969031, 2130969032, 2130969033, 2130969034,
            2130969035, 2130969036, 2130969037, 2130969038, 2130969045, 2130969046, 2130969047, 2130969048,
            2130969108, 2130969363, 2130969531, 2130969533, 2130969650, 2130969659, 2130969798, 2130969800,
            2130969801, 2130969808, 2130969812};

    public static final int[] styleable36 = {2130969170, 2130969225, 2130969226};

    public static final int[] styleable37 = {16843173, 16843551, 16844359, 2130968631, 2130969211};

    public static final int[] styleable38 = {16843015, 2130968714, 2130968722, 2130968724};

    /**
     * Has no index constants. styleable42 below holds 16843189, 16843190 and 2130968950, which do
     * not appear in this array.
     */
    public static final int[] styleable39 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968674,
            2130968675, 2130968676, 2130968733, 2130968851, 2130968852, 2130968978, 2130969077, 2130969078,
            2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969089, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
            2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
            2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969270, 2130969271, 2130969275, 2130969276, 2130969277, 2130969278,
            2130969279, 2130969280, 2130969397, 2130969398, 2130969445, 2130969454, 2130969836, 2130969838,
            2130969859};

    public static final int[] styleable40 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843840, 2130968674, 2130968675, 2130968676, 2130968733,
            2130968848, 2130968851, 2130968852, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081,
            2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
            2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969218, 2130969227, 2130969228,
            2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
            2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
            2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268,
            2130969270, 2130969271, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280,
            2130969287};

    public static final int[] styleable41 = {2130968854, 2130969459};

    public static final int[] styleable42 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968635, 2130968674, 2130968675, 2130968676, 2130968733, 2130968851, 2130968852, 2130968950,
            2130968978, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083,
            2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969091, 2130969092,
            2130969093, 2130969094, 2130969095, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
            2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
            2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
            2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
            2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
            2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969270, 2130969271, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969397, 2130969398, 2130969445,
            2130969454, 2130969836, 2130969838};

    public static final int[] styleable43 = {2130969210, 2130969648};

    public static final int[] styleable44 = {16842931, 2130969222, 2130969223, 2130969224, 2130969269, 2130969281, 2130969282};

    public static final int[] styleable45 = {2130968644, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968929,
            2130968930};

    public static final int[] styleable46 = {2130968642, 2130968643, 2130968672, 2130968806, 2130968983, 2130969112, 2130969624, 2130969774};

    /**
     * A single-entry array holding 2130969000, the id that also appears in listAttrIds,
     * layoutAttrIds and styleable123.
     */
    public static final int[] styleable47 = {2130969000};

    public static final int[] styleable48 = {2130968797, 2130969000, 2130969039, 2130969126, 2130969598, 2130969612};

    public static final int[] styleable49 = {2130968677, 2130968678};

    public static final int[] styleable50 = {16842804, 16842901, 16842904, 16842965, 16843071, 16843072, 2130968659, 2130968661, 2130969474,
            2130969776, 2130969778, 2130969779, 2130969780, 2130969830};

    /**
     * Seventeen entries. Positions 13 and 14 have no styleable51 constant, while 15 and 16 do.
     */
    public static final int[] styleable51 = {16842766, 2130968664, 2130968665, 2130968688, 2130969000, 2130969016, 2130969054, 2130969055,
            2130969126, 2130969140, 2130969361, 2130969496, 2130969524, 2130969584, 2130969587, 2130969598,
            2130969847};

    public static final int[] styleable52 = {2130968677};

    public static final int[] styleable53 = {2130969197, 2130969297};

    public static final int[] styleable54 = {2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104};

    public static final int[] styleable55 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969096, 2130969105, 2130969106, 2130969107,
            2130969843};

    public static final int[] styleable56 = {16843017, 16843264, 2130969109};

    public static final int[] styleable57 = {16842755, 16842960, 16842961};

    public static final int[] styleable58 = {16842755, 16842961};

    public static final int[] styleable59 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};

    public static final int[] styleable60 = {16843173, 16844052};

    public static final int[] styleable61 = {16842927, 16843028, 16843029, 16843030, 16843031, 16843032};

    public static final int[] styleable62 = {2130968633, 2130968706, 2130968870, 2130968891, 2130969428, 2130969525, 2130969526, 2130969529,
            2130969861};

    public static final int[] styleable63 = {2130969157};

    public static final int[] styleable64 = {2130969430, 2130969432, 2130969433, 2130969436};

    public static final int[] styleable65 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968921, 2130969111, 2130969397, 2130969399, 2130969836, 2130969838};

    public static final int[] styleable66 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968921, 2130969111, 2130969397, 2130969399, 2130969836, 2130969838, 2130969863,
            2130969864, 2130969865, 2130969866};

    public static final int[] styleable67 = {2130968921, 2130968978, 2130969111, 2130969208, 2130969399, 2130969445, 2130969447, 2130969448,
            2130969449, 2130969450, 2130969618, 2130969836};

    public static final int[] styleable68 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968921, 2130969111, 2130969397, 2130969399, 2130969836, 2130969838, 2130969862,
            2130969863, 2130969864, 2130969865};

    public static final int[] styleable69 = {2130969111, 2130969399, 2130969400, 2130969401, 2130969419, 2130969421, 2130969422, 2130969840,
            2130969841, 2130969842};

    public static final int[] styleable70 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968674, 2130968675, 2130968676, 2130968733, 2130968851, 2130968852, 2130969227, 2130969228,
            2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
            2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969259, 2130969260, 2130969261,
            2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969270,
            2130969271, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969360,
            2130969365, 2130969371, 2130969375};

    public static final int[] styleable71 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968962, 2130968970, 2130969366, 2130969597};

    public static final int[] styleable72 = {16842931, 16842996, 16842997, 16843137};

    public static final int[] styleable73 = {2130969155, 2130969160};

    public static final int[] styleable74 = {16843436, 16843437};

    public static final int[] styleable75 = {16842930, 16843049, 16843050, 16843310, 16843311, 16843458, 16843459};

    public static final int[] styleable76 = {2130968655, 2130968656, 2130968657, 2130968658};

    public static final int[] styleable77 = {2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324};

    public static final int[] styleable78 = {16843296};

    /**
     * Twenty-one entries. Positions 17 and 18 hold 2130969584 and 2130969587 and lack styleable79
     * constants.
     */
    public static final int[] styleable79 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664, 2130968665, 2130968879,
            2130969000, 2130969141, 2130969143, 2130969144, 2130969145, 2130969148, 2130969149, 2130969524,
            2130969584, 2130969587, 2130969651, 2130969652};

    public static final int[] styleable80 = {2130968740, 2130969555, 2130969617};

    /**
     * Ten entries. Positions 0 and 5 have no styleable81 constant.
     */
    public static final int[] styleable81 = {16843277, 2130968934, 2130968937, 2130968938, 2130968940, 2130969414, 2130969509, 2130969878,
            2130969879, 2130969880};

    public static final int[] styleable82 = {16843191, 16843192, 16843193, 16843194, 2130969178, 2130969190, 2130969191, 2130969198,
            2130969199, 2130969203};

    public static final int[] styleable83 = {16843237, 2130968728, 2130968742, 2130968744, 2130968745, 2130968746, 2130969524, 2130969584,
            2130969587, 2130969645, 2130969651, 2130969652};

    /**
     * Same contents as styleable86; the two are separate arrays.
     */
    public static final int[] styleable84 = {2130968722, 2130969850};

    public static final int[] styleable85 = {2130968963, 2130968968, 2130968969, 2130968971};

    public static final int[] styleable86 = {2130968722, 2130969850};

    /**
     * Contains exactly the two values left unnamed at positions 55 and 56 of styleable135.
     */
    public static final int[] styleable87 = {2130969584, 2130969587};

    public static final int[] styleable88 = {16843958, 16844159, 2130969296};

    public static final int[] styleable89 = {16842804, 16844159, 2130969296};

    public static final int[] styleable90 = {2130968785, 2130969209};

    public static final int[] styleable91 = {2130969407, 2130969660, 2130969799};

    public static final int[] styleable92 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static final int[] styleable93 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968591, 2130968612, 2130968614, 2130968632, 2130968855,
            2130969148, 2130969149, 2130969418, 2130969592, 2130969819};

    public static final int[] styleable94 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969495, 2130969653};

    public static final int[] styleable95 = {2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381};

    public static final int[] styleable96 = {2130968635, 2130968978, 2130969396, 2130969398, 2130969445, 2130969836};

    public static final int[] styleable97 = {2130969420, 2130969423};

    public static final int[] styleable98 = {2130968639, 2130968920, 2130969218, 2130969382, 2130969397, 2130969599};

    public static final int[] styleable99 = {2130968941, 2130969219};

    public static final int[] styleable100 = {2130969717, 2130969718, 2130969719};

    public static final int[] styleable101 = {16843093, 16843097, 16843173, 2130969318, 2130969584};

    public static final int[] styleable102 = {2130968664, 2130969000, 2130969176, 2130969177, 2130969182, 2130969183, 2130969187, 2130969188,
            2130969189, 2130969201, 2130969202, 2130969203, 2130969214, 2130969367, 2130969565, 2130969583};

    public static final int[] styleable103 = {2130969118, 2130969185, 2130969368};

    public static final int[] styleable104 = {16842931, 16842964, 16842973, 16843039, 2130968691, 2130968968, 2130968969, 2130968989,
            2130969000, 2130969118, 2130969177, 2130969179, 2130969181, 2130969182, 2130969183, 2130969184,
            2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969200,
            2130969203, 2130969204, 2130969367, 2130969584, 2130969587, 2130969654, 2130969655, 2130969656,
            2130969657, 2130969820};

    public static final int[] styleable105 = {2130968782, 2130969715};

    public static final int[] styleable106 = {2130968975, 2130968976, 2130968977, 2130969295, 2130969356, 2130969364, 2130969402, 2130969412,
            2130969424, 2130969821, 2130969822, 2130969823};

    public static final int[] styleable107 = {16843126, 16843465, 2130969427, 2130969468, 2130969469};

    public static final int[] styleable108 = {2130969642};

    public static final int[] styleable109 = {16843039, 16843040, 16843062, 16843063, 16843064, 16843065, 16843066, 16843067, 16843068,
            16843069, 16843070, 16843071, 16843072, 16843073, 16843546, 16843726, 16843875, 16843876, 16843877,
            16843878, 16843879, 16843880, 16843881, 16843882, 16843883, 16843884, 16844089, 2130969849};

    public static final int[] styleable110 = {16842972, 16843551, 2130969258, 2130969397, 2130969859};

    public static final int[] styleable111 = {2130969347};

    public static final int[] styleable112 = {2130969373, 2130969855};

    public static final int[] styleable113 = {2130969429, 2130969435};

    public static final int[] styleable114 = {16842948, 16842987, 16842993, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
            2130969220, 2130969521, 2130969623, 2130969634};

    public static final int[] styleable115 = {2130969165};

    public static final int[] styleable116 = {2130968684};

    public static final int[] styleable117 = {16842970, 16843039, 16843296, 16843364, 2130968787, 2130968847, 2130968943, 2130969114,
            2130969150, 2130969217, 2130969505, 2130969506, 2130969539, 2130969540, 2130969658, 2130969667,
            2130969860};

    public static final int[] styleable118 = {2130969570, 2130969571, 2130969573, 2130969574};

    public static final int[] styleable119 = {2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968880, 2130968881, 2130968882,
            2130968883, 2130968884};

    public static final int[] styleable120 = {2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130969584,
            2130969587, 2130969651, 2130969652};

    public static final int[] styleable121 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969116, 2130969117, 2130969212, 2130969213,
            2130969775, 2130969777, 2130969781, 2130969782, 2130969783, 2130969787, 2130969788, 2130969789,
            2130969793, 2130969826, 2130969827, 2130969828, 2130969831};

    public static final int[] styleable122 = {2130969620, 2130969621, 2130969622};

    public static final int[] styleable123 = {16843039, 2130968613, 2130968636, 2130968660, 2130968664, 2130968665, 2130969000, 2130969357};

    public static final int[] styleable124 = {16842930, 16843126, 16843131, 16843362, 2130969472, 2130969626};

    public static final int[] styleable125 = {16842960, 2130968853};

    public static final int[] styleable126 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static final int[] styleable127 = {16843161};

    public static final int[] styleable128 = {2130968944};

    public static final int[] styleable129 = {16843044, 16843045, 16843074, 2130969601, 2130969632, 2130969678, 2130969679, 2130969680,
            2130969684, 2130969784, 2130969785, 2130969786, 2130969825, 2130969833, 2130969834};

    /**
     * Holds only 2130969850, which is also the second entry of both styleable84 and styleable86.
     */
    public static final int[] styleable130 = {2130969850};

    public static final int[] styleable131 = {16842754, 16842994, 16843087};

    /**
     * Twenty-nine entries, all named by styleable132Index0 through Index28.
     */
    public static final int[] styleable132 = {2130969575, 2130969576, 2130969577, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691,
            2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699,
            2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707,
            2130969708, 2130969710, 2130969712, 2130969713, 2130969714};

    /**
     * Sixteen entries. Positions 11, 13 and 15 have no styleable133 constant.
     */
    public static final int[] styleable133 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969097, 2130969106, 2130969720, 2130969769};

    public static final int[] styleable134 = {2130969764};

    /**
     * Sixty-five entries. styleable135Index0 through Index54 and Index57 through Index64 address
     * it.
     */
    public static final int[] styleable135 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968695, 2130968696, 2130968697, 2130968698,
            2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968885,
            2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130969008, 2130969009, 2130969010,
            2130969011, 2130969012, 2130969013, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024,
            2130969025, 2130969026, 2130969030, 2130969121, 2130969122, 2130969123, 2130969124, 2130969131,
            2130969132, 2130969133, 2130969134, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444,
            2130969456, 2130969457, 2130969458, 2130969492, 2130969493, 2130969494, 2130969584, 2130969587,
            2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969664, 2130969665, 2130969666};

    /**
     * Three entries, each named by a styleable136 constant.
     */
    public static final int[] styleable136 = {16842804, 2130969014, 2130969015};

    public static final int[] styleable137 = {16842927, 16843072, 2130968653, 2130968716, 2130968795, 2130968796, 2130968856, 2130968857,
            2130968858, 2130968859, 2130968860, 2130968861, 2130969316, 2130969317, 2130969358, 2130969367,
            2130969405, 2130969406, 2130969472, 2130969659, 2130969661, 2130969662, 2130969798, 2130969802,
            2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969809, 2130969810, 2130969819};

    public static final int[] styleable138 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968664};

    public static final int[] styleable139 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840};

    public static final int[] styleable140 = {16842960, 2130968651, 2130968849, 2130968850, 2130968994, 2130969219, 2130969394, 2130969445,
            2130969635, 2130969835, 2130969837};

    public static final int[] styleable141 = {2130968853, 2130969514, 2130969515, 2130969516, 2130969517};

    public static final int[] styleable142 = {16842752, 16842964, 16842970, 16843071, 16843072, 16843379, 2130969431, 2130969434, 2130969772};

    public static final int[] styleable143 = {16842964, 2130968664, 2130968665};

    /**
     * A single-entry array holding 16842948. That value also opens styleable39, styleable40,
     * styleable42 and styleable70.
     */
    public static final int[] styleable144 = {16842948};

    /**
     * Three ids. The first, 16842960, is also position 0 of checkableAttrIds, styleable125 and
     * styleable140.
     */
    public static final int[] styleable145 = {16842960, 16842994, 16842995};
}

/*
 * Holds a record of seven boolean flags, an int count, a Receiver array, a Locale and several
 * Maybe-wrapped values, with field-based equals and hashCode. Both methods go through the static
 * dispatch, whose three int keys choose between a hash computation over every field and the
 * field-by-field comparison in equalsImpl. The hash path folds the fields in declaration order,
 * multiplying the running value by 31 between fields and mixing in bitwise terms built from
 * System.identityHashCode. Each path also rewrites the two static ints stateSeed and stateCounter,
 * so any call on any instance changes state that the whole class shares.
 */
package com.welrorel.protection.model;

import app.tango.internal.DurationTracker;

import java.util.Arrays;
import java.util.Locale;

public final class ErrorHandler {
    /**
     * Class-wide mutable state, starting at 1 while stateCounter starts at Java's default of 0.
     * Nearly every branch of dispatch and equalsImpl reassigns one or both of these ints from the
     * other plus a constant, reduced with % 128. Java's % keeps the sign of the dividend, so a
     * negative input gives a value between -127 and 0 rather than a wrapped positive one.
     */
    private static int stateSeed = 1;
    private static int stateCounter;

    /**
     * Each of the seven flags becomes a 0 or 1 term in the hash and is compared with != in
     * equalsImpl. They are checked in the order they are declared here.
     */
    public final boolean protectedFlag;
    public final boolean protectionFlag;
    public final boolean buildConfigFlag;
    public final boolean errorHandlerFlag;
    public final boolean tokenFlag;
    public final boolean handlerFlag;
    public final boolean internalFlag;
    /**
     * The Maybe-typed fields are combined only through their own hashCode and equals. A null
     * reference in any of them makes both the hash path and equalsImpl throw NullPointerException
     * when that field is reached.
     */
    public final com.welrorel.protection.functional.Maybe<Iterable<accept>> items;
    public final com.welrorel.protection.functional.Maybe<String> text;
    /**
     * Added straight into the running hash, with no separate mixing, and compared with != in
     * equalsImpl before any of the reference fields.
     */
    public final int count;
    public final com.welrorel.protection.functional.Maybe<String> label;
    /**
     * The constructor stores the caller's array as given, without copying it, so later writes to
     * that array change this object's hash and equality. Arrays.hashCode and Arrays.equals compare
     * it element by element and accept null.
     */
    public final Receiver[] defaultErrorHandlerArray;
    public final com.welrorel.protection.functional.Maybe<Integer> number;

    public final com.welrorel.protection.functional.Maybe<String> handleTokenString;
    public final com.welrorel.protection.functional.Maybe<Long> longValue;
    public final com.welrorel.protection.functional.Maybe<Long> extraLongA;
    public final com.welrorel.protection.functional.Maybe<String> extraString;
    /**
     * Combined through Locale.hashCode and compared with Locale.equals. A null Locale throws in
     * both paths.
     */
    public final Locale extraLocale;

    public final com.welrorel.protection.functional.Maybe<DurationTracker> extraBounds;

    /**
     * Copies every argument into the matching final field and does nothing else: it checks no
     * argument for null and copies nothing.
     */
    public ErrorHandler(boolean protectedFlag, boolean protectionFlag, boolean buildConfigFlag, boolean errorHandlerFlag, boolean tokenFlag, boolean handlerFlag, boolean internalFlag, com.welrorel.protection.functional.Maybe<Iterable<accept>> items, com.welrorel.protection.functional.Maybe<String> text, int count, com.welrorel.protection.functional.Maybe<String> label, Receiver[] defaultErrorHandlerArray, com.welrorel.protection.functional.Maybe<Integer> number, com.welrorel.protection.functional.Maybe<String> handleTokenString, com.welrorel.protection.functional.Maybe<Long> longValue, com.welrorel.protection.functional.Maybe<Long> extraLongA, com.welrorel.protection.functional.Maybe<String> extraString, Locale extraLocale, com.welrorel.protection.functional.Maybe<DurationTracker> extraBounds) {
        this.protectedFlag = protectedFlag;
        this.protectionFlag = protectionFlag;
        this.buildConfigFlag = buildConfigFlag;
        this.errorHandlerFlag = errorHandlerFlag;
        this.tokenFlag = tokenFlag;
        this.handlerFlag = handlerFlag;
        this.internalFlag = internalFlag;
        this.items = items;
        this.text = text;
        this.count = count;
        this.label = label;
        this.defaultErrorHandlerArray = defaultErrorHandlerArray;
        this.number = number;
        this.handleTokenString = handleTokenString;
        this.longValue = longValue;
        this.extraLongA = extraLongA;
        this.extraString = extraString;
        this.extraLocale = extraLocale;
        this.extraBounds = extraBounds;
    }

    // The three keys select between the hash code computation and the equality check.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        // These complements of the keys feed only the branch test below. The third key is always
        // the receiver's identity hash, so the choice rests on the fixed pair that equals or
        // hashCode passes.
        int i3 = ~i;
        int i4 = ~i1;
        int i5 = i3 | i4;
        int i6 = ~i2;
        Object result;
        // A result other than 1 takes the hash branch and reads only args[0]. A result of exactly
        // 1 passes the whole args array to equalsImpl, which also reads args[1].
        if (i * -1529 + i1 * -764 + (~(i1 | i3 | i2) | ~(i5 | i6) | ~(i4 | i | i2)) * 765 + (~i5 | ~(i3 | i6)) * 1530
                + (~(i | (i4 | i6)) | ~(i3 | i2)) * 765 != 1) {
            // Stays 0 unless handlerFlag is set, where the else branch further down sets it to 1.
            // It is the 0/1 term for that flag in the hash.
            int i7 = 0;
            // The cast throws ClassCastException if args[0] is not an ErrorHandler. The hashCode
            // override always passes this, so the cast holds there.
            ErrorHandler handler = (ErrorHandler) args[0];
            int counterValue = stateCounter;
            int i8 = counterValue & 0x45;
            stateSeed = ((~i8 & (counterValue | 0x45)) - ~(i8 << 1) - 1) % 128;
            int i9;
            // Turns protectedFlag into the 0/1 value i9 that starts the hash, and updates
            // stateSeed along the way. Only i9 reaches the result; the state changes do not.
            if (handler.protectedFlag) {
                stateSeed = ((counterValue & 0x75) - ~-(-(counterValue | 0x75)) - 1) % 128;
                counterValue += 27;
                stateSeed = counterValue % 128;
                i9 = 1;
            } else {
                counterValue += 79;
                stateSeed = counterValue % 128;
                i9 = 0;
            }
            // Each field step from here on gets a fresh identity hash of the same object and runs
            // it through bitwise terms together with the running value and the field's own term.
            // They are all calls on one object, so every call in a single run returns the same
            // value.
            int identityHashCode = System.identityHashCode(handler);
            int i10 = i9 * 595;
            int i11 = ~(~i9 & (~i9 | i9));
            int i12 = ~identityHashCode;
            int i13 = ~i12 & (~i12 | i12);
            int i14 = i11 & i13;
            int i15 = (i11 | i13) & ~i14;
            int i16 = -~-(-((i15 & i14 | i15 ^ i14) * -1188));
            // (a & b) + (a | b) equals a + b for any ints, because the AND counts the bits the two
            // share and the OR counts each set bit once. For example, a = 6 and b = 3 give 2 + 7 =
            // 9. Many of the sums below use this form or a ^ b + ((a & b) << 1).
            int i17 = (i10 & i16) + (i10 | i16) - 1;
            int i18 = ~i9;
            int i19 = (i18 | ~i18) & ~i18;
            int i20 = ~identityHashCode;
            int i21 = ~identityHashCode;
            int i22 = ~(identityHashCode & i20 | i20 ^ identityHashCode);
            int i23 = i19 & i22;
            int i24 = (i22 | i19) & ~i23 | i23;
            int i25 = ~(i12 | i9);
            int i26 = i24 & i25;
            int i27 = (i24 | i25) & ~i26;
            int i28 = (i27 & i26 | i27 ^ i26) * 594;
            int i29 = i17 & i28;
            int i30 = (i17 ^ i28 | i29) << 1;
            int i31 = -((i28 | i17) & ~i29);
            int i32 = ((i30 | i31) << 1) - (i31 ^ i30);
            int i33 = ~i21;
            int i34 = ~(i33 & i21 | i33 ^ i21);
            int i35 = 0xffffffff ^ i9 | i9;
            int i36 = (i35 | ~i35) & ~i35;
            int i37 = i34 ^ i36;
            int i38 = i34 & i36;
            int i39 = i38 & i37 | i37 ^ i38;
            int i40 = i12 & i9;
            int i41 = (i9 | i12) & ~i40;
            int i42 = i41 & i40 | i41 ^ i40;
            int i43 = (i42 | ~i42) & ~i42;
            int i44 = i39 & i43;
            int i45 = (i43 | i39) & ~i44;
            int i46 = (i45 & i44 | i45 ^ i44) * 594;
            int i47 = i32 & i46;
            int i48 = i46 ^ i32 | i47;
            int i49 = (i47 ^ i48) + ((i48 & i47) << 1);
            // This is the usual 31-multiplier step: the running value is scaled by 31 before the
            // next flag's term is folded in.
            int i50 = i49 * 31;
            int i51;
            // Same pattern as for protectedFlag: protectionFlag becomes the 0/1 value i51, and the
            // branch also moves the static state.
            if (!handler.protectionFlag) {
                int counterCopy = stateCounter;
                int i52 = counterCopy | 0x5d;
                stateSeed = ((i52 << 1) - (~(counterCopy & 0x5d) & i52)) % 128;
                i51 = 0;
            } else {
                stateSeed = ((stateCounter = (stateSeed + 33) % 128) + 121) % 128;
                i51 = 1;
            }
            int identityHashCode1 = System.identityHashCode(handler);
            int i52 = i51 * 465;
            int i53 = i49 * -14353;
            int i54 = i52 & i53;
            int i55 = i53 | i52;
            int i56 = (i54 & i55) + (i55 | i54);
            int i57 = ~i50;
            int i58 = ~identityHashCode1;
            int i59 = i57 & i58;
            int i60 = ~(i59 | ~i59 & (i57 | i58));
            int i61 = ~i50;
            int i62 = ~i51;
            int i63 = ~(i61 & i62 | ~i61 & i51 | i61 & i51);
            int i64 = i60 & i63 | (~i63 & i60 | ~i60 & i63);
            int i65 = ~(~identityHashCode1 | i51);
            int i66 = i64 & i65;
            int i67 = ((i64 | i65) & ~i66 | i66) * 464;
            int i68 = (i56 ^ i67) + ((i56 & i67) << 1);
            int i69 = ~i62 & identityHashCode1 | i58 & i62;
            int i70 = identityHashCode1 & i62;
            int i71 = i69 & i70 | i69 ^ i70;
            int i72 = i71 & i57;
            int i73 = (i57 | i71) & ~i72;
            int i74 = -(-((i73 & i72 | i73 ^ i72) * -464));
            int i75 = i68 & i74;
            int i76 = (i68 ^ i74 | i75) << 1;
            int i77 = -((i74 | i68) & ~i75);
            int i78 = i61 ^ i51;
            int i79 = i61 & i51;
            int i80 = ~(i79 & i78 | i78 ^ i79);
            int i81 = i51 & identityHashCode1;
            int i82 = (i51 | identityHashCode1) & ~i81;
            int i83 = ~(i82 & i81 | i82 ^ i81);
            int i84 = i80 ^ i83;
            int i85 = i80 & i83;
            // The running value after two flags, multiplied by 31 so it is ready for
            // buildConfigFlag.
            int i86 = ((i76 ^ i77) + ((i77 & i76) << 1) + (i85 & i84 | i84 ^ i85) * 464) * 31;
            int i87;
            // Only i87, which is 0 or 1, reaches the hash. The two identityHashCode calls in the
            // true branch have no use for their results.
            if (handler.buildConfigFlag) {
                System.identityHashCode(handler);
                System.identityHashCode(handler);
                int counterCopy = stateCounter;
                int i88 = counterCopy & 0xd;
                stateSeed = (i88 - ~(counterCopy ^ 0xd | i88) - 1) % 128;
                i87 = 1;
            } else {
                stateCounter = (stateSeed + 83) % 128;
                i87 = 0;
            }
            // -(-x) equals x, so i88 is just the 0/1 flag value.
            int i88 = -(-i87);
            int i89 = i86 & i88;
            // ~y equals -y - 1, so ~-(-(2c)) is -2c - 1. The whole line then reduces to (a ^ b) +
            // 2(a & b), which is i86 + i88. For i86 = 310 and i88 = 1 that gives 311.
            int i90 = ((i88 | i86) & ~i89) - ~-(-(i89 << 1)) - 1;
            int i91 = i90 * 31;
            int i92;
            // errorHandlerFlag becomes the 0/1 value i92, and the true and false branches update
            // different state variables.
            if (handler.errorHandlerFlag) {
                int counterCopy = stateCounter;
                int i93 = counterCopy & 0x2b;
                int i94 = counterCopy ^ 0x2b | i93;
                stateSeed = (((i93 | i94) << 1) - (i94 ^ i93)) % 128;
                i92 = 1;
            } else {
                int seedValue = stateSeed;
                stateCounter = ((seedValue & ~0x4b | ~seedValue & 0x4b) - ~((seedValue & 0x4b) << 1) - 1) % 128;
                i92 = 0;
            }
            int identityHashCode2 = System.identityHashCode(handler);
            int i93 = i92 * -432 + i90 * 13454;
            int i94 = ~i92 & (~i92 | i92);
            int i95 = ~identityHashCode2;
            int i96 = ~i95 & i94 | ~i94 & i95;
            int i97 = i94 & i95;
            int i98 = i97 & i96 | i96 ^ i97;
            int i99 = ~i91;
            int i100 = ~(i98 & i91 | (i98 & i99 | ~i98 & i91)) * 433;
            int i101 = (i93 ^ i100) + ((i100 & i93) << 1);
            int i102 = ~i92;
            int i103 = i99 & identityHashCode2;
            int i104 = (i99 | identityHashCode2) & ~i103;
            int i105 = ~(i103 & i104 | i104 ^ i103);
            int i106 = i102 & i105;
            int i107 = (i105 | i102) & ~i106;
            int i108 = -(-((i107 & i106 | i107 ^ i106) * -433));
            int i109 = i101 & i108;
            int i110 = (i101 ^ i108 | i109) << 1;
            int i111 = -((i108 | i101) & ~i109);
            int i112 = (i110 & i111) + (i111 | i110);
            int i113 = i102 & identityHashCode2;
            int i114 = (i102 | identityHashCode2) & ~i113;
            int i115 = i114 & i113 | i114 ^ i113;
            int i116 = (i115 | ~i115) & ~i115;
            int i117 = i92 & i91;
            int i118 = ~((i91 | i92) & ~i117 | i117);
            int i119 = -(-((i116 & i118 | i116 ^ i118) * 433));
            int i120 = i112 & i119;
            int i121 = -(-(i119 | i112));
            // The running value after four flags, scaled by 31.
            int i122 = ((i120 & i121) + (i121 | i120)) * 31;
            int i123;
            // Converts tokenFlag to i123. Its true branch sets stateCounter first and then derives
            // stateSeed from that new value, so the order of the two assignments matters.
            if (handler.tokenFlag) {
                int seedValue = stateSeed;
                int i124 = seedValue & 7;
                int i125 = (((seedValue ^ 7 | i124) << 1) - ~-((seedValue | 7) & ~i124) - 1) % 128;
                stateCounter = i125;
                stateSeed = ((i125 ^ 0x13) + ((i125 & 0x13) << 1)) % 128;
                i123 = 1;
            } else {
                int counterCopy = stateCounter;
                stateSeed = ((counterCopy ^ 0x14) + ((counterCopy & 0x14) << 1) - 1) % 128;
                i123 = 0;
            }
            // Adds tokenFlag's 0/1 term using the (a & b) + (a | b) = a + b identity.
            int i124 = (i122 & i123) + (i123 | i122);
            int i125 = i124 * 31;
            // Only the true branch of handlerFlag raises i7 from 0 to 1. The false branch leaves
            // i7 alone and changes only stateCounter.
            if (!handler.handlerFlag) {
                int seedValue = stateSeed;
                stateCounter = ((seedValue ^ 0xd) + ((seedValue & 0xd) << 1)) % 128;
            } else {
                int counterCopy = stateCounter;
                int i126 = counterCopy ^ 0xd;
                int i127 = -(-((counterCopy & 0xd) << 1));
                stateSeed = ((i126 ^ i127) + ((i127 & i126) << 1)) % 128;
                i7 = 1;
            }
            int identityHashCode3 = System.identityHashCode(handler);
            int i126 = i7 * -300;
            int i127 = -(-(i124 * 9362));
            int i128 = ~i125;
            int i129 = ~i7;
            int i130 = ~identityHashCode3 & i128 | ~i128 & identityHashCode3 | i128 & identityHashCode3;
            int i131 = (i130 | ~i130) & ~i130;
            int i132 = ~identityHashCode3;
            int i133 = i7 & i132 | (i132 & i129 | ~i132 & i7);
            int i134 = (i133 | ~i133) & ~i133;
            int i135 = i131 ^ i134;
            int i136 = i134 & i131;
            int i137 = (i126 ^ i127) + ((i127 & i126) << 1)
                    + ~(i125 & i7 | (i7 & i128 | i125 & i129) | identityHashCode3) * -301
                    - ~-(-((i136 & i135 | i135 ^ i136) * -301)) - 1;
            int i138 = i129 & identityHashCode3;
            int i139 = ~i138 & (identityHashCode3 | i129);
            int i140 = ~(i138 & i139 | i139 ^ i138);
            int i141 = (i140 & i128 | i128 ^ i140) * 301;
            int i142 = (i137 & i141) - ~-(-(i141 | i137)) - 1;
            int i143 = i142 * 31;
            // The first reference field. Its hashCode is called unguarded, so a null items
            // reference throws NullPointerException here.
            int hashCode = handler.items.hashCode();
            int identityHashCode4 = System.identityHashCode(handler);
            int i144 = hashCode * -464 - ~-(-(i142 * -28799)) - 1;
            int i145 = ~hashCode;
            int i146 = ~identityHashCode4 & i143 | ~i143 & identityHashCode4;
            int i147 = i143 & identityHashCode4;
            int i148 = ~(i146 & i147 | i146 ^ i147);
            int i149 = (i148 & i145 | i145 ^ i148) * -465;
            int i150 = i144 & i149;
            int i151 = (i144 ^ i149 | i150) << 1;
            int i152 = -((i144 | i149) & ~i150);
            int i153 = (i151 ^ i152) + ((i152 & i151) << 1);
            int i154 = i145 & (hashCode | ~hashCode);
            int i155 = i154 ^ identityHashCode4 | i154 & identityHashCode4;
            int i156 = (i155 | ~i155) & ~i155;
            int i157 = i143 & i156;
            int i158 = (i156 | i143) & ~i157;
            int i159 = -~-(-((i158 & i157 | i158 ^ i157) * 930));
            int i160 = i143 ^ identityHashCode4;
            int i161 = i160 & i147 | i160 ^ i147;
            int i162 = i161 & i154;
            int i163 = (i161 | i154) & ~i162;
            int i164 = (i153 & i159) + (i159 | i153) - 1 + (i163 & i162 | i163 ^ i162) * 465;
            int i165 = i164 * 31;
            // Same pattern for text: its own hashCode, a fresh identity hash, and bitwise terms
            // combined with the running value i164.
            int hashCode1 = handler.text.hashCode();
            int identityHashCode5 = System.identityHashCode(handler);
            int i166 = hashCode1 * -381;
            int i167 = i164 * 5952;
            int i168 = i166 & i167;
            int i169 = ((i166 | i167) & ~i168) + (i168 << 1) + ~hashCode1 * -191;
            int i170 = ~(i165 ^ identityHashCode5 | i165 & identityHashCode5);
            int i171 = hashCode1 & i170;
            int i172 = (i170 | hashCode1) & ~i171;
            int i173 = (i172 & i171 | i172 ^ i171) * 191;
            int i174 = (~i173 & i169 | ~i169 & i173) - ~-(-((i169 & i173) << 1)) - 1;
            int i175 = ~hashCode1;
            int i176 = ~i165 & i175 | ~i175 & i165;
            int i177 = i175 & i165;
            int i178 = ~(i177 & i176 | i176 ^ i177);
            int i179 = ~identityHashCode5;
            int i180 = i179 & i165;
            int i181 = (i165 | i179) & ~i180;
            int i182 = ~(i181 & i180 | i181 ^ i180);
            int i183 = -(-((i182 & i178 | (~i182 & i178 | ~i178 & i182)) * 191));
            int i184 = i174 & i183;
            // After text, the fields count, label and defaultErrorHandlerArray are folded in as a
            // plain chain: value * 31 + count, then * 31 + label hash, then * 31 + array hash. The
            // closing - ~h - 1 equals + h, since -~h is h + 1.
            int i185 = (((((i174 ^ i183 | i184) << 1) - ((i183 | i174) & ~i184)) * 31 + handler.count) * 31
                    + handler.label.hashCode()) * 31
                    - ~Arrays.hashCode(handler.defaultErrorHandlerArray) - 1;
            int i186 = i185 * 31;
            // number is folded in with the same identity-hash mixing used for the earlier
            // reference fields, starting from i185 and i186 = 31 * i185.
            int hashCode2 = handler.number.hashCode();
            int identityHashCode6 = System.identityHashCode(handler);
            int i187 = hashCode2 * -317;
            int i188 = i185 * 9889;
            int i189 = i187 & i188;
            int i190 = -(-(i188 ^ i187 | i189));
            int i191 = (i189 & i190) + (i190 | i189);
            int i192 = ~hashCode2;
            int i193 = ~i186;
            int i194 = i193 & i192 | i192 ^ i193;
            int i195 = ~(i194 & identityHashCode6 | i194 ^ identityHashCode6);
            int i196 = ~identityHashCode6;
            int i197 = i196 & i192 | ~i196 & hashCode2;
            int i198 = i196 & hashCode2;
            int i199 = i198 & i197 | i197 ^ i198;
            int i200 = ~(i199 & i186 | i199 ^ i186);
            int i201 = i195 & i200;
            int i202 = -(-(((i195 | i200) & ~i201 | i201) * -318));
            int i203 = i191 & i202;
            int i204 = -(-(i191 | i202));
            int i205 = ((i203 | i204) << 1) - (i204 ^ i203);
            int i206 = ~i186;
            int i207 = ~i206;
            int i208 = ~(i206 & i192 | hashCode2 & i207 | i206 & hashCode2);
            int i209 = hashCode2 ^ identityHashCode6 | hashCode2 & identityHashCode6;
            int i210 = (i209 | ~i209) & ~i209;
            int i211 = i208 & i210;
            int i212 = (i208 | i210) & ~i211;
            int i213 = -(-((i212 & i211 | i212 ^ i211) * -318));
            int i214 = i205 ^ i213;
            int i215 = -(-((i213 & i205) << 1));
            int i216 = (i214 & i215) + (i215 | i214);
            int i217 = (i192 | hashCode2) & ~hashCode2;
            int i218 = i217 & identityHashCode6;
            int i219 = (i217 | identityHashCode6) & ~i218 | i218;
            int i220 = (i219 | ~i219) & ~i219;
            int i221 = ~i220 & i206 | i220 & i207;
            int i222 = i206 & i220;
            int i223 = (i222 & i221 | i221 ^ i222) * 318;
            int i224 = ~i223 & i216 | ~i216 & i223;
            int i225 = -(-((i223 & i216) << 1));
            int i226 = ((i224 & i225) + (i225 | i224)) * 31;
            // handleTokenString is added straight to the running value i226, with no identity
            // hash. The next two lines are the a ^ b + 2(a & b) form of that sum.
            int hashCode3 = handler.handleTokenString.hashCode();
            int i227 = i226 ^ hashCode3;
            int i228 = -(-((hashCode3 & i226) << 1));
            int i229 = (i227 ^ i228) + ((i228 & i227) << 1);
            int i230 = i229 * 31;
            // longValue is mixed with its own identity hash into i263, which comes out already
            // multiplied by 31 for the next field.
            int hashCode4 = handler.longValue.hashCode();
            int identityHashCode7 = System.identityHashCode(handler);
            int i231 = hashCode4 * -500;
            int i232 = -(-(i229 * -15500));
            int i233 = i231 & i232;
            int i234 = -(-(i232 | i231));
            int i235 = (i233 & i234) + (i234 | i233);
            int i236 = ~i230 | i230;
            int i237 = ~i230 & i236;
            int i238 = i237 & hashCode4;
            int i239 = (i237 | hashCode4) & ~i238;
            int i240 = ~(i239 & i238 | i239 ^ i238);
            int i241 = ~hashCode4;
            int i242 = ~hashCode4;
            int i243 = (hashCode4 | i242) & i241;
            int i244 = i243 & i230;
            int i245 = (i243 | i230) & ~i244 | i244;
            int i246 = ~(i245 & identityHashCode7 | i245 ^ identityHashCode7);
            int i247 = i240 ^ i246;
            int i248 = i246 & i240;
            int i249 = (i248 & i247 | i247 ^ i248) * 501;
            int i250 = i235 & i249;
            int i251 = -(-(i249 ^ i235 | i250));
            int i252 = (i250 ^ i251) + ((i251 & i250) << 1);
            int i253 = ~(~i230 & i236 | i241) * 1002;
            int i254 = i252 & i253;
            int i255 = (i253 | i252) & ~i254;
            int i256 = i254 << 1;
            int i257 = ~identityHashCode7 & (~identityHashCode7 | identityHashCode7);
            int i258 = ~i257 & i242 | ~i242 & i257;
            int i259 = i257 & i242;
            int i260 = i259 & i258 | i258 ^ i259;
            int i261 = i260 ^ i230;
            int i262 = i230 & i260;
            int i263 = ((i255 & i256) + (i255 | i256) - ~-(-(~(i262 & i261 | i261 ^ i262) * 501)) - 1) * 31;
            int i264 = -(-handler.extraLongA.hashCode());
            int i265 = i263 & i264;
            int i266 = i264 ^ i263 | i265;
            int i267 = ((i265 | i266) << 1) - (i266 ^ i265);
            int i268 = i267 * 31;
            // extraString follows the identity-hash pattern. Its result i306 is the running value
            // times 31, ready for extraLocale.
            int hashCode5 = handler.extraString.hashCode();
            int identityHashCode8 = System.identityHashCode(handler);
            int i269 = hashCode5 * -575;
            int i270 = -(-(i267 * -17825));
            int i271 = i269 & i270;
            int i272 = (i269 ^ i270 | i271) << 1;
            int i273 = -((i270 | i269) & ~i271);
            int i274 = ~hashCode5;
            int i275 = ~i268;
            int i276 = i275 | i268;
            int i277 = ~i268 & i276;
            int i278 = i274 & i277;
            int i279 = ~((i277 | i274) & ~i278 | i278);
            int i280 = i275 ^ identityHashCode8;
            int i281 = i275 & identityHashCode8;
            int i282 = ~(i280 & i281 | i280 ^ i281);
            int i283 = (i272 & i273) + (i273 | i272) + (i279 & i282 | i279 ^ i282) * 576;
            int i284 = i274 | hashCode5;
            int i285 = ~hashCode5 & i284;
            int i286 = i285 & i268;
            int i287 = (i285 | i268) & ~i286;
            int i288 = ~(i287 & i286 | i287 ^ i286);
            int i289 = (identityHashCode8 | ~identityHashCode8) & ~identityHashCode8;
            int i290 = i275 & i289;
            int i291 = (i289 | i275) & ~i290;
            int i292 = i291 & i290 | i291 ^ i290;
            int i293 = i274 & i292 | ~i292 & hashCode5;
            int i294 = i292 & hashCode5;
            int i295 = ~(i293 & i294 | i293 ^ i294);
            int i296 = ~i295 & i288 | ~i288 & i295;
            int i297 = i295 & i288;
            int i298 = (i297 & i296 | i296 ^ i297) * 576;
            int i299 = i283 & i298;
            int i300 = i298 ^ i283 | i299;
            int i301 = ~hashCode5 & i284;
            int i302 = ~i268 & i276;
            int i303 = ~i302 & i301 | ~i301 & i302;
            int i304 = i302 & i301;
            int i305 = i304 & i303 | i303 ^ i304;
            int i306 = (((i299 | i300) << 1) - (i300 ^ i299) + ((i305 | ~i305) & ~i305) * 576) * 31;
            int i307 = -(-handler.extraLocale.hashCode());
            int i308 = i306 & i307;
            int i309 = (i308 + (i307 ^ i306 | i308)) * 31;
            int hashCode6 = handler.extraBounds.hashCode();
            // -2 - ~x equals x - 1, so this sets stateSeed to (stateCounter + 17) % 128. It runs
            // after every field has been read.
            stateSeed = (-2 - ~(stateCounter + 18)) % 128;
            // The last field is added as before: (a & b) - ~(a | b) - 1 equals (a & b) + (a | b),
            // which is i309 + hashCode6. The int is boxed into an Integer to fit the Object return
            // type.
            result = (i309 & hashCode6) - ~(hashCode6 | i309) - 1;
        } else {
            // Passes the array unchanged. The equality path expects args[0] to be the receiver and
            // args[1] the object being compared.
            result = equalsImpl(args);
        }
        return result;
    }

    /**
     * Compares the receiver in args[0] against args[1] and returns a Boolean. It returns early at
     * the first difference, checking in this order: identity, null, exact class, the six flags,
     * count, items, text, label, the array, number, handleTokenString, longValue, extraLongA,
     * extraString, extraLocale, and finally extraBounds. Most early returns also move stateSeed or
     * stateCounter.
     */
    private static Object equalsImpl(Object[] args) {
        boolean equal = false;
        Boolean falseResult = false;
        // The cast of args[0] throws ClassCastException unless the receiver is an ErrorHandler.
        // args[1] stays untyped until the class check has passed.
        ErrorHandler handler = (ErrorHandler) args[0];
        Object object = args[1];
        int i = stateSeed + 11;
        int i1 = i % 128;
        stateCounter = i1;
        if (i % 2 != 0) {
            throw null;
        }
        // When both references are the same object, this returns TRUE at once, before any field is
        // read.
        if (handler == object) {
            stateSeed = ((i1 & 5) + (i1 | 5)) % 128;
            return Boolean.TRUE;
        }
        // A null argument skips every comparison and goes to the FALSE return at the bottom.
        if (object != null) {
            int i2 = (i1 & ~0x43 | ~i1 & 0x43) + ((i1 & 0x43) << 1);
            stateSeed = i2 % 128;
            if (i2 % 2 == 0) {
                Class<?> handlerClass = handler.getClass();
                Class<?> otherClass = object.getClass();
                int i3 = 86 / 0;
                if (handlerClass != otherClass) {
                    stateCounter = (-2 - ~(stateSeed + 64)) % 128;
                    return Boolean.FALSE;
                }
            } else if (handler.getClass() != object.getClass()) {
                stateCounter = (-2 - ~(stateSeed + 64)) % 128;
                return Boolean.FALSE;
            }
            // This cast is reached only after the class check, so it cannot fail.
            ErrorHandler other = (ErrorHandler) object;
            // The flags are compared in declaration order. Any mismatch returns false without
            // reading the reference fields, which avoids the cost of their equals calls.
            if (handler.protectedFlag != other.protectedFlag) {
                int seedValue = stateSeed;
                int i3 = seedValue & 0x3b;
                stateCounter = (i3 - ~(seedValue ^ 0x3b | i3) - 1) % 128;
                return Boolean.FALSE;
            }
            if (handler.protectionFlag != other.protectionFlag) {
                int counterValue = stateCounter;
                int i3 = ((counterValue ^ 0x53) - ~((counterValue & 0x53) << 1) - 1) % 128;
                stateSeed = i3;
                int i4 = (i3 & 0x6d) + (i3 | 0x6d);
                stateCounter = i4 % 128;
                if (i4 % 2 != 0) {
                    int i5 = 64 / 0;
                }
                return falseResult;
            }
            // buildConfigFlag runs the same sequence as above: stateSeed comes from stateCounter
            // plus a constant, and stateCounter is then recomputed from that new stateSeed.
            if (handler.buildConfigFlag != other.buildConfigFlag) {
                int counterValue = stateCounter;
                int i3 = counterValue & 0x23;
                int i4 = (counterValue | 0x23) & ~i3;
                int i5 = -(-(i3 << 1));
                int i6 = ((i4 ^ i5) + ((i4 & i5) << 1)) % 128;
                stateSeed = i6;
                int i7 = (i6 ^ 0x1b) + ((i6 & 0x1b) << 1);
                stateCounter = i7 % 128;
                if (i7 % 2 != 0) {
                    throw null;
                }
                return Boolean.FALSE;
            }
            // (stateSeed + 57) % 128 becomes stateCounter, and stateSeed is recomputed from it
            // before FALSE is returned.
            if (handler.errorHandlerFlag != other.errorHandlerFlag) {
                int i3 = (stateSeed + 57) % 128;
                stateCounter = i3;
                int i4 = i3 ^ 0x23;
                int i5 = (i3 & 0x23 | i4) << 1;
                int i6 = -i4;
                stateSeed = ((i5 & i6) + (i5 | i6)) % 128;
                return Boolean.FALSE;
            }
            if (handler.tokenFlag != other.tokenFlag) {
                int seedValue = stateSeed;
                int i3 = seedValue ^ 0x6f;
                stateCounter = (((seedValue & 0x6f | i3) << 1) - i3) % 128;
                return falseResult;
            }
            if (handler.handlerFlag != other.handlerFlag) {
                int counterValue = stateCounter;
                int i3 = ((counterValue ^ 0x67) - ~((counterValue & 0x67) << 1) - 1) % 128;
                stateSeed = i3;
                stateCounter = ((i3 ^ 0x13) + ((i3 & 0x13) << 1)) % 128;
                return Boolean.FALSE;
            }
            // count is compared as a primitive int, after the flags and before the Maybe-typed
            // fields.
            if (handler.count != other.count) {
                int counterValue = stateCounter;
                int i3 = ((counterValue & 0x2f) - ~-(-(counterValue | 0x2f)) - 1) % 128;
                stateSeed = i3;
                int i4 = (i3 | 0x3f) << 1;
                int i5 = -(~i3 & 0x3f | i3 & ~0x3f);
                int i6 = (i4 & i5) + (i4 | i5);
                stateCounter = i6 % 128;
                if (i6 % 2 != 0) {
                    throw null;
                }
                return falseResult;
            }
            // This check wraps the comparisons of the later fields. When items differ, control
            // goes to the FALSE return after this block.
            if (handler.items.equals(other.items)) {
                // text, label, the array, number and handleTokenString are each compared with
                // equals or Arrays.equals, and the first mismatch returns.
                if (!handler.text.equals(other.text)) {
                    int counterValue = stateCounter;
                    int i3 = (counterValue ^ 0x17 | counterValue & 0x17) << 1;
                    int i4 = -(~counterValue & 0x17 | counterValue & ~0x17);
                    stateSeed = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
                    return Boolean.FALSE;
                }
                if (!handler.label.equals(other.label)) {
                    int seedValue = stateSeed;
                    int i3 = seedValue & 0x49;
                    int i4 = seedValue ^ 0x49 | i3;
                    int i5 = (i3 & i4) + (i4 | i3);
                    stateCounter = i5 % 128;
                    if (i5 % 2 != 0) {
                        throw null;
                    }
                    return Boolean.FALSE;
                }
                // Arrays.equals compares length and then each element with equals, and treats two
                // null arrays as equal.
                if (!Arrays.equals(handler.defaultErrorHandlerArray, other.defaultErrorHandlerArray)) {
                    int seedValue = stateSeed;
                    int i3 = seedValue | 0x45;
                    int i4 = i3 << 1;
                    int i5 = -(~(seedValue & 0x45) & i3);
                    int i6 = (i4 & i5) + (i5 | i4);
                    stateCounter = i6 % 128;
                    return !(i6 % 2 == 0 ? true : equal);
                }
                if (!handler.number.equals(other.number)) {
                    int seedValue = stateSeed;
                    stateCounter = ((seedValue & 0x33) + (seedValue | 0x33)) % 128;
                    int identityHashCode = System.identityHashCode(handler);
                    int i3 = 0xe55973ec ^ identityHashCode;
                    int i4 = identityHashCode & 0xe55973ec;
                    int i5 = ~(i3 | i4);
                    int i6 = -~((i5 & 0x41490240 | 0x41490240 ^ i5) * -196);
                    int i7 = ((0x3390c188 | i6) << 1) - (i6 ^ 0x3390c188) - 1;
                    int i8 = (i7 ^ 0xc72be161) + ((0xc72be161 & i7) << 1);
                    int i9 = ~i8 + (i8 << 1);
                    int i10 = i4 & i3 | i3 ^ i4;
                    int i11 = ((i10 | ~i10) & ~i10 | 0xa41071ac) * 196;
                    int i12 = (i9 ^ i11) + ((i11 & i9) << 1);
                    int identityHashCode1 = System.identityHashCode(handler);
                    int i13 = 0xeb786479 ^ identityHashCode1;
                    int i14 = 0xeb786479 & identityHashCode1;
                    int i15 = ~(i13 & i14 | i13 ^ i14);
                    int i16 = 0x65bf2c0a & i15;
                    int i17 = (i15 | 0x65bf2c0a) & ~i16;
                    int i18 = (i17 & i16 | i17 ^ i16) * 191;
                    int i19 = 0x1668ac13 & i18;
                    int i20 = i18 ^ 0x1668ac13 | i19;
                    int i21 = (i19 & i20) + (i20 | i19);
                    int i22 = (identityHashCode1 | ~identityHashCode1) & ~identityHashCode1;
                    int i23 = i22 & 0xeb786479;
                    int i24 = ~((i22 | 0xeb786479) & ~i23 | i23);
                    int i25 = 0x4870802 & i24;
                    int i26 = (i24 | 0x4870802) & ~i25;
                    int i27 = -(-((i26 & i25 | i26 ^ i25) * 191));
                    int i28 = i21 & i27;
                    int i29 = (i27 | i21) & ~i28;
                    int i30 = -(-(i28 << 1));
                    if (i12 > (i29 ^ i30) + ((i29 & i30) << 1)) {
                        int i31 = 3 / 0;
                    }
                    return falseResult;
                }
                // A null handleTokenString on the receiver throws NullPointerException here, while
                // a null on the other side goes to that object's equals.
                if (!handler.handleTokenString.equals(other.handleTokenString)) {
                    int counterValue = stateCounter;
                    int i3 = counterValue & 0x15;
                    int i4 = (i3 - ~(counterValue ^ 0x15 | i3) - 1) % 128;
                    stateSeed = i4;
                    int i5 = i4 | 0x6f;
                    stateCounter = ((i5 << 1) - ~-(i5 & ~(i4 & 0x6f)) - 1) % 128;
                    return Boolean.FALSE;
                }
                // Like the items check, this one wraps the remaining fields. When longValue
                // differs, control goes to the block after it.
                if (handler.longValue.equals(other.longValue)) {
                    // extraLongA returns FALSE on a mismatch after updating stateSeed. -2 - ~x
                    // equals x - 1.
                    if (!handler.extraLongA.equals(other.extraLongA)) {
                        int counterValue = stateCounter;
                        stateSeed = (-2 - ~((counterValue & 0x64) + (counterValue | 0x64))) % 128;
                        return falseResult;
                    }
                    if (!handler.extraString.equals(other.extraString)) {
                        int seedValue = stateSeed;
                        int i3 = seedValue & 0x43;
                        int i4 = ~i3 & (seedValue | 0x43);
                        int i5 = i3 << 1;
                        int i6 = (i4 & i5) + (i5 | i4);
                        stateCounter = i6 % 128;
                        if (i6 % 2 != 0) {
                            equal = true;
                        }
                        int i7 = seedValue & 0x4b;
                        int i8 = seedValue ^ 0x4b | i7;
                        int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
                        stateCounter = i9 % 128;
                        if (i9 % 2 != 0) {
                            throw null;
                        }
                        return equal;
                    }
                    // extraLocale is compared with Locale.equals before the last field.
                    if (!handler.extraLocale.equals(other.extraLocale)) {
                        int i3 = stateSeed + 61;
                        stateCounter = i3 % 128;
                        return i3 % 2 != 0 ? true : equal;
                    }
                    // Once every earlier field matches, extraBounds decides the result. Its equals
                    // value is kept aside while the state update runs.
                    boolean equals = handler.extraBounds.equals(other.extraBounds);
                    int counterValue = stateCounter;
                    int i3 = (counterValue & ~0x69 | ~counterValue & 0x69)
                            - ~((counterValue & 0x69) << 1) - 1;
                    stateSeed = i3 % 128;
                    if (i3 % 2 == 0) {
                        throw null;
                    }
                    return equals;
                }
                int seedValue = stateSeed;
                int i3 = (seedValue & 0x3a) + (seedValue | 0x3a) - 1;
                stateCounter = i3 % 128;
                return i3 % 2 != 0 ? true : equal;
            }
            // Reached only when items differ. It updates stateCounter and returns FALSE.
            int seedValue = stateSeed;
            stateCounter = ((seedValue ^ 0x3c) + ((seedValue & 0x3c) << 1) - 1) % 128;
            return Boolean.FALSE;
        }
        // Reached only when the argument is null, and the same state update as the class-mismatch
        // return is applied.
        stateCounter = (-2 - ~(stateSeed + 64)) % 128;
        return Boolean.FALSE;
    }

    /**
     * Sends this and the argument to dispatch with the key pair for the equality path, passing
     * this object's identity hash as the third key. The result is cast back to Boolean and
     * unboxed, so a non-Boolean result would throw ClassCastException.
     */
    @Override
    public final boolean equals(final Object o) {
        return (java.lang.Boolean) dispatch(new Object[]{this, o}, -848523521, 848523522, System.identityHashCode(this));
    }

    /**
     * Sends only this to dispatch with the key pair for the hash path. The boxed Integer it
     * returns is unboxed by the (int) cast. The result depends only on the field values and this
     * object's identity hash, never on the static state.
     */
    @Override
    public final int hashCode() {
        return (int) dispatch(new Object[]{this}, 919168620, -919168620, System.identityHashCode(this));
    }
}
